/*
 * Dismiss callback set on the true/false popup window; it takes no action when that popup closes.
 */
package belrenor.ux.student.answersheet;

import android.widget.PopupWindow;

final class TrueFalseTipDismissListener implements PopupWindow.OnDismissListener
{
	private AnswerSheetResultView owner;

	TrueFalseTipDismissListener(AnswerSheetResultView owner) 
	{
	}

	@Override
	public final void onDismiss() {

	}
}
