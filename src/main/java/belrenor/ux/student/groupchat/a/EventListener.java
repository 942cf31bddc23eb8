/*
 * Receives an event's untyped payload, which may be null, and casts it itself.
 */
package belrenor.ux.student.groupchat.a;

public interface EventListener {
	public void onEvent(Object argv);
}
