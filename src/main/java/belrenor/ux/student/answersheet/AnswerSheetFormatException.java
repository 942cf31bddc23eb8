/*
 * Checked exception AnswerSheet's parsing throws for an unaccepted version attribute.
 */
package belrenor.ux.student.answersheet;

public final class AnswerSheetFormatException extends Exception {
}
