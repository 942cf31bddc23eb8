/*
 * View that previews the pen as a horizontal line in the chosen color and stroke width; each
 * setter triggers a redraw.
 */
package belrenor.ux.student.groupchat;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class PenSizeShowView extends View {
	private Paint paint = null;
	private int penWidth = 4;
	private int penColor = 0xFFFF0000;
	
	public PenSizeShowView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setDither(true);
		paint.setFilterBitmap(true);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setStrokeCap(Paint.Cap.ROUND);
	}
	
	public final void setPenWidth(int width) {
		penWidth = width;
		invalidate();
	}
	
	public final void setPenColor(int color) {
		penColor = color;
		invalidate();
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		paint.setColor(penColor);
		paint.setStrokeWidth(penWidth);
		
		// The line spans the middle half of the width at half the height; e.g. a view 200 px wide
		// gives a line from 50 to 150, and the round caps extend each end by half the stroke
		// width.
		int left = this.getWidth()/4;
		int top = this.getHeight()/2;
		canvas.drawLine(left, top, left*3, top, paint);
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
	}
}
