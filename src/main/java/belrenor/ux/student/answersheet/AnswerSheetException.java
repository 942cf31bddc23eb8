/*
 * Checked exception carrying no message or state of its own.
 */
package belrenor.ux.student.answersheet;

public final class AnswerSheetException extends Exception {
}
