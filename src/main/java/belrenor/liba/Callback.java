package belrenor.liba;

/** Receives the outcome of an update request or download (a belrenor.cloud.DownloadResult). */
public interface Callback {
    void a(Object result);
}
