/*
 * Button that paints itself as a solid color block with a thin gray outline. While checked or
 * pressed, it draws a two-color highlight frame instead. Only the two-argument constructor reads
 * the color from the layout; otherwise it stays black, and setChecked repaints only on a change.
 */
package belrenor.ux.student.whiteboard;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.Button;

import belrenor.classroom.resources.StyleableIds;

/**
 * 自定义的颜色按钮，显示一个简单的颜色块
 * */
public class ColorButton extends Button {
	/**
	 * Opaque black in ARGB; it is replaced only when the layout sets attribute index 0.
	 */
	private int color = 0xff000000;			// 按钮颜色
	private int strokeColor = Color.rgb(130, 130, 130);
	private Paint paint = null;
	private boolean checked = false;
	private int pressedFillColor = Color.rgb(255, 226, 148);
	private int pressedStrokeColor = Color.rgb(242, 148, 54);

	/**
	 * @see android.view.View#View(Context)
	 */
	public ColorButton(Context context) {
		super(context);
		paint = new Paint();
		paint.setStyle(Paint.Style.STROKE);
	}

	/**
	 * @see android.view.View#View(Context, AttributeSet)
	 */
	public ColorButton(Context context, AttributeSet attrs) {
		// Only this constructor makes the button clickable and reads the layout color. Every
		// constructor creates the paint that onDraw needs.
		super(context, attrs);
		super.setClickable(true);
		readStyleAttributes(context, attrs);

		paint = new Paint();
		paint.setStyle(Paint.Style.STROKE);
	}

	/**
	 * @see android.view.View#View(Context, AttributeSet, int)
	 */
	public ColorButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		paint = new Paint();
		paint.setStyle(Paint.Style.STROKE);
	}

	/**
	 * 设置自定义控件的颜色
	 *
	 * @param color
	 */
	private void setColor(int color) {
		this.color = color;
	}

	/**
	 * 读取布局文件中的自定义属性
	 * */
	private void readStyleAttributes(Context context, AttributeSet attrs) {
		int id = 0;
		int defaultvalue = 0;
		// Only attributes actually set in the layout are iterated. Index 0 of COLOR_BUTTON is the
		// color, read with black as the fallback.
		TypedArray ta = context.obtainStyledAttributes(attrs, StyleableIds.COLOR_BUTTON);
		int numberAttrs = ta.getIndexCount();

		for (int i = 0; i < numberAttrs; ++i) {
			id = ta.getIndex(i);

			switch (id) {
				case 0 :
					defaultvalue = Color.BLACK;
					color = ta.getColor(id, defaultvalue);
					break;
				default:
					break;
			}
		}

		// Returns the TypedArray to the system pool, so it must not be read after this line.
		ta.recycle();
	}

	private boolean isChecked() {
		return checked;
	}

	/**
	 * 获取按钮的颜色
	 *
	 * @return 按钮的颜色
	 */
	public final int getColor() {
		return color;
	}

	public final void setChecked(boolean value) {
		if (checked != value) {
			checked = value;
			invalidate();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The whole view is filled first, the frames are stroked over it, and super draws the
		// button text last.
		canvas.drawColor(color);

		int width = getWidth();
		int height = getHeight();

		if (checked || isPressed()) {
			int strokeWidth = 2;
			paint.setStrokeWidth(strokeWidth);
			// The inner frame is inset by the stroke width. On a 40 by 30 view it spans (2,2) to
			// (38,28), inside the outer frame at (0,0) to (40,30).
			RectF inner = new RectF(strokeWidth, strokeWidth, width
					- strokeWidth, height - strokeWidth);
			paint.setColor(pressedFillColor);
			canvas.drawRect(inner, paint);

			inner.set(0, 0, width, height);
			paint.setColor(pressedStrokeColor);
			canvas.drawRect(inner, paint);
		} else {
			int strokeWidth = 2;
			paint.setStrokeWidth(strokeWidth);
			paint.setColor(strokeColor);
			canvas.drawRect(0, 0, width, height, paint);
		}
		super.onDraw(canvas);
	}
}
