/*
 * Touch hook for the scrollable question area. It fades the result image out while a finger is
 * down and back in when the gesture ends, posting HideScrollRunnable and ShowScrollRunnable to the
 * UI thread.
 */
package belrenor.ux.student.form;

import android.view.MotionEvent;

import belrenor.util.TouchEventListener;

final class ScrollTouchListener
  implements TouchEventListener
{
  /**
   * Package-visible so that both posted runnables can reach the form through this listener.
   */
  final SurveyForm form;

  ScrollTouchListener(SurveyForm surveyForm)
  {
    this.form = surveyForm;
  }

  @Override
  public final void onTouchEvent(MotionEvent event)
  {
    // Nothing happens unless the result image is actually on screen, which only happens after a
    // result has been shown.
    if (this.form.resultImage.isShown()) {
      switch(event.getAction()) {
        // UP, CANCEL and OUTSIDE bring the badge back.
        case MotionEvent.ACTION_DOWN:
          this.form.activity.runOnUiThread(new HideScrollRunnable(this));
          break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_OUTSIDE:
          this.form.activity.runOnUiThread(new ShowScrollRunnable(this));
      }
    }

  }
}
