package belrenor.ux.student.whiteboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/**
 * The UI component used to show a selected line width value.
 * 
 */
public class WidthButton extends CompoundButton
{

	private int lineWidth = 1;
	private Paint linePaint = null;

    public WidthButton(Context paramContext)
    {
        super(paramContext);
        this.linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.linePaint.setColor(Color.BLACK);
    }

    public WidthButton(Context paramContext, AttributeSet paramAttributeSet)
    {
        super(paramContext, paramAttributeSet);
        // Flag 1 is Paint.ANTI_ALIAS_FLAG. Both constructors create the paint, which
        // setLineWidth and onDraw need.
        this.linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.linePaint.setColor(Color.BLACK);
        setClickable(true);
    }

    /**
    * Get the line width.
    * @return	line width in device pixels
    */
    public final int getLineWidth()
    {
        return this.lineWidth;
    }

    /**
    * Set the line width.
    * Odd widths are drawn one pixel wider.
    * @param width	new line width in device pixels
    */
    public final void setLineWidth(int width)
    {
        this.lineWidth = width;
        int strokeWidth = width;
        
        // Example: widths 3 and 4 both give a stroke of 4.
        if(strokeWidth % 2 != 0){
            strokeWidth += 1;
        }
        
        this.linePaint.setStrokeWidth((float)strokeWidth);
    }

	@Override
	protected void onDraw(Canvas paramCanvas)
	{
		super.onDraw(paramCanvas);
		// The line runs 5 px in from each side, at half the height rounded down.
		paramCanvas.drawLine(5, getHeight() / 2, getWidth() - 5,
            getHeight() / 2, this.linePaint);
	}
}
