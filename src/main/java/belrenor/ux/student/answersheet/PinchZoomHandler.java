/*
 * Turns two-pointer touch events into zoom changes on a QuizPaperView. An action with both 0x5
 * bits set records the distance between the first two pointers, and a later move rescales the
 * view's zoom by the ratio of the new distance to that one. An action with the 0x6 bits set clears
 * the distance, redraws and sets pinching.
 */
package belrenor.ux.student.answersheet;

import android.view.MotionEvent;

final class PinchZoomHandler
{
  private QuizPaperView paperView;
  private boolean pinching;
  private float lastSpan;

  PinchZoomHandler(QuizPaperView view)
  {
    this.paperView = view;
  }

  private static float spanOf(MotionEvent event)
  {
    double dxSquared = Math.pow(event.getX(0) - event.getX(1), 2.0D);
    double dySquared = Math.pow(event.getY(0) - event.getY(1), 2.0D);
    return (float)Math.sqrt(dxSquared + dySquared);
  }

  // Always clears the flag, whatever value is passed.
  public final void setPinching(boolean value)
  {
    this.pinching = false;
  }

  public final boolean isPinching()
  {
    return this.pinching;
  }

  public final boolean onTouchEvent(MotionEvent event)
  {
    boolean handled = true;
    float zoom;
    if ((event.getAction() & 0x5) == 5)
      this.lastSpan = spanOf(event);
    else if ((event.getAction() & 0x6) == 6)
    {
      this.lastSpan = 0.0F;
      this.paperView.invalidate();
      this.pinching = true;
    }
    else if ((event.getAction() == MotionEvent.ACTION_MOVE) && (this.lastSpan != 0.0F))
    {
      float span = spanOf(event);
      if (Math.abs(span - this.lastSpan) > QuizPaperView.touchSlop)
      {
        // lastSpan 200, span 300 and zoom 1.0 give 1.5; a change smaller than touchSlop keeps the
        // old base.
        zoom = span * this.paperView.getZoom() / this.lastSpan;
        this.paperView.setZoom(zoom);
        this.lastSpan = span;
      }
    }
    else
      handled = false;
    return handled;
  }
}
