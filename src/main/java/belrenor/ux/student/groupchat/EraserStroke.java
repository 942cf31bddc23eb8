/*
 * Records one eraser gesture as a smoothed path and draws it with transparent paint in SRC mode,
 * so its pixels replace what lies under them with full transparency instead of blending. Callers
 * run touchStart, then touchMove for each move, then touchUp, and draw the path onto a canvas;
 * isValid reports whether any move was recorded.
 */
package belrenor.ux.student.groupchat;

import android.graphics.Canvas;

import belrenor.ux.student.groupchat.paint.DrawAction;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

public final class EraserStroke implements DrawAction {
	private Path path;
	private Paint paint;
	private static final float zero = 0; // minimum movement before the path is extended
	private float lastX = 0; // the X coordinate of last touch point
	private float lastY = 0; // the Y coordinate of last touch point
	private boolean moved=false;
    public EraserStroke(int stroke_width) {
        this.path = new Path();
        this.paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        
        paint.setColor(Color.TRANSPARENT);
        paint.setStrokeWidth(stroke_width);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        // Square caps extend the erased area half a stroke width past each end of the path.
        paint.setStrokeCap(Paint.Cap.SQUARE);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
    }
    public final void touchStart(float x, float y) {
        path.reset();
        path.moveTo(x, y);
        lastX = x;
        lastY = y;
    }
    public final void draw(Canvas canvas) {
        if(canvas != null){
            canvas.drawPath(path, paint);
        }
    }
    public final boolean isValid(){
    	return moved;
    }
    /**
     * Only the path is cleared; moved keeps its value, so isValid stays true after a reset.
     */
    public final void reset(){
    	path.reset();
    }
    public final void touchMove(float x, float y) {
		float dx = Math.abs(x - lastX);
		float dy = Math.abs(y - lastY);
		// Both distances are absolute, so with a threshold of zero every move with finite
		// coordinates extends the path and sets moved.
		if (dx >= zero || dy >= zero) {
			moved = true;
			// Each segment bends toward the previous point and ends halfway to the new one: from
			// (10,10), a move to (20,30) adds a curve ending at (15,20).
			path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
			lastX = x;
			lastY = y;
		}
	}

	/**
	 * The last curve stops at a midpoint, so a straight line finishes the stroke at the release
	 * point.
	 */
	public final void touchUp(float x, float y) {
		path.lineTo(x, y);
	}
}
