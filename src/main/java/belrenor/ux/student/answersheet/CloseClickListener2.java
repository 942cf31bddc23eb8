/*
 * Close-button handler that calls the binder's static stopResult, leaving the view itself
 * untouched.
 */
package belrenor.ux.student.answersheet;

import android.view.View;

import belrenor.network.AnswerSheetJNIBinder;

final class CloseClickListener2 implements View.OnClickListener 
{
	private AnswerSheetResultView owner;

	CloseClickListener2(AnswerSheetResultView owner) 
	{
		this.owner = owner;
	}
	
	@Override
	public final void onClick(View view) 
	{
		AnswerSheetJNIBinder.stopResult();
	}
}
