/*
 * Holds an integer x, y coordinate pair; the public constructor starts both at 0.
 */
package belrenor.network;

/**
 * 点结构
 * 
 * 
 */
public final class Point {

	/** X坐标 */
	public int x;
	/** Y坐标 */
	public int y;

	public Point() {
		x = 0;
		y = 0;
	}

	private Point(int x, int y) {
		this.x = x;
		this.y = y;
	}
}
