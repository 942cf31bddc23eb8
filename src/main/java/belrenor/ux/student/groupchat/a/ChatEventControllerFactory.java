/*
 * Builds a controller, and each call registers another set of bus listeners.
 */
package belrenor.ux.student.groupchat.a;

public final class ChatEventControllerFactory {
	public static ChatEventController create(){
		return new ChatEventController();
	}
}
