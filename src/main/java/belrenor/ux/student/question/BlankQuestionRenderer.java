/*
 * Lays out and paints a fill-in-the-blank question: the question text across the full width, then
 * one numbered, rounded answer box per correct answer. measure builds every StaticLayout and one
 * BlankEdit hit region per answer on the data object. draw reuses them, fills in the region bounds
 * and records where the question text landed, which the data object's touch handling depends on.
 * init must run first, because all spacing comes from the font metrics it reads.
 */
package belrenor.ux.student.question;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

public final class BlankQuestionRenderer extends PreloadBase {

    private int textOffsetY;
    private int topPadding;
    private int fontDescent;
    private int gap;
    private int textWidth;
    private int itemPadding;
    private int spacing;
    private int blankWidth;

    @Override
    public final float measure(Object item) {
        BlankQuestionData bqd=(BlankQuestionData) item;


        TextPaint textPaint=new TextPaint(this.paint);
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setColor(Color.BLACK);
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);
        bqd.layout=new StaticLayout(bqd.questionText,textPaint,this.width,android.text.Layout.Alignment.ALIGN_NORMAL,1.0f,0.0f,true);

        int height=bqd.layout.getLineTop(bqd.layout.getLineCount());
        int count=bqd.correctAnswers.length;


        bqd.answerLayouts.clear();
        bqd.answerLayouts.ensureCapacity(count);

        int index=1;
        for (String answer : bqd.correctAnswers) {
            if (answer.isEmpty()) {
                answer=bqd.emptyAnswerText;
            }
            // Index 3 becomes "03. " and index 12 becomes "12. ", so numbering starts at 01.
            String txt=String.format("%1$02d. ",index)+answer;
            Layout layout=new StaticLayout(txt,textPaint,this.textWidth,android.text.Layout.Alignment.ALIGN_NORMAL,1.0f,0.0f,true);

            height+=layout.getLineTop(layout.getLineCount());
            bqd.answerLayouts.add(layout);
            ++index;
        }

        // Adds padding above and below plus a textSize gap after each answer, mirroring draw;
        // topPadding 25, a 60-high question, two 30-high answers and textSize 20 give
        // 25+60+60+40+25=210.
        float totalHeight=this.topPadding+height;
        totalHeight+=(this.textSize*count);
        totalHeight+=this.topPadding;

        bqd.regions=new HitRegion[count];
        for (int i=0; i<count; ++i) {
            bqd.regions[i]=new HitRegion();
            bqd.regions[i].bounds=new RectF();
            bqd.regions[i].kind=BlankElementType.BlankEdit;
        }

        return totalHeight;
    }

    @Override
    public final void setTextSize(int textSize) {
    }

    @Override
    public final void draw(Canvas canvas,RectF target,Object item) {
        BlankQuestionData bqd=(BlankQuestionData) item;
        float left=target.left;
        float top=target.top;

        top+=this.topPadding;

        canvas.save();
        // The origin stored on the data object uses the same shifted position, so touch offsets
        // line up with the drawn text.
        canvas.translate(left,top-textOffsetY);
        bqd.origin.x=(int) left;
        bqd.origin.y=(int) (top-textOffsetY);
        bqd.layout.draw(canvas);
        canvas.restore();

        top+=bqd.layout.getLineTop(bqd.layout.getLineCount());

        int count=bqd.correctAnswers.length;
        for (int i=0; i<count; ++i) {
            Layout layout=bqd.answerLayouts.get(i);
            Boolean correct=bqd.blankCorrect.get(i);
            int color;
            // Correct answers use the size color and the others use start; the selected index
            // overrides both with end.
            if (correct.booleanValue()) {
                color=this.size;
            } else {
                color=this.start;
            }

            if (bqd.selectedIndex==i) {
                color=this.end;
            }
            this.paint.setColor(color);

            int btm=layout.getLineTop(layout.getLineCount());
            btm+=(this.itemPadding<<1);

            // The box starts itemPadding above the text and is 2*itemPadding taller than it,
            // leaving equal space above and below.
            top-=this.itemPadding;

            HitRegion region=bqd.regions[i];
            region.bounds.set(left,top,left+this.blankWidth,top+btm);
            // The tag carries the answer index that the data object's touch handling reads back.
            region.tag=i;
            canvas.drawRoundRect(region.bounds,8.0f,8.0f,this.paint);

            top+=this.itemPadding;
            this.paint.setColor(Color.BLACK);

            canvas.save();
            canvas.translate(left+this.itemPadding,top);
            layout.draw(canvas);
            canvas.restore();

            top+=layout.getLineTop(layout.getLineCount());
            top+=this.textSize;
        }
    }

    @Override
    public final void init(Paint paint,int width,int height ) {
        super.init(paint,width,height);

        // Metrics are truncated to int; with textSize 20, bottom 5 and width 600, gap is 25,
        // textOffsetY is 30, textWidth is 400 and blankWidth is 400+15+25=440.
        this.fontDescent=(int) this.paint.getFontMetrics().bottom;
        this.gap=this.textSize+this.fontDescent;
        this.itemPadding=this.fontDescent;
        this.textOffsetY=this.gap+this.fontDescent;
        this.topPadding=this.gap;
        this.spacing=this.gap;

        this.textWidth=(int) (this.width/3.0f*2.0f);
        this.blankWidth=this.textWidth+(this.itemPadding*3)+this.spacing;
    }

    @Override
    public final void setWidth(int width) {
    }

}
