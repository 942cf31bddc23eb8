/*
 * Single-method callback interface whose refresh() takes no arguments and returns nothing.
 */
package belrenor.ux.student.answersheet;

public interface AnswerRefreshCallback {
	void refresh();
}
