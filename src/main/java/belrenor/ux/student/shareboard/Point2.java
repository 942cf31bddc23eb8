/*
 * A mutable integer x, y pair that defaults to (0, 0).
 */
package belrenor.ux.student.shareboard;

public class Point2 {
    public int x = 0;
    public int y = 0;
    
    public Point2() {}
    
    public Point2(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
