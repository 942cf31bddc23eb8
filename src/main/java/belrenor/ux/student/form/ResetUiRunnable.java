/*
 * Puts the survey screen into its empty state on the UI thread. It clears the title, hides the
 * timer, the submit button, the scroll area and the result image, and removes every choice row.
 */
package belrenor.ux.student.form;

import android.view.View;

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
    this.form.clockImage.setVisibility(View.INVISIBLE);
    this.form.leftTimeText.setVisibility(View.INVISIBLE);
    this.form.submitButton.setVisibility(View.INVISIBLE);
    this.form.scrollView.setVisibility(View.GONE);
    this.form.resultImage.setVisibility(View.GONE);
    this.form.choicesLayout.removeAllViews();
  }
}
