/*
 * Declares one no-argument callback, onComplete, for implementers to supply.
 */
package belrenor.ux.student.answersheet;

public interface AnswerSheetListener {
    void onComplete();
}
