/*
 * Single-method callback interface, onSaved(), taking no arguments and returning no value.
 */
package belrenor.ux.student.answersheet;

public interface AnswerSaveCallback {
	void onSaved();
}
