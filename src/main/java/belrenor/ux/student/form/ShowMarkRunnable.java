/*
 * Shows the correct-answer mark beside one choice on the UI thread; submit posts one of these for
 * each set bit of the expected answer.
 */
package belrenor.ux.student.form;

import android.view.View;

final class ShowMarkRunnable
  implements Runnable
{
  private SurveyForm form;
  private int index;

  ShowMarkRunnable(SurveyForm surveyForm, int index)
  {
    this.form = surveyForm;
    this.index = index;
  }

  @Override
  public final void run()
  {
    this.form.choiceMarks[this.index].setVisibility(View.VISIBLE);
  }
}
