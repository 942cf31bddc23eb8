/*
 * Measures and draws section headings as wrapped, bold, black lines. init must run first, because
 * it fixes the line metrics from the paint's font. measure then stores the wrapped lines on the
 * item, and draw paints those lines, so measure must come before draw.
 */
package belrenor.ux.student.question;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import belrenor.liba.TextWrapper;

/**
 * Handles measuring and rendering of section descriptions in a question sheet.
 */
public final class SectionHeadRenderer extends ItemRenderer
{
	private float titleOffset;
	private float lineStep;
	private float firstLineOffset;
	private float fontDescent;
	
    public SectionHeadRenderer()
    {
        super();
    }

    @Override
    public final float measure(Object itemObject)
    {
    	SectionHeadItem item = (SectionHeadItem)itemObject;
    	float height = 0.0f;
    	
    	// The text VirtualGroupName gets no lines and zero height, so draw paints nothing for it.
    	if(item.text.compareTo("VirtualGroupName") == 0)
    	{
    		item.lines = null;
    	}
    	else
    	{
	        item.lines = TextWrapper.wrapTextWithSize(textSize, item.text, width); //this text may be multi_line
	        height = firstLineOffset + lineStep * item.lines.length;
    	}
    	
    	return height;
    }

	/**
	 * Does nothing; size changes reach this renderer only through init.
	 */
	@Override
	public final void setTextSize(int textSize)
	{	
	}

	@Override
	public final void setWidth(int width)
	{
	}

	@Override
	public final void init(Paint paint, int textSize, int width)
	{
		super.init(paint, textSize, width);
		// With textSize 20 and a font bottom of 5, titleOffset is 25 and lineStep is 30, so three
		// lines measure 25 + 3 * 30 = 115.
		fontDescent = this.paint.getFontMetrics().bottom;
		titleOffset = this.textSize + this.fontDescent;
		lineStep = titleOffset + this.fontDescent;
		firstLineOffset = titleOffset;
	}

    @Override
    public final void draw(Canvas canvas, RectF bounds, Object itemObject)
    {
    	SectionHeadItem item = (SectionHeadItem)itemObject;
    	
    	if(item.lines == null)
    		return;
    	
        float x = bounds.left;
        float y = bounds.top + firstLineOffset;

        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setColor(Color.BLACK);
        paint.setAntiAlias(true); //Antialiasing
        paint.setStyle(Paint.Style.FILL); //fill

        paint.setFakeBoldText(true);
        for (String line: item.lines) 
        {
            canvas.drawText(line, x, y, paint);
            y += lineStep;
        }
        // Clears fake bold so that later text drawn with this paint is not bold.
        paint.setFakeBoldText(false);
    }
}
