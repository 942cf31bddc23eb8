/*
 * Draws broadcast frame bitmaps onto a SurfaceView, fitted to the surface with their aspect ratio
 * kept, and lets the user pinch to zoom and drag to pan. Gesture handlers and surface callbacks
 * all write the shared zoomScale, offsetX/offsetY, drawRect and screenRect, then call drawFrame,
 * which paints the bitmap into screenRect. drawRect is the surface scaled by zoomScale about its
 * centre, fitRect places the bitmap inside it, and the pan offsets, clamped to half the overflow,
 * shift the result. Drawing happens only between surfaceCreated and surfaceDestroyed, as tracked
 * by surfaceReady.
 */
package belrenor.ux.student.response;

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

final class ResponseSurfaceView extends SurfaceView implements GestureDetector.OnGestureListener,
        SurfaceHolder.Callback, View.OnTouchListener {

    private final GestureDetector gestureDetector;
    /**
     * Source rect matching the last drawn bitmap; it starts empty, so the first bitmap always
     * triggers a layout pass in drawFrame.
     */
    private final Rect bitmapRect = new Rect();
    /**
     * The surface scaled by zoomScale and centred, which may be larger than the surface itself;
     * fitRect fits the bitmap inside it.
     */
    private final Rect drawRect = new Rect();
    /**
     * Destination of drawBitmap: the fitted rect moved by the negated pan offsets.
     */
    private final Rect screenRect = new Rect();
    private final Paint paint = new Paint();
    private SurfaceHolder surfaceHolder;
    private boolean surfaceReady = false;
    private int surfaceWidth = 0;
    private int surfaceHeight = 0;
    /**
     * Pan offsets in pixels, kept within half of how far screenRect overflows the surface on each
     * axis, and 0 on any axis that does not overflow.
     */
    private int offsetX = 0;
    private int offsetY = 0;
    /**
     * Finger spread at the previous two-pointer event; -1 means no pinch is in progress, so the
     * next two-pointer event only records a distance.
     */
    private double lastPinchDistance = -1.0;
    /**
     * 1.0 fits the bitmap to the whole surface; the pinch code bounds it by the bitmap-to-surface
     * size ratios.
     */
    private double zoomScale = 1.0;
    private ResponseDemoView demoView;

    public ResponseSurfaceView(ResponseDemoView demoView, Context context, AttributeSet attrs) {
        super(context, null);
        this.demoView = demoView;
        // The view is its own touch listener, gesture listener and surface callback, so all input
        // and surface lifecycle events arrive in this class.
        setOnTouchListener(this);
        gestureDetector = new GestureDetector(getContext(), this);
        gestureDetector.setIsLongpressEnabled(true);
        surfaceHolder = getHolder();
        surfaceHolder.addCallback(this);
    }

    // Fits a source size into bounds keeping its aspect ratio, centred.
    private static void fitRect(int srcWidth, int srcHeight, Rect bounds, Rect out) {
        // The smaller scale wins so the whole source fits. For example, bounds of 1000x500 at the
        // origin and a 400x400 source give scaleX 2.5 and scaleY 1.25, so height limits the fit
        // and out becomes left 250, top 0, right 750, bottom 500; fractions are truncated by the
        // int casts.
        double scaleX = (double) bounds.width() / (double) srcWidth;
        double scaleY = (double) bounds.height() / (double) srcHeight;
        if (scaleX > scaleY) {
            out.left = (int) ((double) bounds.left + ((double) bounds.width() - (double) srcWidth * scaleY) / 2.0D);
            out.top = bounds.top;
            out.right = (int) ((double) out.left + (double) srcWidth * scaleY);
            out.bottom = (int) ((double) bounds.top + (double) srcHeight * scaleY);
        } else {
            out.left = bounds.left;
            out.top = (int) ((double) bounds.top + ((double) bounds.height() - (double) srcHeight * scaleX) / 2.0D);
            out.right = (int) ((double) bounds.left + (double) srcWidth * scaleX);
            out.bottom = (int) ((double) out.top + (double) srcHeight * scaleX);
        }
    }

    /**
     * Pinch-zoom handler with the same logic as the two-pointer branch of onTouch; it returns
     * whether the event was consumed.
     */
    private boolean handlePinch(MotionEvent event) {
        boolean handled = false;
        // Needs an attached service and a current output bitmap; without them nothing is consumed.
        if (demoView.networkService != null && surfaceHolder != null) {
            Bitmap bitmap = demoView.mRefBroadcastPassiveJNIBinder.getOutputBitmap();
            if (bitmap != null) {
                int pointerCount = event.getPointerCount();
                if (pointerCount == 2) {
                    if (event.getAction() != MotionEvent.ACTION_POINTER_UP &&
                            event.getAction() != MotionEvent.ACTION_POINTER_2_UP) {
                        MotionEvent.PointerCoords coords = new MotionEvent.PointerCoords();
                        MotionEvent.PointerCoords coords1 = new MotionEvent.PointerCoords();
                        event.getPointerCoords(0, coords);
                        event.getPointerCoords(1, coords1);
                        // Euclidean distance between the two pointers.
                        double pow = Math.pow(coords.x - coords1.x, 2.0);
                        double sqrt = Math.sqrt(Math.pow(coords.y - coords1.y, 2.0) + pow);
                        if (lastPinchDistance >= 0.0) {
                            // Truncated to whole pixels, so a spread change under 1 px leaves zoom
                            // untouched, while lastPinchDistance still moves to the new value
                            // below.
                            int delta = (int) (sqrt - lastPinchDistance);
                            if (delta != 0) {
                                // Every 200 px of spread change alters zoomScale by 1.0; for
                                // example, fingers moving 50 px further apart add 0.25.
                                zoomScale += delta / 200.0;
                                double scaleX = (double) bitmap.getWidth() / surfaceWidth;
                                double scaleY = (double) bitmap.getHeight() / surfaceHeight;
                                // When the bitmap is smaller than the surface on both axes, zoom
                                // is bounded between the larger of scaleX and scaleY and 1.0. A
                                // 400x300 bitmap on a 1000x500 surface gives 0.4 and 0.6, so zoom
                                // stays in [0.6, 1.0]; at 0.6, drawRect is 600x300 and the bitmap
                                // shows at its own pixel size.
                                if (bitmap.getWidth() < surfaceWidth && bitmap.getHeight() < surfaceHeight) {
                                    if (zoomScale > 1.0) {
                                        zoomScale = 1.0;
                                    }
                                    if (scaleX > scaleY) {
                                        if (zoomScale < scaleX) {
                                            zoomScale = scaleX;
                                        }
                                    } else if (zoomScale < scaleY) {
                                        zoomScale = scaleY;
                                    }
                                } else {
                                    // Otherwise zoom stays between 1.0 and the larger ratio: a
                                    // 2000x1000 bitmap on a 1000x500 surface allows up to 2.0,
                                    // where one bitmap pixel again covers one surface pixel.
                                    if (zoomScale < 1.0) {
                                        zoomScale = 1.0;
                                    }
                                    if (scaleX > scaleY) {
                                        if (zoomScale > scaleX) {
                                            zoomScale = scaleX;
                                        }
                                    } else if (zoomScale > scaleY) {
                                        zoomScale = scaleY;
                                    }
                                }
                                // drawRect and screenRect are rebuilt for the new zoom before the
                                // pan is clamped, because the allowed offsets depend on the fitted
                                // size.
                                int scaledW = (int) (surfaceWidth * zoomScale);
                                int scaledH = (int) (surfaceHeight * zoomScale);
                                int left = (surfaceWidth - scaledW) / 2;
                                int top = (surfaceHeight - scaledH) / 2;
                                drawRect.set(left, top, scaledW + left, scaledH + top);
                                fitRect(bitmap.getWidth(), bitmap.getHeight(), drawRect, screenRect);
                                // The image can pan only along an axis where it overflows the
                                // surface, by at most half the overflow each way: a 1400 px wide
                                // screenRect on a 1000 px surface allows offsetX from -200 to 200.
                                if (surfaceWidth < screenRect.width()) {
                                    int halfX = (screenRect.width() - surfaceWidth) / 2;
                                    if (offsetX < -halfX) {
                                        offsetX = -halfX;
                                    }
                                    if (offsetX > halfX) {
                                        offsetX = halfX;
                                    }
                                } else {
                                    offsetX = 0;
                                }
                                if (surfaceHeight < screenRect.height()) {
                                    int halfY = (screenRect.height() - surfaceHeight) / 2;
                                    if (offsetY < -halfY) {
                                        offsetY = -halfY;
                                    }
                                    if (offsetY > halfY) {
                                        offsetY = halfY;
                                    }
                                } else {
                                    offsetY = 0;
                                }
                                // The offsets are negated, so a positive offset moves the image
                                // left or up and reveals its right or bottom part.
                                screenRect.offset(-offsetX, -offsetY);
                                drawFrame(bitmap);
                            }
                        }
                        // Recorded even when zoom did not change, so the next event measures its
                        // delta from this spread.
                        lastPinchDistance = sqrt;
                        handled = true;
                    } else {
                        // A pointer going up ends the pinch; the next two-pointer event starts a
                        // fresh one that only records its distance.
                        lastPinchDistance = -1.0;
                        handled = true;
                    }
                } else {
                    // The first one-finger event after a pinch only ends it and counts as handled;
                    // later one-finger events are not handled here.
                    if (lastPinchDistance >= 0.0 && pointerCount == 1) {
                        lastPinchDistance = -1.0;
                        handled = true;
                    }
                }
            }
        }
        return handled;
    }

    /**
     * Returns pan and zoom to the fitted, unzoomed state; screenRect keeps its old value until
     * something next rebuilds it.
     */
    public final void resetZoom() {
        offsetX = 0;
        offsetY = 0;
        lastPinchDistance = -1.0;
        zoomScale = 1.0;
    }

    public final void drawFrame(Bitmap bitmap) {
        if (bitmap != null && surfaceReady && surfaceHolder != null) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // screenRect is rebuilt here only when the bitmap size changes; same-size frames reuse
            // it exactly as the last gesture or resize left it, keeping the current zoom and pan.
            if (width != bitmapRect.width() || height != bitmapRect.height()) {
                bitmapRect.set(0, 0, width, height);
                int scaledW = (int) (surfaceWidth * zoomScale);
                int scaledH = (int) (surfaceHeight * zoomScale);
                int left = (surfaceWidth - scaledW) / 2;
                int top = (surfaceHeight - scaledH) / 2;
                drawRect.set(left, top, scaledW + left, scaledH + top);
                fitRect(bitmapRect.width(), bitmapRect.height(), drawRect, screenRect);
                screenRect.offset(-offsetX, -offsetY);
            }
            // lockCanvas may return null when the surface is not available, in which case this
            // frame is dropped.
            Canvas canvas = surfaceHolder.lockCanvas();
            if (canvas != null) {
                // The whole surface is cleared first so the area outside screenRect, such as
                // letterbox bars, holds no old pixels.
                canvas.drawColor(-4276546);
                canvas.drawBitmap(bitmap, bitmapRect, screenRect, paint);
                // Each successful lock is paired with unlockCanvasAndPost, which also puts the
                // frame on screen.
                surfaceHolder.unlockCanvasAndPost(canvas);
            }
        }
    }

    @Override
    public final boolean onDown(MotionEvent event) {
        return true;
    }

    @Override
    public final boolean onFling(MotionEvent downEvent, MotionEvent moveEvent, float distanceX, float distanceY) {
        return true;
    }

    @Override
    public final void onLongPress(MotionEvent e) {
    }

    /**
     * Pans by the detector's distances, which are the previous position minus the current one:
     * dragging left gives a positive distanceX and a larger offsetX, so the image follows the
     * finger. It reads neither MotionEvent, which lets surfaceChanged call it with nulls to re-lay
     * out after a resize.
     */
    @Override
    public final boolean onScroll(MotionEvent downEvent, MotionEvent moveEvent, float distanceX, float distanceY) {
        boolean handled = false;
        if (this.demoView.networkService != null && this.surfaceHolder != null) {
            Bitmap bitmap = this.demoView.mRefBroadcastPassiveJNIBinder.getOutputBitmap();
            // Zero-sized bitmaps are skipped, which also keeps fitRect from dividing by zero.
            if (bitmap != null && bitmap.getWidth() != 0 && bitmap.getHeight() != 0) {
                int scaledW = (int) (surfaceWidth * zoomScale);
                int scaledH = (int) (surfaceHeight * zoomScale);
                int left = (surfaceWidth - scaledW) / 2;
                int top = (surfaceHeight - scaledH) / 2;
                drawRect.set(left, top, scaledW + left, scaledH + top);
                fitRect(bitmap.getWidth(), bitmap.getHeight(), drawRect, screenRect);
                if (surfaceWidth < screenRect.width()) {
                    // Offsets accumulate only along an axis where the image overflows the surface;
                    // the checks below bound them by half of that overflow.
                    offsetX += (int) distanceX;
                    int halfX = (screenRect.width() - surfaceWidth) / 2;
                    if (offsetX < -halfX) {
                        offsetX = -halfX;
                    }
                    if (offsetX > halfX) {
                        offsetX = halfX;
                    }
                } else {
                    offsetX = 0;
                }
                if (surfaceHeight < screenRect.height()) {
                    offsetY += (int) distanceY;
                    int halfY = (screenRect.height() - surfaceHeight) / 2;
                    if (offsetY < -halfY) {
                        offsetY = -halfY;
                    }
                    if (offsetY > halfY) {
                        offsetY = halfY;
                    }
                } else {
                    offsetY = 0;
                }
                screenRect.offset(-offsetX, -offsetY);
                drawFrame(bitmap);
                handled = true;
            }
        }
        return handled;
    }

    @Override
    public final void onShowPress(MotionEvent e) {
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent e) {
        return true;
    }

    /**
     * Handles pinch zoom inline with the same clamping as handlePinch, and passes every event it
     * does not consume to the GestureDetector, which calls onScroll for one-finger drags.
     */
    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        boolean handled = false;
        if (demoView.networkService != null && surfaceHolder != null) {
            Bitmap bitmap = demoView.mRefBroadcastPassiveJNIBinder.getOutputBitmap();
            if (bitmap != null) {
                int pointerCount = event.getPointerCount();
                if (pointerCount == 2) {
                    // A raw ACTION_POINTER_UP or ACTION_POINTER_2_UP ends the pinch: the distance is reset to -1
                    // instead of zooming.
                    if (event.getAction() != MotionEvent.ACTION_POINTER_UP &&
                            event.getAction() != MotionEvent.ACTION_POINTER_2_UP) {
                        MotionEvent.PointerCoords coords = new MotionEvent.PointerCoords();
                        MotionEvent.PointerCoords coords1 = new MotionEvent.PointerCoords();
                        event.getPointerCoords(0, coords);
                        event.getPointerCoords(1, coords1);
                        double pow = Math.pow(coords.x - coords1.x, 2.0);
                        double sqrt = Math.sqrt(Math.pow(coords.y - coords1.y, 2.0) + pow);
                        if (lastPinchDistance >= 0.0) {
                            int delta = (int) (sqrt - lastPinchDistance);
                            if (delta != 0) {
                                zoomScale += delta / 200.0;
                                double scaleX = (double) bitmap.getWidth() / surfaceWidth;
                                double scaleY = (double) bitmap.getHeight() / surfaceHeight;
                                if (bitmap.getWidth() < surfaceWidth && bitmap.getHeight() < surfaceHeight) {
                                    if (zoomScale > 1.0) {
                                        zoomScale = 1.0;
                                    }
                                    if (scaleX > scaleY) {
                                        if (zoomScale < scaleX) {
                                            zoomScale = scaleX;
                                        }
                                    } else if (zoomScale < scaleY) {
                                        zoomScale = scaleY;
                                    }
                                } else {
                                    if (zoomScale < 1.0) {
                                        zoomScale = 1.0;
                                    }
                                    if (scaleX > scaleY) {
                                        if (zoomScale > scaleX) {
                                            zoomScale = scaleX;
                                        }
                                    } else if (zoomScale > scaleY) {
                                        zoomScale = scaleY;
                                    }
                                }
                                int scaledW = (int) (surfaceWidth * zoomScale);
                                int scaledH = (int) (surfaceHeight * zoomScale);
                                int left = (surfaceWidth - scaledW) / 2;
                                int top = (surfaceHeight - scaledH) / 2;
                                drawRect.set(left, top, scaledW + left, scaledH + top);
                                fitRect(bitmap.getWidth(), bitmap.getHeight(), drawRect, screenRect);
                                if (surfaceWidth < screenRect.width()) {
                                    int halfX = (screenRect.width() - surfaceWidth) / 2;
                                    if (offsetX < -halfX) {
                                        offsetX = -halfX;
                                    }
                                    if (offsetX > halfX) {
                                        offsetX = halfX;
                                    }
                                } else {
                                    offsetX = 0;
                                }
                                if (surfaceHeight < screenRect.height()) {
                                    int halfY = (screenRect.height() - surfaceHeight) / 2;
                                    if (offsetY < -halfY) {
                                        offsetY = -halfY;
                                    }
                                    if (offsetY > halfY) {
                                        offsetY = halfY;
                                    }
                                } else {
                                    offsetY = 0;
                                }
                                screenRect.offset(-offsetX, -offsetY);
                                drawFrame(bitmap);
                            }
                        }
                        lastPinchDistance = sqrt;
                        handled = true;
                    } else {
                        lastPinchDistance = -1.0;
                        handled = true;
                    }
                } else {
                    if (lastPinchDistance >= 0.0 && pointerCount == 1) {
                        lastPinchDistance = -1.0;
                        handled = true;
                    }
                }
            }
        }
        // Consumed pinch events are kept from the detector, so a two-finger move does not also
        // pan.
        if (!handled) {
            gestureDetector.onTouchEvent(event);
        }
        // Always true, so the view keeps receiving the rest of each touch sequence even when
        // nothing was drawn.
        return true;
    }

    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Log.d("belrenor", "surfaceChanged");
        // The new size is stored first; onScroll with zero distance then rebuilds drawRect and
        // screenRect, re-clamps the offsets to the new overflow and redraws.
        this.surfaceWidth = width;
        this.surfaceHeight = height;

        this.onScroll((MotionEvent) null, (MotionEvent) null, 0.0F, 0.0F);
    }

    @Override
    public final void surfaceCreated(SurfaceHolder holder) {
        Log.d("belrenor", "surfaceCreated");
        // Set first so that the drawFrame call below is allowed to paint.
        this.surfaceReady = true;
        this.surfaceWidth = holder.getSurfaceFrame().width();
        this.surfaceHeight = holder.getSurfaceFrame().height();
        // Fills the new surface with the background colour so it is painted even when no frame is
        // available yet.
        Canvas canvas = this.surfaceHolder.lockCanvas();
        if (canvas != null) {
            canvas.drawColor(-4276546);
            this.surfaceHolder.unlockCanvasAndPost(canvas);
        }
        // Draws the binder's latest output bitmap at once when a service is attached; drawFrame
        // ignores a null bitmap.
        if (this.demoView.networkService != null) {
            this.drawFrame(this.demoView.mRefBroadcastPassiveJNIBinder.getOutputBitmap());
        }
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {
        Log.d("belrenor", "surfaceDestroyed");
        // drawFrame checks this flag, so frames arriving after this point are not drawn to the
        // released surface.
        this.surfaceReady = false;
    }
}
