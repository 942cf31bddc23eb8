/*
 * A single wiring method; ChatEventController implements it and calls it from its constructor.
 */
package belrenor.ux.student.groupchat.a;

public interface Registrar {
	void register();
}
