/*
 * Opens the form's clear-history confirmation dialog on a button tap; the dialog's confirm button
 * does the clearing.
 */
package belrenor.ux.student.form;

import android.view.View;

final class ClearHistoryButtonListener2 implements android.view.View.OnClickListener
{
	private QuizResultForm2 form;
	ClearHistoryButtonListener2(QuizResultForm2 form)
	{
		this.form= form;		
	}
    @Override
    public final void onClick(View flag)
    {
    	form.clearDialog.show();

    }
}
