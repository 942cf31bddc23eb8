/*
 * Handles the delete dialog's OK button by calling the form, which removes the single entry
 * recorded when its delete control was tapped.
 */
package belrenor.ux.student.form;

import android.content.DialogInterface;

final class ConfirmDeleteListener2 implements android.content.DialogInterface.OnClickListener
{
	private QuizResultForm2 form;
	ConfirmDeleteListener2(QuizResultForm2 form){
		this.form = form;
	}
	@Override
	public final void onClick(DialogInterface arg0, int arg1)
    {
		form.slotDlgConfirmDeleteOk();
        return;

    }
}
