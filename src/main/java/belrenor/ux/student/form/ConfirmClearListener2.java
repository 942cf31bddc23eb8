/*
 * Handles the clear-history dialog's positive button by handing control to the form, which drops
 * every listed result; the button index is ignored.
 */
package belrenor.ux.student.form;

import android.content.DialogInterface;

final class ConfirmClearListener2 implements android.content.DialogInterface.OnClickListener
{
	private QuizResultForm2 form;
	ConfirmClearListener2(QuizResultForm2 form)
	{
		this.form = form;		
	}
    @Override
    public final void onClick(DialogInterface dialoginterface, int flag)
    {
    	form.slotDlgConfirmClearOk();
    }
}
