/*
 * A table layout that paints a white background with a 2px red border beneath its content. draw
 * and onDraw do the same painting before calling super, so the children and any further drawing
 * end up on top of the fill and border.
 */
package belrenor.ux.student.shareboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TableLayout;

public class SelectorFrame extends TableLayout {
	private int backgroundColor;
	private int borderColor;

	/**
	 * Private, so code outside this class can only use the attribute-set constructor that layout
	 * inflation calls.
	 */
	private SelectorFrame(Context context) {
		super(context);
		backgroundColor = Color.rgb(255, 255, 255);
		borderColor = Color.rgb(255, 0, 0);
	}

	public SelectorFrame(Context context, AttributeSet attrs) {
		super(context, attrs);
		backgroundColor = Color.rgb(255, 255, 255);
		borderColor = Color.rgb(255, 0, 0);
	}


	@Override
	public void draw(Canvas canvas) {
		int width = getWidth();
		int height = getHeight();
		Paint paint = new Paint();
		paint.setColor(borderColor);

		paint.setStrokeWidth(2);
		paint.setStyle(Paint.Style.STROKE);
		// drawColor fills the whole canvas, so the border drawn next and everything super draws
		// appear on top of it.
		canvas.drawColor(backgroundColor);
		// 在背景上绘制一层边框
		canvas.drawRect(0, 0, width, height, paint);
		super.draw(canvas);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int width = getWidth();
		int height = getHeight();
		Paint paint = new Paint();
		paint.setColor(borderColor);

		paint.setStrokeWidth(2);
		paint.setStyle(Paint.Style.STROKE);
		canvas.drawColor(backgroundColor);
		// 在背景上绘制一层边框
		canvas.drawRect(0, 0, width, height, paint);
		super.onDraw(canvas);
	}

}
