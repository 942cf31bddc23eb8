/*
 * An ImageView that paints a stretched background bitmap, then an optional icon and a text string
 * centred together as one group. The bitmaps, text and colour are read from the view's XML
 * attributes in readAttributes(); onDraw() sizes the text from the view height and lays out the
 * icon and text on each draw. The private setters change those fields afterwards, with
 * invalidate() only in the ones that set text.
 */
package belrenor.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ImageView;

import belrenor.classroom.resources.StyleableIds;
import belrenor.common.AppConfig;

public final class ImageBar extends ImageView
{
    private Bitmap iconBitmap;
    private Bitmap backgroundBitmap;
    
    private String text;
    private int textColor = Color.WHITE;
    /**
     * Fraction of the view height used as the text size.
     */
    private float textRatio = 0.4f;
    /**
     * Reused by onDraw() for every bitmap so drawing allocates no new rectangles.
     */
    private final Rect srcRect = new Rect();
    private final Rect dstRect = new Rect();
    private Paint paint;

    public ImageBar(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        readAttributes(context, attrs);
        initPaint();
    }

    private void initPaint()
    {
        paint = new Paint();
        paint.setAntiAlias(true);
    }
    
    private void setTextRatio(float f)
    {
    	this.textRatio = f;
    }
    
    private void loadBackground(int resId)
    {
        this.backgroundBitmap = BitmapFactory.decodeResource(this.getResources(), resId);
    }
    
    private void setIconAndText(int resId,String text)
    {
    	this.iconBitmap = BitmapFactory.decodeResource(this.getResources(),-1);
        this.text = text;
        invalidate();
    }
    private void setTextColor(int color)
    {
        this.textColor = color;
    }
    private void readAttributes(Context context, AttributeSet attrs)
    {
        // Only attributes actually present in XML are visited, through getIndexCount() and
        // getIndex().
        TypedArray array = context.obtainStyledAttributes(attrs, StyleableIds.ImageBar);
        
        for (int i = 0, count = array.getIndexCount(); i < count; ++i)
        {
            int index = array.getIndex(i);
            switch (index)
            {
            // Index 2 holds the background resource, 0 the icon, 1 the text and 3 the text colour,
            // which defaults to white.
            case 2:
            {
                int resId = array.getResourceId(index, 0);
                backgroundBitmap = BitmapFactory.decodeResource(this.getResources(), resId);
            }
                break;
            case 0:
            {
                int resId = array.getResourceId(index, 0);
                iconBitmap = BitmapFactory.decodeResource(this.getResources(), resId);
            }
                break;
            case 1:
            {
                text = array.getString(index);
            }
                break;
            case 3:
            {
                textColor= array.getColor(index, Color.WHITE);
            }
                break;
            }
        }
        // The TypedArray must be recycled after reading.
        array.recycle();
    }
    
    private void setText(String text)
    {
        this.iconBitmap = BitmapFactory.decodeResource(this.getResources(),-1);
        this.text = text;
        invalidate();
    }

    @Override
    protected final void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        
        int width = this.getWidth();
        int height = this.getHeight();

        // The whole background bitmap is stretched to fill the view.
        srcRect.set(0, 0, backgroundBitmap.getWidth(), backgroundBitmap.getHeight());
        dstRect.set(0, 0, width, height);
        canvas.drawBitmap(backgroundBitmap, srcRect, dstRect, paint);
        
        final int iconWidth = iconBitmap != null ? iconBitmap.getWidth() : 0;
        final int iconHeight = iconBitmap != null ? iconBitmap.getHeight() : 0;
        
        // Text size is textRatio of the view height in pixels, e.g. height 100 gives
        // 40.
        paint.setTextSize(height * textRatio);
        paint.setColor(textColor);
        float textWidth = paint.measureText(text);
        float textHeight = paint.ascent();

        // The icon and text are centred as one block: width 200, text 60 and icon 40 give x = 50,
        // the icon spans 50 to 90 and the text starts at 90.
        float x = (width - (textWidth + iconWidth)) / 2;
        float y;
        
        if (iconBitmap != null)
        {
            // The icon is centred vertically on its own.
            y = (height - iconHeight) / 2.0f;
            srcRect.set(0, 0, iconBitmap.getWidth(), iconBitmap.getHeight());
            dstRect.set((int)x, (int)y, (int)(x+iconWidth), (int)(y+iconHeight));
            x += iconWidth;
            canvas.drawBitmap(iconBitmap, srcRect, dstRect, paint);
        }
        // ascent() is negative, so this puts the baseline below the middle: height 100 and ascent
        // -30 give y = 65.
        y = (height - textHeight) / 2;
        canvas.drawText(text, x, y, paint);
    }
}
