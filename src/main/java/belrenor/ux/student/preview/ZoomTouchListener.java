/*
 * Routes touches on the ZoomTextureView. When displayRect has a size and the pool's player.T()
 * returns true, it tracks whether a press started and stayed inside displayRect, sets the view's
 * touchActive flag and records the last point. When player.T() returns false, events go to the
 * view's pinch-zoom handler instead. Every event is reported as consumed.
 */
package belrenor.ux.student.preview;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

final class ZoomTouchListener implements View.OnTouchListener
{
    private ZoomTextureView view;
    private VideoDecoderPool owner;

    ZoomTouchListener(ZoomTextureView zoomTextureView, VideoDecoderPool owner)
    {
       view = zoomTextureView;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event)
    {
        int x = (int) event.getX();
        int y = (int) event.getY();
        int action = (event.getAction() & MotionEvent.ACTION_MASK);

        // A rect counts as set if either side is non-zero; a fresh Rect stays all zeros until
        // handlePinchZoom fills it.
        boolean hasValidDisplayRect = view.displayRect.width() != 0 || view.displayRect.height() != 0;
        int startX = hasValidDisplayRect ? view.displayRect.left : 0;
        int endX = hasValidDisplayRect ? view.displayRect.left + view.displayRect.width() : 0;
        int startY = hasValidDisplayRect ? view.displayRect.top : 0;
        int endY = hasValidDisplayRect ? view.displayRect.top + view.displayRect.height() : 0;

        // Rect.contains includes the left and top edges but not the right and bottom, and is false
        // for an empty rect.
        view.touchInside = view.displayRect.contains(x, y);
        if (hasValidDisplayRect && view.owner.player.T())
        {
            switch (action)
            {
                case MotionEvent.ACTION_DOWN:
                {
                    if (view.touchInside)
                    {
                        view.touchActive = true;
                    }
                    break;
                }
                case MotionEvent.ACTION_MOVE:
                {
                    // Dragging out of the rect cancels an active press; dragging back in does not
                    // restore it.
                    if (!view.touchInside && view.touchActive)
                    {
                        view.touchActive = false;
                    }
                    break;
                }
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_OUTSIDE:
                {
                    if (!view.touchInside && view.touchActive)
                    {
                        view.touchActive = false;
                    }
                    break;
                }
                case MotionEvent.ACTION_UP:
                {
                    Log.e("test", "MotionEvent.ACTION_UP");
                    // A release outside clears the flag, while a release inside leaves touchActive
                    // set.
                    if (!view.touchInside)
                    {
                        view.touchActive = false;
                    }
                    break;
                }
            }
            // The last point is recorded only in this branch; pinch events do not update it.
            view.lastTouchX = x;
            view.lastTouchY = y;
        }

        else if (!view.owner.player.T())
        {
            if (view.handlePinchZoom(event))
            return true;
        }

        return true;
    }
}
