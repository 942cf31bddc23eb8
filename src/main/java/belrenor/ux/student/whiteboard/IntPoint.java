/*
 * Mutable integer x/y pair; the no-argument constructor starts at (0, 0).
 */
package belrenor.ux.student.whiteboard;

public class IntPoint {
	public int pointX;
	public int pointY;
	
	public IntPoint() {
		this.pointX = 0;
		this.pointY = 0;
	}
	public IntPoint(int x, int y) {
		this.pointX = x;
		this.pointY = y;
	}
}
