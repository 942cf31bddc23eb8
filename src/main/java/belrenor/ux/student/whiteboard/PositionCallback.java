/*
 * Callback that receives a point's new x and y coordinates as two ints.
 */
package belrenor.ux.student.whiteboard;

public interface PositionCallback {
	void onPointChanged(int pointX, int pointY);
}
