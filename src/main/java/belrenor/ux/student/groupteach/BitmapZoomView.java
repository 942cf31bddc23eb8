/*
 * Draws the bitmap fetched from the monitor screen's binder onto a SurfaceView, with pinch zoom
 * and drag panning. Touches go through onTouch to handleZoomGesture, which takes two-finger
 * events, and whatever it declines reaches the GestureDetector, whose onScroll pans. Both paths
 * share scale, offsetX and offsetY: they rebuild scaledRect as the view scaled about its centre,
 * fit the bitmap into it with computeFitRect, clamp the offsets, shift dstRect and call drawFrame.
 * Drawing only happens between surfaceCreated and surfaceDestroyed, which toggle surfaceReady and
 * supply the view size.
 */
package belrenor.ux.student.groupteach;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

final class BitmapZoomView extends SurfaceView implements GestureDetector.OnGestureListener, SurfaceHolder.Callback, View.OnTouchListener {
	private MonitorScreen monitorScreen;
	private final Paint paint = new Paint();
	private final Rect srcRect = new Rect();
	private final Rect scaledRect = new Rect();
	private final Rect dstRect = new Rect();
	private boolean surfaceReady = false;
	private int viewWidth = 0;
	private int viewHeight = 0;
	private int offsetX = 0;
	private int offsetY = 0;
	/**
	 * Finger gap at the last two-pointer event; -1 means no pinch is under way.
	 */
	private double lastPinchDistance = -1.0d;
	private final GestureDetector gestureDetector;
	private SurfaceHolder holder;
	/**
	 * Size of scaledRect relative to the view: 1 is the view's own size, larger zooms in.
	 */
	private double scale = 1;

    public BitmapZoomView(MonitorScreen monitorscreen, Context context, AttributeSet sAttrs) {
        super(context, null);
		monitorScreen = monitorscreen;
        setOnTouchListener(this);
        gestureDetector = new GestureDetector(getContext(), this);
        gestureDetector.setIsLongpressEnabled(true);
        holder = getHolder();
        holder.addCallback(this);
	}

	/**
	 * Fits content of size i by i2 into rect, keeping its aspect ratio, and writes the result to
	 * rect2, centred along the axis with slack. Example: rect 1000x500 and content 2000x800 give
	 * ratios 0.5 and 0.625, so the else branch yields 0,50 to 1000,450.
	 */
	private static void computeFitRect(int i, int i2, Rect rect, Rect rect2) {
		double width = ((double) rect.width()) / ((double) i);
		double height = ((double) rect.height()) / ((double) i2);
		if (width > height) {
			rect2.left = (int) (((double) rect.left) + ((((double) rect.width()) - (((double) i) * height)) / 2.0d));
			rect2.top = rect.top;
			rect2.right = (int) (((double) rect2.left) + (((double) i) * height));
			rect2.bottom = (int) (((double) rect.top) + height * ((double) i2));
			return;
		}
		rect2.left = rect.left;
		rect2.top = (int) (((double) rect.top) + ((((double) rect.height()) - (((double) i2) * width)) / 2.0d));
		rect2.right = (int) (((double) rect.left) + (((double) i) * width));
		rect2.bottom = (int) (width * ((double) i2) + ((double) rect2.top));
	}
	
	/**
	 * Returns true when it consumed the event, so onTouch skips the GestureDetector: every
	 * two-pointer event, and the first one-pointer event after a pinch, which ends the pinch
	 * without that event starting a pan. Other pointer counts, or no service, binder or bitmap,
	 * return false.
	 */
	private boolean handleZoomGesture(MotionEvent motionEvent)
	{
		if (monitorScreen.service == null || holder == null || monitorScreen.mSGTMonitorJNIBinder == null)
		{
			return false;
		}
		Bitmap bitmap = monitorScreen.mSGTMonitorJNIBinder.getBitmap();
		if (bitmap == null) {
			return false;
		}
		int pointerCount = motionEvent.getPointerCount();
		if (pointerCount == 2) {
			// a pointer going up ends the pinch
			if (motionEvent.getAction() == MotionEvent.ACTION_POINTER_UP || motionEvent.getAction() == MotionEvent.ACTION_POINTER_2_UP) {
				lastPinchDistance = -1.0d;
				return true;
            }
			MotionEvent.PointerCoords pointerCoords1 = new MotionEvent.PointerCoords();
			MotionEvent.PointerCoords pointerCoords2 = new MotionEvent.PointerCoords();
			motionEvent.getPointerCoords(0, pointerCoords1);
			motionEvent.getPointerCoords(1, pointerCoords2);
			double sqrt = Math.sqrt(Math.pow(pointerCoords1.x - pointerCoords2.x, 2.0d) + Math.pow(pointerCoords1.y - pointerCoords2.y, 2.0d));
			if (lastPinchDistance >= 0)
			{
				int zoomValue = (int) (sqrt - lastPinchDistance);
				if (zoomValue != 0)
				{
					// Each pixel of change in finger gap moves scale by 1/200; spreading the
					// fingers 100 px further apart adds 0.5.
					scale += ((double) zoomValue) / 200.0d;
					double d = (double) bitmap.getWidth() / (double) viewWidth;
					double d2 = (double) bitmap.getHeight() / (double) viewHeight;
					// Scale is clamped between 1 and the larger of the bitmap/view ratios d and
					// d2. With view 1000x500 and bitmap 2000x800, d is 2 and d2 is 1.6, so scale
					// stays in [1, 2]; at 2 the fitted bitmap comes out 2000x800, its own pixel
					// size.
					if (bitmap.getWidth() < viewWidth && bitmap.getHeight() < viewHeight) {
						if (scale > 1.0d) {
							scale = 1.0d;
						}
						if (d > d2) {
							if (scale < d) {
								scale = d;
							}
						} else if (scale < d2) {
							scale = d2;
						}
					} else {
						if (scale < 1.0d) {
							scale = 1.0d;
						}
						if (d > d2) {
							if (scale > d) {
								scale = d;
							}
						} else if (scale > d2) {
							scale = d2;
						}
					}
					int width = (int) (((double) viewWidth) * scale);
					int height = (int) (((double) viewHeight) * scale);
					int i = (viewWidth - width) / 2;
					int i2 = (viewHeight - height) / 2;
					scaledRect.set(i, i2, i + width, i2 + height);
					computeFitRect(bitmap.getWidth(), bitmap.getHeight(), scaledRect, dstRect);
					// Panning is allowed only on an axis where the fitted bitmap overflows the
					// view, and the offset is held within half the overflow so no edge enters the
					// view; a 2000 px wide dstRect in a 1000 px view allows offsetX from -500 to
					// 500.
					if (viewWidth < dstRect.width()) {
						i2 = (dstRect.width() - viewWidth) / 2;
						if (offsetX < (-i2)) {
							offsetX = -i2;
						}
						if (offsetX > i2) {
							offsetX = i2;
						}
					} else {
						offsetX = 0;
					}
					if (viewHeight < dstRect.height()) {
						i2 = (dstRect.height() - viewHeight) / 2;
						if (offsetY < (-i2)) {
							offsetY = -i2;
						}
						if (offsetY > i2) {
							offsetY = i2;
						}
					} else {
						offsetY = 0;
					}
					dstRect.offset(-offsetX, -offsetY);
					drawFrame(bitmap);
	            }
			}
			// Stored even when scale did not change, so the next event measures from this gap.
			lastPinchDistance = sqrt;
			return true;
		} else if (lastPinchDistance < 0.0d || pointerCount != 1) {
			return false;
		} else {
			lastPinchDistance = -1.0d;
			return true;
		}
	}
	
	/**
	 * Does not touch dstRect or redraw; dstRect is rebuilt on the next pan, zoom, surface change
	 * or bitmap size change.
	 */
	public final void resetZoom() {
		offsetX = 0;
		offsetY = 0;
		lastPinchDistance = -1.0d;
		scale = 1.0d;
	}

	/**
	 * dstRect is recomputed here only when the bitmap size differs from srcRect, which includes
	 * the first frame since srcRect starts empty; otherwise it keeps what the last pan or zoom
	 * left, so those paths must rebuild it before calling.
	 */
	public final void drawFrame(Bitmap bitmap) {
		if (bitmap == null || !surfaceReady || holder == null) {
			return;
		}
		Canvas lockCanvas;
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		if (!(width == srcRect.width() && height == srcRect.height())) {
			srcRect.set(0, 0, width, height);
			width = (int) (((double) viewWidth) * scale);
			height = (int) (((double) viewHeight) * scale);
			int i = (viewWidth - width) / 2;
			int i2 = (viewHeight - height) / 2;
			scaledRect.set(i, i2, i + width, i2 + height);
			computeFitRect(srcRect.width(), srcRect.height(), scaledRect, dstRect);
			dstRect.offset(-offsetX, -offsetY);
		}
		lockCanvas = holder.lockCanvas();
		if (lockCanvas != null) {
			lockCanvas.drawColor(-4276546);
			lockCanvas.drawBitmap(bitmap, srcRect, dstRect, paint);
			holder.unlockCanvasAndPost(lockCanvas);
		}
	}

	@Override
	public final boolean onDown(MotionEvent motionEvent) {
		return true;
	}

	@Override
	public final boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent2, float v, float v2)
	{
		return true;
	}

	@Override
	public final void onLongPress(MotionEvent motionEvent) {
	}

	/**
	 * The detector's distance is previous minus current position, so dragging left gives positive
	 * v and dstRect moves left with the finger. Also called with zero distances to re-clamp and
	 * redraw; the event arguments are not read.
	 */
	@Override
	public final boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent2, float v, float v2) {
		if (monitorScreen.service == null || holder == null || monitorScreen.mSGTMonitorJNIBinder == null)
		{
			return false;
		}
		Bitmap bitmap = monitorScreen.mSGTMonitorJNIBinder.getBitmap();
		if (bitmap == null || bitmap.getWidth() == 0 || bitmap.getHeight() == 0)
		{
			return false;
		}
		int width = (int) (((double) viewWidth) * scale);
		int height = (int) (((double) viewHeight) * scale);
		int i = (viewWidth - width) / 2;
		int i2 = (viewHeight - height) / 2;
		scaledRect.set(i, i2, i + width, i2 + height);

		computeFitRect(bitmap.getWidth(), bitmap.getHeight(), scaledRect, dstRect);
		if (viewWidth < dstRect.width()) {
			offsetX += (int) v;
			i2 = (dstRect.width() - viewWidth) / 2;
			if (offsetX < (-i2)) {
				offsetX = -i2;
			}
			if (offsetX > i2) {
				offsetX = i2;
			}
		} else {
			offsetX = 0;
		}
        if (viewHeight < dstRect.height()) {
			offsetY += (int) v2;
			i2 = (dstRect.height() - viewHeight) / 2;
			if (offsetY < (-i2)) {
				offsetY = -i2;
			}
			if (offsetY > i2) {
				offsetY = i2;
			}
		} else {
			offsetY = 0;
		}
		dstRect.offset(-offsetX, -offsetY);
		drawFrame(bitmap);
		return true;
	}

	@Override
	public final void onShowPress(MotionEvent motionEvent) {
	}

	@Override
	public final boolean onSingleTapUp(MotionEvent motionEvent) {
		return true;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent motionEvent) {
		monitorScreen.resetHideTimer();
		boolean isHandled = handleZoomGesture(motionEvent);
		if (!isHandled)
		{
			gestureDetector.onTouchEvent(motionEvent);
		}
		// Always consumes the event so the view keeps receiving the rest of the gesture.
		return true;
	}

	@Override
	public final void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i2, int i3) {
		Log.d("belrenor", "surfaceChanged");
		viewWidth = i2;
		viewHeight = i3;
		// A zero scroll re-clamps the offsets and redraws for the new size.
		onScroll(null, null, 0, 0);
	}

	@Override
	public final void surfaceCreated(SurfaceHolder surfaceHolder) {
		Log.d("belrenor", "surfaceCreated");
		// Set before drawing because drawFrame returns early while it is false.
		surfaceReady = true;
		viewWidth = surfaceHolder.getSurfaceFrame().width();
		viewHeight = surfaceHolder.getSurfaceFrame().height();
		Canvas lockCanvas = holder.lockCanvas();
		if (lockCanvas != null) {
			lockCanvas.drawColor(-4276546);
			holder.unlockCanvasAndPost(lockCanvas);
		}
		if (monitorScreen.service != null) {
			drawFrame(monitorScreen.mSGTMonitorJNIBinder.getBitmap());
		}
	}

	@Override
	public final void surfaceDestroyed(SurfaceHolder surfaceHolder) {
		Log.d("belrenor", "surfaceDestroyed");
		surfaceReady = false;
	}
}
