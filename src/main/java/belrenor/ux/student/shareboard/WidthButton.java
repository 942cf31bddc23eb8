/*
 * A checkable button that draws a black horizontal line across its vertical middle, 5 px in from
 * each side, on top of its normal content. The thickness of the line previews the width passed to
 * setStrokeWidth.
 */
package belrenor.ux.student.shareboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.CompoundButton;

public class WidthButton extends CompoundButton {
	/**
	 * Starts at 1, but the value reaches linePaint only when setStrokeWidth is called; until then
	 * the paint keeps its default width.
	 */
	private int strokeWidth = 1;
	private Paint linePaint = null;
	
	public WidthButton(Context context) {
		super(context);
		
		linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		linePaint.setColor(Color.BLACK);
	}

	public WidthButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		linePaint.setColor(Color.BLACK);
		setClickable(true);
	}

	public final int getStrokeWidth() {
		return strokeWidth;
	}
	
	public final void setStrokeWidth(int strokeWidth) {
		this.strokeWidth = strokeWidth;
		linePaint.setStrokeWidth(this.strokeWidth);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawLine(5, getHeight() / 2, getWidth() - 5, getHeight() / 2, linePaint);
	}
	
}
