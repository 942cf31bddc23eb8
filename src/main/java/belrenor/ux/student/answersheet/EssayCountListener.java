/*
 * Receives the question number whenever an essay dialog saves changed answer text.
 */
package belrenor.ux.student.answersheet;

public interface EssayCountListener {

	void onEssayAnswerChanged(int number);

}
