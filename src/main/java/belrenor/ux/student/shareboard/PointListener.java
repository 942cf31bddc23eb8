/*
 * A callback that receives a point's new integer x and y.
 */
package belrenor.ux.student.shareboard;

public interface PointListener {
    public void onPointChanged(int x, int y);
    
}
