/*
 * Callback told the number of a choice question whose answer changed.
 */
package belrenor.ux.student.answersheet;

public interface AnswerChangeListener {
	public void onChoiceChanged(int number);
}
