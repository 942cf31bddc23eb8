package belrenor.ux.student.form;

import android.view.MotionEvent;

import belrenor.util.TouchEventListener;

/**
 * While the result badge is shown, a touch on the scroll view hides it so the choices underneath
 * can be seen.
 */
final class ScrollTouchListener
  implements TouchEventListener
{
  final SurveyForm form;

  ScrollTouchListener(SurveyForm surveyForm)
  {
    this.form = surveyForm;
  }

  @Override
  public final void onTouchEvent(MotionEvent event)
  {
    if (this.form.resultImage.isShown()) {
      switch(event.getAction()) {
        // 0 is ACTION_DOWN. 1, 3 and 4 are UP, CANCEL and OUTSIDE, which bring the badge back.
        case 0:
          this.form.activity.runOnUiThread(new HideScrollRunnable(this));
          break;
        case 1:
        case 3:
        case 4:
          this.form.activity.runOnUiThread(new ShowScrollRunnable(this));
      }
    }

  }
}
