/*
 * Shows the correct or wrong badge on the UI thread for a restored, finished survey. The
 * comparison is exact: for multiple choice, answer 3 against expected 7 counts as wrong even
 * though both picked choices are correct.
 */
package belrenor.ux.student.form;

import android.view.View;

import belrenor.classroom.client.R;

final class ShowRestoredResultRunnable
  implements Runnable
{
  private SurveyForm form;
  private int answer;
  private int expected;

  ShowRestoredResultRunnable(SurveyForm surveyForm, int answer, int expected)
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
