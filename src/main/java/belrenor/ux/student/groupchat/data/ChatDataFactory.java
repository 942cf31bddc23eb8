/*
 * Creates a ChatDataBinder, which registers its event listeners as it is built.
 */
package belrenor.ux.student.groupchat.data;

public final class ChatDataFactory {
	public static ChatDataBinder create() {
		return new ChatDataBinder();
	}
}
