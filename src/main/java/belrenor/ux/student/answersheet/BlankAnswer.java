/*
 * Plain holder for one blank answer's text, index and image bytes, used by the codec.
 */
package belrenor.ux.student.answersheet;

public final class BlankAnswer {
    String text;
    int index;
    byte[] imageBytes = new byte[6];
}
