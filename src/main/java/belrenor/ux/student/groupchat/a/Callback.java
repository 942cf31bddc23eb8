/*
 * A single method with no arguments and no result, naming an action to run.
 */
package belrenor.ux.student.groupchat.a;

public interface Callback {
	void run();
}
