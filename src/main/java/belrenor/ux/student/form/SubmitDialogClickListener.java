/*
 * Handles the confirmation dialog's submit button by calling SurveyForm.slotDlgConfirmSubmitBtnOk,
 * whatever button index the dialog reports.
 */
package belrenor.ux.student.form;

import android.content.DialogInterface;

final class SubmitDialogClickListener
  implements DialogInterface.OnClickListener
{
  private SurveyForm form;

  SubmitDialogClickListener(SurveyForm surveyForm)
  {
    this.form = surveyForm;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    this.form.slotDlgConfirmSubmitBtnOk();
  }
}
