/*
 * Dismiss callback set on the essay tip window; it does nothing when that window closes.
 */
package belrenor.ux.student.answersheet;

import android.widget.PopupWindow;

final class TipDismissListener implements PopupWindow.OnDismissListener
{
	private AnswerSheetResultView owner;

	TipDismissListener(AnswerSheetResultView owner) 
	{
	}

	@Override
	public final void onDismiss() {

	}
}
