/*
 * Click listener attached to the question image; its handler only reads the form reference and
 * performs no action.
 */
package belrenor.ux.student.form;

import android.view.View;

final class ImageClickListener
  implements View.OnClickListener
{
  private SurveyForm form;

  ImageClickListener(SurveyForm surveyForm)
  {
    this.form = surveyForm;
  }

  @Override
  public final void onClick(View view)
  {
    SurveyForm form = this.form;
  }
}
