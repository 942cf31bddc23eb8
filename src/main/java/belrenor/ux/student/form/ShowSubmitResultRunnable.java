/*
 * Shows the result badge on the UI thread after a final submit: survey_correct when the submitted
 * answer exactly equals the expected value, otherwise survey_wrong. For example, true/false answer
 * 2 (nothing chosen) against expected 0 shows wrong.
 */
package belrenor.ux.student.form;

import android.view.View;

import belrenor.classroom.client.R;

final class ShowSubmitResultRunnable
  implements Runnable
{
  private SurveyForm form;
  private int answer;
  private int expected;

  ShowSubmitResultRunnable(SurveyForm surveyForm, int answer, int expected)
  {
    this.form = surveyForm;
    this.answer = answer;
    this.expected = expected;
  }

  @Override
  public final void run()
  {
    if (this.answer == this.expected) {
      this.form.resultImage.setImageResource(R.drawable.survey_correct);
      this.form.resultImage.setVisibility(View.VISIBLE);
    } else {
      this.form.resultImage.setImageResource(R.drawable.survey_wrong);
      this.form.resultImage.setVisibility(View.VISIBLE);
    }

  }
}
