package belrenor.ux.student.form;

/**
 * Hides the countdown when a restored survey is already finished.
 */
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
    this.form.clockImage.setVisibility(4);
    this.form.leftTimeText.setVisibility(4);
  }
}
