/*
 * Eraser that cuts strokes out of the drawing layer. While a stroke is live, draw copies the
 * foreground into a private cache bitmap and erases the path there with a DST_OUT paint. It then
 * lays the background and the cache into tmpbmp for display, leaving the real layers untouched. On
 * commit the path is erased from mbmp, and the background plus mbmp are drawn onto bgCanvas; two
 * nearly equal points erase nothing. getDirtyRect pads single taps and covers the whole cache
 * after commit.
 */
package belrenor.ux.student.shareboard.graphlib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Region;

import belrenor.classroom.client.R;

/**
 * 橡皮擦，在画布的拷贝上进行写操作.
 * 
 */

public final class EraserBrush extends FreehandShape {
    
    /**
     * Paint used to merge the committed layers onto bgCanvas.
     */
    private Paint fillPaint = null;
    
    /**
     * The cache is created lazily at tmpbmp's size on the first uncommitted draw and is reused
     * after that.
     */
    private Bitmap cacheBitmap = null;
    private Canvas cacheCanvas = null;
    /** Copies the foreground layer into the cache (SRC), replacing what the cache held there. */
    private Paint copyPaint = new Paint(Paint.FILTER_BITMAP_FLAG);

    
    public EraserBrush(Context context, int maxwidth, int maxheight) {
        super(context, maxwidth, maxheight);
        paint.setColor(Color.BLACK);
        // DST_OUT clears destination pixels wherever the stroke lands, so drawing the path erases
        // instead of painting.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);
        copyPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
    }
    
    @Override
    public void draw(Bitmap tmpbmp, Bitmap bgbmp, Bitmap mbmp, Bitmap fgbmp,
            Canvas bgCanvas, Canvas mCanvas, Canvas tmpCanvas, Rect dirty) {
        int pts = points.size();
        
        if (pts > 0) {
            if (!committed) {
                if (cacheBitmap == null) {
                    cacheBitmap = Bitmap.createBitmap(tmpbmp.getWidth(), tmpbmp.getHeight(), Bitmap.Config.ARGB_8888);
                    cacheCanvas = new Canvas(cacheBitmap);
                }
                
                // A single point erases a dot of diameter strokeWidth, limited to a square of that
                // size. For example, a point at (100,100) with width 16 gives the square
                // (92,92)-(108,108).
                if (1 == points.size()) {
                    int i = (int)(points.get(0).x) - strokeWidth/2;
                    int j = (int)(points.get(0).y) - strokeWidth/2;
                    int k = (int)(points.get(0).x) + strokeWidth/2;
                    int h = (int)(points.get(0).y) + strokeWidth/2;
                    Rect rect = new Rect(i, j, k, h);
                    Path fillPath = new Path();
    				fillPath.addCircle(points.get(0).x, points.get(0).y, strokeWidth/2, Path.Direction.CW);
    				// Clipping out the circle makes the SRC copy fill the cache only around the
    				// dot, not inside it.
    				cacheCanvas.clipPath(fillPath, Region.Op.DIFFERENCE);
    				cacheCanvas.drawBitmap(fgbmp, rect, rect, copyPaint);
    				tmpCanvas.drawBitmap(bgbmp, rect, rect, bitmapPaint);
                    tmpCanvas.drawBitmap(cacheBitmap, rect, rect, bitmapPaint);
                    
                } else {
                    // Multi-point strokes redraw the union of the caller's dirty rect and this
                    // stroke's own. Only left and top are clamped, to 0.
                    Rect r = new Rect(dirty);
                    r.union(getDirtyRect());
                    if (r.left <= 0) {
                    	r.left = 0;
                    }
                    if (r.top <= 0) {
                    	r.top = 0;
                    }

                    // The foreground is copied into the cache in r before the path is erased from it.
                    // Background and the erased copy are then laid into tmpbmp.
                    cacheCanvas.drawBitmap(fgbmp, r, r, copyPaint);
                    cacheCanvas.drawPath(path, paint);
                    
                    tmpCanvas.drawBitmap(bgbmp, r, r, bitmapPaint);
                    tmpCanvas.drawBitmap(cacheBitmap, r, r, bitmapPaint);
                }
                
		        if (demoting && points.size() >= 2)
                    drawDemoter(tmpCanvas);
		        if (cursorVisible && !rotated)
		            drawCursor(tmpCanvas);
            } else if (2 == points.size() && Math.abs(points.get(0).x - points.get(1).x) < 0.5f 
            			&& Math.abs(points.get(0).y - points.get(1).y) < 0.5f){
                // 两点几乎重合（单击）时不擦除
            }else{
            	// The commit erases the path from mbmp through mCanvas over the whole bitmap size,
            	// then draws the background and the updated mbmp onto bgCanvas.
            	int i2 = tmpbmp.getWidth();
				int j2 = tmpbmp.getHeight();
				Rect rect = new Rect(0, 0, i2, j2);
                mCanvas.drawPath(path, paint);
                bgCanvas.drawBitmap(bgbmp, rect, rect, fillPaint);
                bgCanvas.drawBitmap(mbmp, rect, rect, fillPaint);
                tmpCanvas.drawBitmap(tmpbmp, rect, rect, fillPaint);
            }
        }
    }
    
    @Override
    public void setWidth(int width) {
        super.setWidth(width);
        
        // The previous brush image is recycled before it is replaced.
        if (brushBitmap != null)
            brushBitmap.recycle();
        
        int res = 0;
    	// Widths 8, 16, 25 and 30 each pick their own eraser drawable.
    	if (8 == width)
    	    res = R.drawable.eraser8;
    	else if (16 == width)
    	    res = R.drawable.eraser16;
    	else if (25 == width)
    	    res = R.drawable.eraser25;
    	else if (30 == width)
    	    res = R.drawable.eraser30;
        brushBitmap = BitmapFactory.decodeResource(context.getResources(), res);
    }
    
    /**
     * The color is ignored. DST_OUT depends only on the stroke's alpha, so the constructor's black
     * paint is kept.
     */
    @Override
    public void setColor(int clr) {
    }
    
    @Override
    protected Rect getLastPointRect() {
    	// A fixed 30-by-30 box around the last point, independent of strokeWidth; (50,40) gives
    	// (35,25)-(65,55). It needs at least one point, since an empty list makes the index -1.
    	int numpts = points.size();
		Rect LastRect = new Rect(0, 0, 0, 0);
		LastRect.set((int)points.get(numpts - 1).x - 15,
				(int)points.get(numpts - 1).y - 15,
						(int)points.get(numpts - 1).x + 15, 
								(int)points.get(numpts - 1).y + 15);
        return LastRect;
    }
    
    /**
     * Left empty, because erasing works only through the multi-bitmap draw.
     */
    @Override
    public void draw(Canvas canvas) {
    }
    
    @Override
    public Rect getDirtyRect() {
        Rect rect = new Rect(0, 0, 0, 0);
        int pts = points.size();
        
        if (pts > 0) {
	        // A tap is boxed by strokeWidth on each side, then padded by max(30, 2*strokeWidth).
	        // With width 16 at (100,100), 84..116 widens by 32 to 52..148 on both axes.
	        if (1 == points.size()) {
	        	rect.set((int)points.get(0).x - strokeWidth,
					(int)points.get(0).y - strokeWidth, (int)points.get(0).x
								+ strokeWidth, (int)points.get(0).y + strokeWidth);
	        	rect.sort();
	        	int size = Math.max(30, strokeWidth << 1);
	        	rect.sort();
	        	rect.left -= size;
	        	rect.right += size;
	        	rect.top -= size;
	        	rect.bottom += size;
	    	} else if (committed && cacheBitmap != null) {
	    		rect.set(0, 0, cacheBitmap.getWidth(), cacheBitmap.getHeight());
	    	} else {
	    		rect = super.getDirtyRect();
	    	}
        }

        return rect;
    }
}
