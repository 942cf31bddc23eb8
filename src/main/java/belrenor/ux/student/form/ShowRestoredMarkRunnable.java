/*
 * Shows the correct-answer mark next to one choice on the UI thread while refresh restores a
 * finished, wrongly answered survey.
 */
package belrenor.ux.student.form;

import android.view.View;

final class ShowRestoredMarkRunnable
  implements Runnable
{
  private SurveyForm form;
  private int index;

  ShowRestoredMarkRunnable(SurveyForm surveyForm, int index)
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
