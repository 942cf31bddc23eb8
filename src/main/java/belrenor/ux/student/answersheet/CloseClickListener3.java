/*
 * Turns a tap on the result dialog's close button into a no-argument emit of that dialog's
 * backSignal.
 */
package belrenor.ux.student.answersheet;

import android.view.View;

final class CloseClickListener3 implements View.OnClickListener
{
	private AnswerSheetResultDialog owner;

    CloseClickListener3(AnswerSheetResultDialog answersheetresultdialog)
    {
    	owner = answersheetresultdialog;
    }

	@Override
	public final void onClick(View view){
        owner.backSignal.a(new Object[0]);
	}
}
