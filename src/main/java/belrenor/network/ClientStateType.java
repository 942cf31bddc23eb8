/*
 * Lists the named client states used by the network package; the constants carry no data or
 * behaviour beyond their names and order.
 */
package belrenor.network;

public enum ClientStateType {
	Manual,
	HomeLogged,
	Message,
	FileSubmit,
	FileRecv,
	QuizResult,
	ScrBroadcast,
	NetMovie,
	Camera,
	Register,
	Signin,
	Response,
	InQuiz,
	InSurvery,
	InGroupChat,
	InGroupTeach,
	InShareBoard,
	InAnswerSheet,
	InWhiteBoard,
	QuizResultBelrenor;
}
