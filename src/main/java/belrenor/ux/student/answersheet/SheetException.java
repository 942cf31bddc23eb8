/*
 * Checked exception type with no fields or extra behaviour.
 */
package belrenor.ux.student.answersheet;

public final class SheetException extends Exception {}
