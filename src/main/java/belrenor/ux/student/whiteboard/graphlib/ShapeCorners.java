/*
 * Holds nine mutable corner points, each created at (0,0), and a routine that copies another
 * instance's coordinates into them.
 */
package belrenor.ux.student.whiteboard.graphlib;

import android.graphics.PointF;

public final class ShapeCorners {
	 public PointF corner0 = null;
	 public PointF corner1 = null;
	 public PointF corner2 = null;
	 public PointF corner3 = null;
	 public PointF corner4 = null;
	 public PointF corner5 = null;
	 public PointF corner6 = null;
	 public PointF corner7 = null;
	 public PointF corner8 = null;
	 
	 public ShapeCorners() {
		 corner0 = new PointF(0f, 0f);
		 corner1 = new PointF(0f, 0f);
		 corner2 = new PointF(0f, 0f);
		 corner3 = new PointF(0f, 0f);
		 corner4 = new PointF(0f, 0f);
		 corner5 = new PointF(0f, 0f);
		 corner6 = new PointF(0f, 0f);
		 corner7 = new PointF(0f, 0f);
		 corner8 = new PointF(0f, 0f);
	}
	 
    /**
     * Writes coordinates into this object's own PointF instances instead of reassigning the
     * fields. Existing references to these corners therefore see the new values, and no PointF
     * ends up shared with fromMark. fromMark and all its corners must be non-null.
     */
    private void copyFrom(ShapeCorners fromMark)
    {
    	corner0.x = fromMark.corner0.x;
    	corner0.y = fromMark.corner0.y;
    	corner1.x = fromMark.corner1.x;
    	corner1.y = fromMark.corner1.y;
    	corner2.x = fromMark.corner2.x;
    	corner2.y = fromMark.corner2.y;
    	corner3.x = fromMark.corner3.x;
    	corner3.y = fromMark.corner3.y;
    	corner4.x = fromMark.corner4.x;
    	corner4.y = fromMark.corner4.y;
    	corner5.x = fromMark.corner5.x;
    	corner5.y = fromMark.corner5.y;
    	corner6.x = fromMark.corner6.x;
    	corner6.y = fromMark.corner6.y;
    	corner7.x = fromMark.corner7.x;
    	corner7.y = fromMark.corner7.y;
    	corner8.x = fromMark.corner8.x;
    	corner8.y = fromMark.corner8.y;
    }
}
