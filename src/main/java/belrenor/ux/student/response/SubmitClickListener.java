/*
 * When submit is clicked, this sends the current question type ordinal and the text typed in the
 * panel's answer field through the native binder.
 */
package belrenor.ux.student.response;

import android.view.View;

import belrenor.network.ResponseJNIBinder;

final class SubmitClickListener implements View.OnClickListener
{
	private ResponseClientPanel panel;

	SubmitClickListener(ResponseClientPanel panel)
	{
		this.panel = panel;
	}

	@Override
	public final void onClick(View v)
	{
		ResponseJNIBinder.JNIJTCAnswerQuestion(panel.responseBinder.questionType.ordinal(), panel.answerInput.getEditableText().toString());
	}
}
