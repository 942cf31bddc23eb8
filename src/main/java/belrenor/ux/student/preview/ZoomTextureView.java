/*
 * A TextureView that wires its own surface and touch listeners to a VideoDecoderPool and lets a
 * two-finger pinch zoom the decoded video. handlePinchZoom turns the change in finger spacing into
 * zoomFactor and clamps it against the visible video size relative to the view. It then builds a
 * centred videoRect of the zoomed size, fits a rect with the video's aspect inside it as
 * displayRect, clamps the pan offsets, and sends the result to the pool's renderer.
 * ZoomTouchListener hit-tests against displayRect and stores the last touch point and touch state
 * in the fields here.
 */
package belrenor.ux.student.preview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.TextureView;

//TextureView 支持缩放
@SuppressLint("ViewConstructor")
public final class ZoomTextureView extends TextureView
{
    /**
     * The pool whose view size, rotation, visible rect and renderer the zoom code reads.
     */
    final VideoDecoderPool owner;
    final Rect videoRect = new Rect();
    /**
     * The aspect-fitted, panned region last sent to the renderer, also used for touch hit-testing.
     */
    final Rect displayRect = new Rect();
    int lastTouchX;
    int lastTouchY;
    boolean touchActive;
    int panX = 0;
    int panY = 0;

    /**
     * -1 means no pinch is in progress; the first two-finger event only records the distance.
     */
    double lastPinchDistance = -1;
    boolean touchInside = false;
    double zoomFactor = 1.0;

    @SuppressLint("ClickableViewAccessibility")
    public ZoomTextureView(VideoDecoderPool owner, Context context, AttributeSet attrs)
    {
        super(context, null);
        this.owner = owner;
        lastTouchX = -1;
        lastTouchY = -1;
        
        // Both listeners receive this view and reach the pool through its owner field.
        setSurfaceTextureListener(new SurfaceListener(this, owner));
        setOnTouchListener(new ZoomTouchListener(this, owner));
    }
    /**
     * Writes into dst a rect with client's aspect ratio fitted inside sourceRect and centred along
     * the spare axis. Example: source 1000x500 at the origin and client 1920x1080 give wRatio 0.52
     * and hRatio 0.463; wRatio is larger, so dst keeps height 500, width about 889, left (1000 -
     * 889) / 2 = 55.
     */
    private static void fitRect(int clientWidth, int clientHeight, Rect sourceRect, Rect dst)
    {
        double wRatio = (double) sourceRect.width() / clientWidth;
        double hRatio = (double) sourceRect.height() / clientHeight;
        if (wRatio > hRatio)
        {
            // show a strip from top to bottom
            dst.left = (int) (sourceRect.left + (sourceRect.width() - clientWidth * hRatio) / 2.0);
            dst.top = sourceRect.top;
            dst.right = (int) (dst.left + clientWidth * hRatio);
            dst.bottom = (int) (sourceRect.top + clientHeight * hRatio);
        }
        else
        {
            // show a strip from left to right
            dst.left = sourceRect.left;
            dst.top = (int) (sourceRect.top + (sourceRect.height() - clientHeight * wRatio) / 2.0);
            dst.right = (int) (sourceRect.left + clientWidth * wRatio);
            dst.bottom = (int) (dst.top + clientHeight * wRatio);
        }
    }
    // Two-finger pinch zoom of the rendered video
    boolean handlePinchZoom(MotionEvent event)
    {
        int width = owner.viewWidth;
        int height = owner.viewHeight;
        if (event.getPointerCount() == 2)
        {

            // Compared without masking, so ACTION_POINTER_UP matches the first pointer lifting and
            // ACTION_POINTER_2_UP the second; either ends the pinch, and the next two-finger event
            // starts from a fresh distance.
            if (event.getAction() == MotionEvent.ACTION_POINTER_UP || event.getAction() == MotionEvent.ACTION_POINTER_2_UP)
            {
                lastPinchDistance = -1;
            }
            else
            {
                MotionEvent.PointerCoords p1 = new MotionEvent.PointerCoords();
                MotionEvent.PointerCoords p2 = new MotionEvent.PointerCoords();
                event.getPointerCoords(0, p1);
                event.getPointerCoords(1, p2);

                double distance = Math.sqrt(Math.pow(p1.x - p2.x, 2) + Math.pow(p1.y - p2.y, 2));
                if (lastPinchDistance >= 0)
                {
                    // Truncated to whole pixels; each 200 px of spread changes zoomFactor by 1.0,
                    // so fingers moving 50 px apart add 0.25.
                    int diff = (int) (distance - lastPinchDistance);
                    if (diff != 0)
                    {
                        zoomFactor += (double) diff / 200.0;
                        double xZoomFactor = 0;
                        double yZoomFactor = 0;
                        int offsetWidth = owner.visibleRect.width();
                        int offsetHeight = owner.visibleRect.height();
                        // At 90 or 270 degrees the video lies sideways, so its width and height
                        // swap before being compared with the view.
                        if(owner.rotation == 90 || owner.rotation == 270){
                            offsetWidth = owner.visibleRect.height();
                            offsetHeight = owner.visibleRect.width();
                        }
                        // Ratios of video size to view size: 640x360 in a 1080x1920 view gives x
                        // 0.593 and y 0.1875.
                        xZoomFactor = (double)offsetWidth / owner.viewWidth;
                        yZoomFactor = (double)offsetHeight / owner.viewHeight;
                        
                        
                        // Video smaller than the view on both axes keeps zoom between the larger
                        // ratio and 1.0; the example above clamps to 0.593..1.0.
                        if(offsetWidth < owner.viewWidth && offsetHeight < owner.viewHeight)
                        {
                            // 视频分辨率比较小的时候（< viewW and < viewH）
                            if (zoomFactor > 1.0) zoomFactor = 1.0;// 最大1.0 
                            
                            if(xZoomFactor > yZoomFactor)
                            {
                                if (zoomFactor < xZoomFactor)
                                {
                                    zoomFactor = xZoomFactor;
                                }
                            } 
                            else
                            {
                                if (zoomFactor < yZoomFactor)
                                {
                                    zoomFactor = yZoomFactor;
                                }
                            } 
                        }
                        else
                        {
                            // 视频分辨率比较大的时候（> viewW or > viewH）
                            if (zoomFactor < 1.0) zoomFactor = 1.0;// 最小1.0
                                
                            // Here the larger ratio is at least 1.0, so zoom ends between 1.0 and
                            // that ratio: 1920x1080 in a 1080x1920 view gives 1.0..1.78.
                            if (xZoomFactor > yZoomFactor)
                            {
                                if(zoomFactor > xZoomFactor) zoomFactor = xZoomFactor;
                            }
                            else
                            {
                                if(zoomFactor > yZoomFactor) zoomFactor = yZoomFactor;
                            }
                        }
                        Log.d("monotor", " dst:" + ZoomTextureView.this.displayRect.toString() + " mZoomFactor:" + zoomFactor + " yZoomFactor:" + yZoomFactor + " x:" + xZoomFactor);
                        
                        
                        // The zoomed frame is centred in the view: width 1080 at zoom 0.8 gives zw
                        // 864 and zx 108.
                        int zw = (int) (width * zoomFactor);
                        int zh = (int) (height * zoomFactor);
                        int zx = (width - zw) / 2;
                        int zy = (height - zh) / 2;
                        
                        // 重新计算videoRect
                        videoRect.set(zx, zy, zx + zw, zy + zh);
                        

                        // displayRect gets the video's aspect (offsetWidth:offsetHeight) fitted
                        // inside videoRect.
                        fitRect(offsetWidth, offsetHeight, videoRect, displayRect);
                        
                        
                        
                        // set top left according to pan feature
                        if (width < displayRect.width())
                        {
                            int d = (displayRect.width() - width) / 2;
                            if (panX < -d) panX = -d;
                            if (panX > d) panX = d;
                        }
                        else
                        {
                            panX = 0;
                        }
                        if (height < displayRect.height())
                        {
                            int d = (displayRect.height() - height) / 2;
                            if (panY < -d) panY = -d;
                            if (panY > d) panY = d;
                        }
                        else
                        {
                            panY = 0;
                        }
                        // Shifting by the negated pan moves the video opposite to the pan value.
                        displayRect.offset(-panX, -panY);

                        Log.d("monotor", " dst:" + ZoomTextureView.this.displayRect.toString());
                        owner.renderer.setLayout(displayRect.left, displayRect.top, displayRect.width(), displayRect.height(), -1);
                    }
                }
                // Stored even when diff was zero, so each event is compared with the previous
                // event's spacing.
                lastPinchDistance = distance;
            }
            // Any two-finger event is consumed, whether or not it changed the zoom.
            return true;
        }

        // When one finger remains after a pinch, the stored distance is cleared and the event is
        // reported as handled.
        if (lastPinchDistance >= 0 && event.getPointerCount() == 1)
        {
            lastPinchDistance = -1;
            return true;
        }
        return false;
    }
}
