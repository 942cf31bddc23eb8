/*
 * Draws the host service's current broadcast bitmap onto a SurfaceView, with pinch zoom and drag
 * panning. onTouch shows the host's controls, tries handlePinchZoom for two-finger moves and
 * otherwise feeds the GestureDetector, whose onScroll pans the image. Both paths scale viewRect
 * about the view centre by zoomScale, fit the bitmap into it as drawRect, clamp offsetX and
 * offsetY so an overflowing image never pulls away from a view edge, shift drawRect and call
 * drawFrame. The surface callbacks keep surfaceReady and the view size current, and drawFrame
 * draws nothing while the surface is not ready.
 */
package belrenor.ux.student.form;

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

final class ImageSurfaceView extends SurfaceView implements GestureDetector.OnGestureListener, SurfaceHolder.Callback, View.OnTouchListener
{
    /**
     * Supplies networkService, whose passive binder's output bitmap is the image shown, and
     * showControl, which runs on every touch.
     */
    private BroadcastForm host;

    /**
     * The graphical content of this layer.
     */
    private SurfaceHolder holder;
    /**
     * The paint instance for this image view.
     */
    private final Paint paint = new Paint(3);
    /**
     * The size of the image.
     */
    private final Rect imageRect = new Rect();
    /**
     * The view area scaled by the zoom factor.
     */
    private final Rect viewRect = new Rect();
    /**
     * The desired scale and position of the image.
     */
    private final Rect drawRect = new Rect();

    /**
     * Set by surfaceCreated and cleared by surfaceDestroyed; frames passed to drawFrame while it
     * is false are dropped.
     */
    private boolean surfaceReady = false;
    /**
     * The boundary of the actual SurfaceView.
     */
    private int viewWidth = 0;
    /**
     * The boundary of the actual SurfaceView.
     */
    private int viewHeight = 0;

    /**
     * Pan offsets in pixels, subtracted from drawRect, so positive values move the image left or
     * up; on an axis where the image overflows they stay within ±(drawRect size − view size)/2,
     * and otherwise they are 0.
     */
    private int offsetX = 0;
    private int offsetY = 0;

    /**
     * -1 means no baseline: the first two-finger move only records the distance.
     */
    private double lastPinchDistance = -1;
    /**
     * Size of viewRect relative to the view; 1 fits the whole bitmap inside the view.
     */
    private double zoomScale = 1;

    private final GestureDetector gestureDetector;

    public ImageSurfaceView(BroadcastForm host, Context context, AttributeSet attrs) {
        // attrs is not used; the superclass receives null instead.
        super(context, null);
        this.host = host;

        setOnTouchListener(this);
        gestureDetector = new GestureDetector(getContext(), this);
        gestureDetector.setIsLongpressEnabled(true);

        holder = getHolder();
        holder.addCallback(this);
    }

    /**
     * Fits one rectangle in another rectangle while keeping the image ratio.
     *
     * @param width            The width of the rectangle to fit inside another rectangle.
     * @param height           The height of the rectangle to fit inside another rectangle.
     * @param containerSize    The size of the container.
     * @param displaySize      The final size of the fitted rectangle.
     */
    private static void fitInside(int width, int height, Rect containerSize, Rect displaySize) {
        // Uses the smaller of the two scales so the whole rectangle fits, and centres it on the
        // other axis; e.g. 200x100 in a 400x400 container gives scaleX 2 and scaleY 4, so scale 2
        // yields left 0, top 100, right 400, bottom 300.
        double scaleX = containerSize.width() / (double) width;
        double scaleY = containerSize.height() / (double) height;
        if (scaleX > scaleY) {
            displaySize.left = (int) (containerSize.left + (containerSize.width() - width * scaleY) / 2.0);
            displaySize.top = containerSize.top;
            displaySize.right = (int) (displaySize.left + width * scaleY);
            displaySize.bottom = (int) (containerSize.top + height * scaleY);
        } else {
            displaySize.left = containerSize.left;
            displaySize.top = (int) (containerSize.top + (containerSize.height() - height * scaleX) / 2);
            displaySize.right = (int) (containerSize.left + width * scaleX);
            displaySize.bottom = (int) (displaySize.top + height * scaleX);
        }
    }

    /**
     * Determine if a screen gesture has a specific type, and call corresponding event handling code
     *
     * @return Event handling status
     * @param event screen gesture parameters
     */
    private boolean handlePinchZoom(MotionEvent event) {
        // Returning false when there is no service, holder or bitmap lets onTouch pass the event
        // to the gesture detector instead.
        if (host.networkService == null || holder == null) {
            return false;
        }
        Bitmap bmp = host.networkService.getBroadcastPassiveBinder().getOutputBitmap();
        if (bmp == null) {
            return false;
        }

        // Exactly two pointers zoom; one pointer right after a pinch is consumed to reset the
        // baseline; any other count falls through to the detector.
        int pointerCount = event.getPointerCount();
        // Two fingers touch the screen
        if (pointerCount == 2) {
            // Two or more fingers are removed / pressed.
            if (event.getAction() == MotionEvent.ACTION_POINTER_UP ||
                    event.getAction() == MotionEvent.ACTION_POINTER_UP + (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT)) {

                // getAction packs the pointer index above ACTION_POINTER_INDEX_SHIFT, so these two
                // values mean pointer 0 or pointer 1 lifting; dropping the baseline makes the next
                // pinch start fresh.
                lastPinchDistance = -1;
            }
            else {

                MotionEvent.PointerCoords pc0 = new MotionEvent.PointerCoords();
                MotionEvent.PointerCoords pc1 = new MotionEvent.PointerCoords();

                event.getPointerCoords(0, pc0);
                event.getPointerCoords(1, pc1);

                // Straight-line distance between the two fingers in pixels.
                double pinchDistance = Math.sqrt(Math.pow(pc0.x - pc1.x, 2) + Math.pow(pc0.y - pc1.y, 2));

                // Only considering valid information
                if (lastPinchDistance >= 0) {

                    // Each whole pixel of spread change moves zoomScale by 1/200, so fingers
                    // moving 100 px further apart add 0.5; the int cast drops changes under one
                    // pixel.
                    int nStep = (int) (pinchDistance - lastPinchDistance);

                    if (nStep != 0) {
                        zoomScale += nStep / 200.0;
                        // Per-axis bitmap size over view size; at the larger of the two the fitted
                        // image is drawn at the bitmap's own pixel size.
                        double dMaxStretchRatio = bmp.getWidth() / (double)viewWidth;
                        double dMinStretchRatio = bmp.getHeight() / (double)viewHeight;
                        // A bitmap smaller than the view on both axes may zoom only between its
                        // native size (a ratio below 1) and 1; otherwise zoom stays between 1 and
                        // native size, e.g. 1920x1080 in a 960x540 view gives both ratios 2 and a
                        // range of 1 to 2.
                        if (bmp.getWidth() < viewWidth && bmp.getHeight() < viewHeight)
                        {
                            if(zoomScale > 1.0) zoomScale = 1.0;
                            if (dMaxStretchRatio > dMinStretchRatio) {

                                if (zoomScale < dMaxStretchRatio)
                                {
                                    zoomScale = dMaxStretchRatio;
                                }
                            }
                            else
                            {
                                if (zoomScale < dMinStretchRatio)
                                {
                                    zoomScale = dMinStretchRatio;
                                }
                            }

                        }
                        else{
                            if(zoomScale < 1.0) zoomScale = 1.0;

                            if (dMaxStretchRatio > dMinStretchRatio) {

                                if (zoomScale > dMaxStretchRatio)
                                {
                                    zoomScale = dMaxStretchRatio;
                                }
                            }
                            else
                            {
                                if (zoomScale > dMinStretchRatio)
                                {
                                    zoomScale = dMinStretchRatio;
                                }
                            }
                        }

                        // The view scaled about its centre; e.g. a 1000-wide view at zoom 1.5
                        // gives width 1500, left -250 and right 1250.
                        int illdefineWidth = (int)(viewWidth * zoomScale);
                        int newLeft   = (viewWidth - illdefineWidth) / 2;
                        int newRight  = newLeft + illdefineWidth;
                        int illdefineHeight = (int)(viewHeight * zoomScale);
                        int newTop    = (viewHeight - illdefineHeight) / 2;
                        int newBottom = newTop + illdefineHeight;
                        viewRect.set(newLeft, newTop, newRight, newBottom);
                        fitInside(bmp.getWidth(), bmp.getHeight(), viewRect, drawRect);

                        {
                            // Offsets are re-clamped because zooming out shrinks the allowed pan
                            // range; e.g. drawRect 1500 wide in a 1000 view allows ±250, and an
                            // axis the image fits on recentres with offset 0.
                            if (viewWidth < drawRect.width()) {
                                int maxoffsetX = (drawRect.width() - viewWidth) / 2;
                                if (offsetX < -maxoffsetX) {
                                    offsetX = -maxoffsetX;
                                }

                                if (offsetX > maxoffsetX) {
                                    offsetX = maxoffsetX;
                                }
                            } else {
                                offsetX = 0;
                            }
                            if (viewHeight < drawRect.height()) {
                                int maxoffsetY = (drawRect.height() - viewHeight) / 2;

                                if (offsetY < -maxoffsetY) {
                                    offsetY = -maxoffsetY;
                                }

                                if (offsetY > maxoffsetY) {
                                    offsetY = maxoffsetY;
                                }
                            } else {
                                offsetY = 0;
                            }
                        }

                        // Subtracting the offsets means a positive offsetX shifts the image left.
                        drawRect.offset(-offsetX, -offsetY);
                        drawFrame(bmp);
                    }
                }
                // The baseline updates even when the step was too small to redraw.
                lastPinchDistance = pinchDistance;
            }
            return true;
        }
        // Two fingers leave screen
        else if (lastPinchDistance >= 0 && pointerCount == 1) {
            // The finger left after a pinch is swallowed once while the baseline is reset.
            lastPinchDistance = -1;
            return true;
        }
        // Other more fingers
        else {
            return false;
        }
    }

    /**
     * Resets everything to start in the default state.
     */
    public final void resetTransform()
    {
        // drawRect is not recomputed here; the change appears after the next pinch, scroll or
        // surfaceChanged, or when a bitmap of a new size is drawn.
        offsetX = 0;
        offsetY = 0;
        zoomScale = 1.0;
        lastPinchDistance = -1;
    }

    public final void drawFrame(Bitmap source)
    {
        // Returns without drawing for a null bitmap, a surface that is not ready or a missing
        // holder.
        if ((source == null) || (surfaceReady == false) || (holder == null)) {
            return;
        }

        int bitmapWidth = source.getWidth();
        int bitmapHeight = source.getHeight();

        // before changing image rect, update drawrect first.
        if ((bitmapWidth != imageRect.width()) ||
            (bitmapHeight != imageRect.height())) {

            // drawRect is recomputed only when the bitmap size changes; same-size frames keep the
            // layout left by the last pinch or scroll.
            imageRect.set(0, 0, bitmapWidth, bitmapHeight);

            int illdefineWidth = (int)(viewWidth * zoomScale);
            int newLeft   = (viewWidth - illdefineWidth) / 2;
            int newRight  = newLeft + illdefineWidth;
            int illdefineHeight = (int)(viewHeight * zoomScale);
            int newTop    = (viewHeight - illdefineHeight) / 2;
            int newBottom = newTop + illdefineHeight;
            viewRect.set(newLeft, newTop, newRight, newBottom);
            fitInside(imageRect.width(), imageRect.height(), viewRect, drawRect);
            drawRect.offset(-offsetX, -offsetY);
        }

        // draw
        Canvas canvas = holder.lockCanvas();

        // lockCanvas returns null when the surface is not available, and the frame is then
        // dropped.
        if (canvas == null) {
            return;
        }

        // Grey fills the area outside the image before the bitmap is scaled from imageRect into
        // drawRect.
        canvas.drawColor(0xffbebebe);
        canvas.drawBitmap(source, imageRect, drawRect, paint);

        // Every non-null lockCanvas must be paired with this call so the frame is shown and the
        // canvas released.
        holder.unlockCanvasAndPost(canvas);
    }

    /**
     * Returning true from onDown lets GestureDetector go on to report scrolls.
     */
    public boolean onDown(MotionEvent e) {
        return true;
    }

    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return true;
    }

    public void onLongPress(MotionEvent e) {

    }

    /**
     * distanceX and distanceY are the previous position minus the new one, so adding them to the
     * offsets moves the image with the finger.
     */
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (host.networkService == null || holder == null) {
            return false;
        }
        Bitmap bmp = host.networkService.getBroadcastPassiveBinder().getOutputBitmap();
        // Zero-size bitmaps are rejected before fitInside divides by the bitmap's width and
        // height.
        if (bmp == null || bmp.getWidth() == 0 || bmp.getHeight() == 0) {
            return false;
        }

        int illdefineWidth = (int)(viewWidth * zoomScale);
        int newLeft   = (viewWidth - illdefineWidth) / 2;
        int newRight  = newLeft + illdefineWidth;
        int illdefineHeight = (int)(viewHeight * zoomScale);
        int newTop    = (viewHeight - illdefineHeight) / 2;
        int newBottom = newTop + illdefineHeight;
        viewRect.set(newLeft, newTop, newRight, newBottom);
        fitInside(bmp.getWidth(), bmp.getHeight(), viewRect, drawRect);

        {
            // On an axis where the image fits, the offset is reset to 0.
            if (viewWidth < drawRect.width()) {

                // The offset is added first and then clamped to ±(drawRect width − view width)/2.
                offsetX += (int)distanceX;

                int maxoffsetX = (drawRect.width() - viewWidth) / 2;
                if (offsetX < -maxoffsetX) {
                    offsetX = -maxoffsetX;
                }

                if (offsetX > maxoffsetX) {
                    offsetX = maxoffsetX;
                }
            } else {
                offsetX = 0;
            }

            if (viewHeight < drawRect.height()) {

                offsetY += (int)distanceY;

                int maxoffsetY = (drawRect.height() - viewHeight) / 2;
                if (offsetY < -maxoffsetY) {
                    offsetY = -maxoffsetY;
                }
                if (offsetY > maxoffsetY) {
                    offsetY = maxoffsetY;
                }
            } else {
                offsetY = 0;
            }
        }

        drawRect.offset(-offsetX, -offsetY);
        drawFrame(bmp);
        return true;
    }

    public void onShowPress(MotionEvent e) {

    }

    public boolean onSingleTapUp(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Every touch shows the host's controls, whatever gesture follows.
        host.showControl();

        boolean bPinchZoom = handlePinchZoom(motionEvent);

        if (!bPinchZoom) {
            gestureDetector.onTouchEvent(motionEvent);
        }

        // The touch is always consumed, whether or not a gesture used it.
        return true;
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {
        Log.d("belrenor", "surfaceChanged");
        // In the SurfaceHolder callback the second and third ints are the new width and height.
        viewWidth = i1;
        viewHeight = i2;
        // A zero scroll reuses onScroll to refit drawRect to the new size, re-clamp the offsets
        // and redraw.
        onScroll(null, null, 0, 0);
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        Log.d("belrenor", "surfaceCreated");
        // Taking the size from the surface frame gives drawFrame usable dimensions before
        // surfaceChanged arrives.
        this.surfaceReady = true;
        this.viewWidth = surfaceHolder.getSurfaceFrame().width();
        this.viewHeight = surfaceHolder.getSurfaceFrame().height();

        // Erase the surface contents.
        Canvas canvas = this.holder.lockCanvas();
        // When lockCanvas returns null the grey fill is skipped.
        if (canvas != null) {
            canvas.drawColor(0xffbebebe);
            this.holder.unlockCanvasAndPost(canvas);
        }

        if (host.networkService != null) {
            Bitmap bmp = host.networkService.getBroadcastPassiveBinder().getOutputBitmap();
            // drawFrame returns without drawing if the service has no bitmap yet.
            this.drawFrame(bmp);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        Log.d("belrenor", "surfaceDestroyed");
        // drawFrame does nothing after this until surfaceCreated runs again.
        this.surfaceReady = false;
    }


}
