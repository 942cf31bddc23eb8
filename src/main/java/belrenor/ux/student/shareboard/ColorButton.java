/*
 * Paints a Button as a flat swatch of one colour with a thin border whose look changes when the
 * button is checked or pressed. The colour comes from XML through readAttributes, and setChecked
 * lets owners such as ChangeBkGndSelector mark one swatch as selected.
 */
package belrenor.ux.student.shareboard;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.Button;

import belrenor.classroom.resources.StyleableIds;

public class ColorButton extends Button {
	/**
	 * Black unless readAttributes finds the colour attribute; readable from outside only through
	 * getColor, since setColor is private.
	 */
	private int color = Color.BLACK;
	private int borderColor = Color.rgb(130, 130, 130);
	private Paint paint = null;
	private boolean checked = false;
	private int selectedFillColor = Color.rgb(255, 226, 148);
	private int selectedStrokeColor = Color.rgb(242, 148, 54);

	public ColorButton(Context context) {
		super(context);
		paint = new Paint();
		paint.setStyle(Paint.Style.STROKE);
	}

	/**
	 * Only this constructor reads the colour attribute; every constructor creates paint. This is
	 * the constructor used when the view is inflated from XML.
	 */
	public ColorButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClickable(true);
		readAttributes(context, attrs);
		paint = new Paint();
		paint.setStyle(Paint.Style.STROKE);
	}

	public ColorButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		paint = new Paint();
		paint.setStyle(Paint.Style.STROKE);
	}

	public final int getColor() {
		return color;
	}

	private void setColor(int value) {
		color = value;
	}

	private void readAttributes(Context context, AttributeSet attrs) {
		TypedArray array = context.obtainStyledAttributes(attrs,
				StyleableIds.colorButton);
		// getIndexCount covers only attributes actually set in the XML, so a swatch with no colour
		// attribute stays black.
		final int N = array.getIndexCount();
		int attr;
		for (int i = 0; i < N; ++i) {
			attr = array.getIndex(i);
			switch (attr) {
			// index of the button colour attribute
			case 0:
				setColor(array.getColor(attr, Color.BLACK));
				break;
			}
		}
		// A TypedArray must be recycled after use, as the platform requires.
		array.recycle();
	}

	private boolean isChecked() {
		return checked;
	}

	public final void setChecked(boolean isChecked) {
		// Redraws only on a real change, so when updateSelection clears seventy buttons, only the
		// old and new selection repaint.
		if (checked != isChecked) {
			checked = isChecked;
			invalidate();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float width = getWidth();
		float height = getHeight();
		canvas.drawColor(color);
		// Pressed counts too, so a touch shows the highlight before the click is handled.
		if (checked || isPressed()) {
			RectF rect = null;
			paint.setStrokeWidth(2.0f);
			// Example for a 40×30 button: the fill-coloured outline is traced at (2,2)-(38,28)
			// inside the stroke-coloured outline at (0,0)-(40,30), both 2 pixels wide.
			rect = new RectF(2.0f, 2.0f, width - 2.0f, height - 2.0f);
			paint.setColor(selectedFillColor);
			canvas.drawRect(rect, paint);
			rect.set(0, 0, width, height);
			paint.setColor(selectedStrokeColor);
			canvas.drawRect(rect, paint);
		} else {
			paint.setStrokeWidth(2.0f);
			paint.setColor(borderColor);
			RectF rect = new RectF(0, 0, width, height);
			canvas.drawRect(rect, paint);
		}

		super.onDraw(canvas);
	}
}
