/*
 * Hides the clock icon and the remaining-time text on the UI thread when a restored survey turns
 * out to be already finished.
 */
package belrenor.ux.student.form;

import android.view.View;

final class HideTimerRunnable
  implements Runnable
{
  private SurveyForm form;

  HideTimerRunnable(SurveyForm surveyForm)
  {
    this.form = surveyForm;
  }

  @Override
  public final void run()
  {
    this.form.clockImage.setVisibility(View.INVISIBLE);
    this.form.leftTimeText.setVisibility(View.INVISIBLE);
  }
}
