package belrenor.ux.student.form;

/**
 * Blanks the form: no title, clock, submit button, choices or result.
 */
final class ResetUiRunnable
  implements Runnable
{
  private SurveyForm form;

  ResetUiRunnable(SurveyForm surveyForm)
  {
    this.form = surveyForm;
  }

  @Override
  public final void run()
  {
    this.form.questionTitle.setText("");
    this.form.clockImage.setVisibility(4);
    this.form.leftTimeText.setVisibility(4);
    this.form.submitButton.setVisibility(4);
    this.form.scrollView.setVisibility(8);
    this.form.resultImage.setVisibility(8);
    this.form.choicesLayout.removeAllViews();
  }
}
