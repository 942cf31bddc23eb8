/*
 * After a wrong final submit on a true/false question, shows the correct-answer mark: expected 0
 * marks the first (true) choice, and any other value marks the second.
 */
package belrenor.ux.student.form;

import android.view.View;

final class ShowFalseMarkRunnable
  implements Runnable
{
  private SurveyForm form;
  private int expected;

  ShowFalseMarkRunnable(SurveyForm surveyForm, int expected)
  {
    this.form = surveyForm;
    this.expected = expected;
  }

  @Override
  public final void run()
  {
    if (this.expected == 0) {
      this.form.choiceMarks[0].setVisibility(View.VISIBLE);
    } else {
      this.form.choiceMarks[1].setVisibility(View.VISIBLE);
    }

  }
}
