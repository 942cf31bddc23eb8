/*
 * Identifies the entries of the menu shown after login; each menu row holds one.
 */
package belrenor.ux.student.form;

public enum ClassroomMenuItemLogged {
	Home,
	Message,
	FileRecv,
	FileSubmit,
	QuizResult,
	ScrBroadcast,
	NetMovie,
	Camera,
	Register,
	Signin,
	Response, 
	QuizResultBelrenor,
}
