/*
 * Lays out and paints an essay question. It draws the wrapped question text, then a rounded answer
 * box holding the title, or the placeholder when the title is empty. The caption goes below the
 * box, and an optional image goes to its right. measure creates the hit regions, wraps the text,
 * builds the box layout, and scales and caches the image on the data object. draw reuses all of
 * these and fills in the region bounds, and init must run before both.
 */
package belrenor.ux.student.question;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.StaticLayout;
import android.text.TextPaint;

import belrenor.liba.TextWrapper;

public final class EssayQuestionRenderer extends PreloadBase {

    private int imageMaxWidth;
    private int textLineHeight;// 每行文本高度
    private int boxWidth;// 白框宽度
    private int topPadding;
    private int fontDescent;
    private int padding;// 白框内距
    private int captionIndent;
    private int rowSpacing;
    private int textWidth;


    @Override
    public final float measure(Object item) {
        EssayQuestionData equ=(EssayQuestionData) item;

        // Region 0 is always the answer box; region 1 exists only with image bytes and is retyped
        // as Image.
        int count=1;
        if (equ.imageBytes!=null) {
            ++count;
        }
        equ.regions=new HitRegion[count];

        for (int i=0; i<count; ++i) {
            equ.regions[i]=new HitRegion();
            equ.regions[i].bounds=new RectF();
            equ.regions[i].kind=EssayElementType.Essay;
        }

        if (equ.imageBytes!=null) {
            equ.regions[1].kind=EssayElementType.Image;
        }


        equ.lines=TextWrapper.wrapTextWithSize(this.textSize,equ.text,this.width);
        int lineCount=equ.lines.length;

        String caption=equ.title;
        if (caption.isEmpty()) {
            caption=equ.placeholder;
        }

        TextPaint textPaint=new TextPaint(this.paint);
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setColor(Color.BLACK);
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);
        equ.layout=new StaticLayout(caption,textPaint,this.textWidth,android.text.Layout.Alignment.ALIGN_NORMAL,1.0f,0.0f,true);

        // Height of the text column: top padding, the wrapped lines, the box text plus one
        // padding, and two textSize steps.
        float required=(this.topPadding+(this.textLineHeight*lineCount));
        required+=equ.layout.getLineTop(equ.layout.getLineCount());
        required+=this.padding;
        required+=this.textSize;
        required+=this.textSize;

        if (equ.imageBytes==null) {
            return required;
        }

        Bitmap bmp;

        // The stored image is reused when present, so decoding and scaling happen only on the
        // first measure.
        if (equ.image==null) {
            bmp=BitmapFactory.decodeByteArray(equ.imageBytes,0,equ.imageBytes.length);
        } else {
            bmp=equ.image;
        }

        // Width is capped at imageMaxWidth and height keeps the aspect ratio; an 800x400 bitmap
        // with a 200 cap becomes 200x100.
        float ratio=(float) bmp.getWidth()/(float) bmp.getHeight();
        equ.imageWidth=Math.min(this.imageMaxWidth,bmp.getWidth());
        equ.imageHeight=equ.imageWidth/ratio;

        if (equ.image==null) {
            equ.image=Bitmap.createScaledBitmap(bmp,(int) equ.imageWidth,(int) equ.imageHeight,false);
        }

        // The item is as tall as the taller of the text column and the image column beside the
        // box.
        return Math.max(required,this.topPadding+this.textLineHeight*lineCount+this.textSize+equ.imageHeight);
    }

    @Override
    public final void setTextSize(int textSize) {
    }

    @Override
    public final void draw(Canvas canvas,RectF target,Object item) {
        EssayQuestionData equ=(EssayQuestionData) item;
        float left=target.left;
        float top=target.top;
        top+=this.topPadding;

        this.paint.setTextSize(this.textSize);
        this.paint.setTextAlign(Paint.Align.LEFT);
        this.paint.setColor(Color.BLACK);
        this.paint.setAntiAlias(true);
        this.paint.setStyle(Paint.Style.FILL);

        float y=top;
        for (String line : equ.lines) {
            canvas.drawText(line,left,y,this.paint);
            y+=(float) this.textLineHeight;
        }

        // The start color is the default, size marks a selected item, and selectedIndex 0
        // overrides both with end.
        int color=this.start;
        if (equ.selected) {
            color=this.size;
        }

        if (equ.selectedIndex==0) {
            color=this.end;
        }

        this.paint.setColor(color);

        int btm=equ.layout.getLineTop(equ.layout.getLineCount());
        btm+=(this.padding<<1);

        // y is one textLineHeight past the last text baseline, so the box top sits padding above
        // that point.
        top=y-this.padding;

        HitRegion region=equ.regions[0];
        region.bounds.set(left,top,left+this.boxWidth,top+btm);
        canvas.drawRoundRect(region.bounds,8.0f,8.0f,this.paint);

        top+=this.padding;
        this.paint.setColor(Color.BLACK);

        canvas.save();
        canvas.translate(left+this.padding,top);
        equ.layout.draw(canvas);
        canvas.restore();

        top+=equ.layout.getLineTop(equ.layout.getLineCount());
        top+=this.padding;
        top+=this.textSize;
        // The caption baseline sits textSize below the box, indented by padding plus
        // captionIndent.
        canvas.drawText(equ.caption,left+this.padding+this.captionIndent,top,this.paint);

        if (equ.imageBytes==null) {
            return;
        }

        // the image sits to the right of the answer box, aligned with its top
        top=y-this.padding;
        left+=this.boxWidth;
        left+=this.topPadding;

        region=equ.regions[1];
        region.bounds.set(left,top,left+equ.imageWidth,top+equ.imageHeight);
        canvas.drawBitmap(equ.image,equ.imageRect,region.bounds,this.paint);
    }

    @Override
    public final void init(Paint paint,int width,int height ) {
        super.init(paint,width,height);
        this.fontDescent=(int) this.paint.getFontMetrics().bottom;
        this.rowSpacing=this.textSize+this.fontDescent;
        this.padding=this.fontDescent;
        this.textLineHeight=this.rowSpacing+this.fontDescent;

        this.topPadding=this.rowSpacing;
        this.captionIndent=this.rowSpacing;

        // With width 600, textSize 20 and bottom 5, textWidth starts at 400 and imageMaxWidth is
        // 200. Subtracting 25+15+25 leaves 335 and makes boxWidth 375. The image, drawn at
        // boxWidth plus topPadding, then starts at 400 and ends exactly at 600.
        this.textWidth=(int) (this.width/3.0f*2.0f);
        this.imageMaxWidth=this.width-this.textWidth;
        this.textWidth-=((this.topPadding+(this.padding*3))+this.captionIndent);
        this.boxWidth=textWidth+(this.padding*3)+this.captionIndent;
    }

    @Override
    public final void setWidth(int width) {
    }

}
