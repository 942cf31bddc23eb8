/*
 * Lays out and paints one text answer item. measure wraps the item's text to the renderer width
 * and stores the lines on the item, and draw paints those stored lines, so measure must run on an
 * item before draw. Both use spacing that init derives from the paint's font metrics. A hidden
 * item measures as one start offset tall and draws as a single horizontal rule.
 */
package belrenor.ux.student.question;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import belrenor.liba.TextWrapper;

public final class AnswerTextRenderer extends ItemRenderer {

    private float textStartY;
    private float fontDescent;
    private float lineOffset;
    private float lineHeight;

    @Override
    public final float measure(Object item) {
        TextMessageItem tmi=(TextMessageItem) item;

        if (tmi.hidden) {
            return textStartY;
        }

        tmi.lines=TextWrapper.wrapTextWithSize(this.textSize, tmi.text, this.width);
        return textStartY+(lineHeight*tmi.lines.length);
    }

    @Override
    public final void setTextSize(int textSize) {
    }

    @Override
    public final void draw(Canvas canvas,RectF target,Object item) {
        TextMessageItem tmi=(TextMessageItem) item;
        float x=target.left;
        float y=target.top;

        paint.setTextSize(this.textSize);
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setColor(Color.BLACK);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);

        if (tmi.hidden) {
            canvas.drawLine(x,y,x+this.width,y,paint);
        } else {
            y+=textStartY;
            for (String line : tmi.lines) {
                canvas.drawText(line,x,y,paint);
                y+=lineHeight;
            }
        }
    }

    @Override
    public final void init(Paint paint,int width,int height ) {
        super.init(paint,width,height);

        // With textSize 20 and a font bottom of 5, lineOffset is 25, lineHeight is 30 and the
        // first baseline sits 25 below the top, so three lines measure 25+90=115.
        this.fontDescent=this.paint.getFontMetrics().bottom;
        this.lineOffset=this.textSize+this.fontDescent;
        this.lineHeight=this.lineOffset+this.fontDescent;
        this.textStartY=this.lineOffset;
    }

    @Override
    public final void setWidth(int width) {
    }

}
