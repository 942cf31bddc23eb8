package belrenor.ux.student.groupchat;

import android.graphics.Canvas;

import belrenor.ux.student.groupchat.paint.DrawAction;
import android.graphics.Paint;
import android.graphics.Path;

public final class BrushStroke implements DrawAction {
    private Path path;
    private Paint paint;
    private static final float touchTolerance = 4; // minimum movement before the path is extended
    private float lastX = 0; // the X coordinate of last touch point
    private float lastY = 0; // the Y coordinate of last touch point
    private boolean moved=false;

    public BrushStroke(int stroke_width, int color) {
        this.path = new Path();
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        this.paint.setDither(true);
        this.paint.setFilterBitmap(true);
        this.paint.setColor(color);
        this.paint.setStrokeWidth(stroke_width);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeJoin(Paint.Join.ROUND);
        this.paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public final void touchStart(float x, float y) {
        this.path.reset();
        this.path.moveTo(x, y);
        this.lastX = x;
        this.lastY = y;
    }

    public final void draw(Canvas canvas) {
        if(canvas != null){
            canvas.drawPath(this.path, this.paint);
        }
    }
    public final boolean isValid(){
    	return moved;
    }
    public final void reset(){
    	path.reset();
    }
    public final void touchMove(float x, float y) {
		float dx = Math.abs(x - lastX);
		float dy = Math.abs(y - lastY);
		// Moves under 4 px on both axes are dropped. From (10,10), a move to (12,13) is ignored,
		// but (10,15) extends the path.
		if (dx >= touchTolerance || dy >= touchTolerance) {
			moved = true;
			// The control point is the last touch and the end is the midpoint, which smooths the
			// line.
			path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
			lastX = x;
			lastY = y;
		}
	}

	/**
	 * touchMove ends at midpoints. This appends a straight segment, for example out to the
	 * final touch point.
	 */
	public final void touchUp(float x, float y) {
		path.lineTo(x, y);
	}

}
