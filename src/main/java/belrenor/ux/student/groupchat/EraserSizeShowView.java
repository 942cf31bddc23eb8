/*
 * View that previews the eraser size as a black 2 px square outline centred in the view;
 * setEraserWidth triggers a redraw.
 */
package belrenor.ux.student.groupchat;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class EraserSizeShowView extends View{
	
	private Paint paint = null;
	private int eraserWidth = 8;
	
	public EraserSizeShowView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setDither(true);
		paint.setFilterBitmap(true);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStrokeWidth(2);
		paint.setColor(0xFF000000);
	}
	
	// call this method when width changed
	public final void setEraserWidth(int width) {
		eraserWidth = width;
		invalidate();
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Rect rect = new Rect();
		// Half the eraser width is used as the square's half-side, with a minimum of 1. A width of
		// 8 gives an 8x8 square; a width of 1 gives 0, raised to 1, so a 2x2 square.
		int width = eraserWidth/2;
		width = width > 0 ? width : 1;
		int left = this.getWidth()/2;
		int top = this.getHeight()/2;
		rect.left = left-width;
		rect.right = left+width;
		rect.top = top-width;
		rect.bottom = top+width;
		canvas.drawRect(rect, paint);
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
	}	

}
