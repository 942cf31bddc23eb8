/*
 * Holds four private static ints, 1 through 4, reachable only inside this class.
 */
package belrenor.ux.student.whiteboard.graphlib;

public final class StateConstants {
	private static int stateOne = 1;
	private static int stateTwo = 2;
	private static int stateThree = 3;
	private static int stateFour = 4;
}
