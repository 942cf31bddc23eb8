package belrenor.cloud.nt;

/** One native notice: its length and text. */
final class NotifyMessage {
    int length;
    String content;
}
