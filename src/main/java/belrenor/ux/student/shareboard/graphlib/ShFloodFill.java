/*
 * A flood-fill tool. A touch-down records a seed point and sets stage and ready. The next draw
 * fills from the first recorded point with the native JNIJTCFloodFill into a transparent overlay.
 * It then paints that overlay onto the erase-mask, drawing and erase-background canvases and frees
 * it. Once filled is true, later draws paint nothing more.
 */
package belrenor.ux.student.shareboard.graphlib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;

import belrenor.ux.student.shareboard.MouseState;

public class ShFloodFill extends BaseShape {
    
	static {
		
    	// The native library must be loaded before JNIJTCFloodFill can be called; this block loads
    	// it when the class is initialized.
    	System.loadLibrary("ShareBoard");
	}
	public static native int JNIJTCFloodFill(Bitmap srcBitmap, int x, int y, int color, Bitmap result);

    protected Paint fillPaint = null;
	protected boolean filled = false;
	private int[] pixels;
	private int[] maskPixels;
	
	public ShFloodFill(Context context, int width, int height) {
		
		super(context, width, height);
		
		fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	}

	// fills the region under the first touch point into a new overlay bitmap
	protected final void fill(Bitmap bitmap) {
		
		Bitmap oldOverlay;
		Bitmap newOverlay;
		Point point;
		
		int scanColor = color;
		// Only the first recorded point is used as the seed; getPixel throws if that point lies
		// outside the bitmap.
		point = new Point((int)points.get(0).x, (int)points.get(0).y);
		int selectColor = bitmap.getPixel(point.x, point.y);
		// If the seed pixel already has the fill color, nothing is drawn and filled stays false,
		// so each later draw checks again.
		if (scanColor != selectColor) {
			oldOverlay = Bitmap.createBitmap(bitmap);
			newOverlay = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			// Zero is fully transparent in ARGB, so the overlay starts empty before the native
			// fill writes into it.
			newOverlay.eraseColor(0);

			JNIJTCFloodFill(oldOverlay, point.x, point.y, scanColor, newOverlay);
			oldOverlay.recycle();
			
			overlayBitmap = newOverlay;
			filled = true;
		}
	}

    @Override
	public void draw(Bitmap bitmap, Bitmap eraseMaskBitmap, 
			Bitmap bitmapEraseBackground, Bitmap eraseMaskOverlayBitmap,
			Canvas eraseMaskCanvas, Canvas drawingCanvas, 
			Canvas eraseBackgroundCanvas, Rect rect) {

		if (stage <= 0) { return; }
		if (!ready) { return; }
		
		if (!filled) { fill(bitmap); }
		if (null != overlayBitmap) {
			float x = 0, y = 0;
			eraseMaskCanvas.drawBitmap(overlayBitmap, x, y, fillPaint);
			drawingCanvas.drawBitmap(overlayBitmap, x, y, fillPaint);
			eraseBackgroundCanvas.drawBitmap(overlayBitmap, x, y, fillPaint);
			// The overlay is freed after one use, so the fill is painted onto the canvases only
			// once.
			overlayBitmap.recycle();
			overlayBitmap = null;
		}
	}
	
	@Override
	public final void drawOverlay(Canvas canvas) {
		
	}
	
	@Override
	public void onMouseEvent(MouseState ms, Point mp, Rect rect, boolean b) {
		
        PointF pointf = new PointF(mp.x, mp.y);
        switch (ms) {
        default:
            break;

        case MS_LBTNDOWN:
        	points.add(pointf);
        	stage = 1;
	    	ready = true;
	        dirty = true;
        	break;
        }
        // This runs for every event, so events before the first touch-down report an empty
        // rectangle.
        rect.set(getDirtyRect());
	}

	@Override
	public final boolean startFilling() {
		
		boolean startable = true;
		// Filling cannot start before a touch-down has set stage.
		if (stage <= 0) { 
			startable = false; 
		} else {
	    	ready = true;
	        dirty = true;
		}
		return startable;
	}
	
	@Override
	public final Rect getDirtyRect() {
		
		Rect dirtyRect = new Rect(0, 0, 0, 0);
		if (ready) {
			dirtyRect.set(0, 0, width, height);
		}
		return dirtyRect;
	}
}
