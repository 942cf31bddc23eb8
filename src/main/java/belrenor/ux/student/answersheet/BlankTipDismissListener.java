package belrenor.ux.student.answersheet;

import android.widget.PopupWindow;

/**
 * Nothing happens on dismiss. The next selection can reopen the window.
 */
final class BlankTipDismissListener implements PopupWindow.OnDismissListener
{
	private AnswerSheetResultView owner;

	BlankTipDismissListener(AnswerSheetResultView owner) 
	{
	}

	@Override
	public final void onDismiss() {

	}
}
