/*
 * Identifies the entries of the menu shown on the login screen.
 */
package belrenor.ux.student.form;

public enum ClassroomMenuItemLogin {
	Home,
	FileRecv,
	QuizResult,
	QuizResultBelrenor
}
