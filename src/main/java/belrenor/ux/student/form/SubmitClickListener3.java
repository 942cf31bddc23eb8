/*
 * Opens the form's submit confirmation dialog when the submit button is tapped; the actual submit
 * happens from that dialog.
 */
package belrenor.ux.student.form;

import android.view.View;

final class SubmitClickListener3
  implements View.OnClickListener
{
  private SurveyForm form;

  SubmitClickListener3(SurveyForm surveyForm)
  {
    this.form = surveyForm;
  }

  @Override
  public final void onClick(View view)
  {
    this.form.submitConfirmDialog.show();
  }
}
