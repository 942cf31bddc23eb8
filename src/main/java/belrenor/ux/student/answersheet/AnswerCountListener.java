/*
 * Receives the question number whenever a blank-answer dialog saves changed blank texts.
 */
package belrenor.ux.student.answersheet;

public interface AnswerCountListener {

    void onBlankAnswersChanged(int number);
}
