/*
 * Single-method callback that SaveAnswerClickListener invokes after storing a new handwritten
 * answer path.
 */
package belrenor.ux.student.answersheet;

public interface AnswerChangeListener2 {
	void onAnswerChanged();
}
