/*
 * When the answer button is clicked, this sends the current question type, as its enum ordinal,
 * with an empty answer string through the native binder.
 */
package belrenor.ux.student.response;

import android.view.View;

import belrenor.network.ResponseJNIBinder;

final class AnswerClickListener implements android.view.View.OnClickListener
{
	private ResponseClientPanel panel;
	
	AnswerClickListener(ResponseClientPanel panel)
	{
		this.panel = panel;
	}
	
	@Override
	public final void onClick(View v)
	{
		ResponseJNIBinder.JNIJTCAnswerQuestion(panel.responseBinder.questionType.ordinal(), "");
	}
}
