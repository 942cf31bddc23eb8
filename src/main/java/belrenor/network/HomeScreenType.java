/*
 * Lists home screen states; LoginStateRunnable sets HomeLogin or HomeCantLogin through
 * setStatusBeforeLogin.
 */
package belrenor.network;

public enum HomeScreenType {
	Manual,
	HomeCantLogin,
	HomeLogin,
	FileRecv,
	QuizResult,
	QuizResultBelrenor
}
