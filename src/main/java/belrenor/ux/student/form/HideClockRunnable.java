/*
 * Hides the clock icon and the remaining-time text on the UI thread once a final submit has
 * stopped the countdown.
 */
package belrenor.ux.student.form;

import android.view.View;

final class HideClockRunnable
  implements Runnable
{
  private SurveyForm form;

  HideClockRunnable(SurveyForm surveyForm)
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
