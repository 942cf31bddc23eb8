/*
 * Button that paints its own flat color fill and border, with the superclass text drawn on top.
 * The fill comes from the color attribute when the button is built from XML; when highlighted or
 * pressed, the border becomes a two-rectangle orange frame, otherwise a single grey outline is
 * drawn.
 */
package belrenor.ux.student.groupchat;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.Button;

import belrenor.classroom.resources.StyleableIds;

public class ColorButton extends Button{

	private int color = 0xff000000;
	private int borderColor = Color.rgb(130, 130, 130);
	private Paint strokePaint = null;
	private boolean highlighted = false;
	
	private int pressedFillColor = Color.rgb(255, 226, 148);
	private int pressedBorderColor = Color.rgb(242, 148, 54);
	
	public ColorButton(Context context) {
		super(context);
		strokePaint = new Paint();
		strokePaint.setStyle(Paint.Style.STROKE);
	}

	public ColorButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Only this constructor makes the button clickable and reads the color attribute; the
		// other constructors keep the default black.
		setClickable(true);
		readAttributes(context, attrs);
		strokePaint = new Paint();
		strokePaint.setStyle(Paint.Style.STROKE);
	}

	public ColorButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		strokePaint = new Paint();
		strokePaint.setStyle(Paint.Style.STROKE);
	}
	
	private void setColor(int color){
		this.color = color;
	}

	private void readAttributes(Context context, AttributeSet attrs){
		TypedArray array = context.obtainStyledAttributes(attrs, StyleableIds.COLOR_BUTTON);
		int len = array.getIndexCount();
		for(int i=0;i<len;i++){
			int attr = array.getIndex(i);
			switch(attr){
			// Matches the attribute at index 0 of StyleableIds.COLOR_BUTTON; getIndex returns
			// positions within that array.
			case 0: // color attribute
				color = array.getColor(attr, 0xff000000);
				break;
			default:
				break;
			}
		}
		array.recycle();
	}
	
	private boolean isHighlighted() {
		return highlighted;
	}

	public final int getColor() {
		return color;
	}

	public final void setHighlighted(boolean highlighted) {
		if (this.highlighted != highlighted) {
			this.highlighted = highlighted;
			invalidate();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(color);
		int width = getWidth();
		int height = getHeight();
		
		// For a 100x40 button, the inner rectangle runs from (2,3) to (98,38) in the fill color
		// and the outer one from (0,1) to (100,40) in the border color, both 2 px wide.
		if(highlighted || isPressed()){
			strokePaint.setStrokeWidth(2);
			RectF frame = new RectF(2, 2+1, width-2, height-2);
			strokePaint.setColor(pressedFillColor);
			canvas.drawRect(frame, strokePaint);
			
			frame.set(0, 1, width, height);
			strokePaint.setColor(pressedBorderColor);
			canvas.drawRect(frame, strokePaint);
		}else{
			strokePaint.setStrokeWidth(2);
			strokePaint.setColor(borderColor);
			canvas.drawRect(0, 1, width, height, strokePaint);
		}
		
		// Called last so the text lands on top of the fill and the border.
		super.onDraw(canvas);
	}
	
}
