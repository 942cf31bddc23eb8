/*
 * Receives the number of the question whose result row was clicked.
 */
package belrenor.ux.student.answersheet;

public interface QuestionSelectListener {
    void onQuestionSelected(int questionID);
}
