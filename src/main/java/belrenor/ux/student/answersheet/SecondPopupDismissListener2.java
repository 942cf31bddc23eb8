/*
 * Dismiss listener for the result dialog's true/false popup; closing that popup triggers nothing
 * further.
 */
package belrenor.ux.student.answersheet;

import android.widget.PopupWindow;

final class SecondPopupDismissListener2 implements PopupWindow.OnDismissListener
{
	private AnswerSheetResultDialog owner;

    SecondPopupDismissListener2(AnswerSheetResultDialog answersheetresultdialog)
    {
    }

        @Override
        public final void onDismiss(){
        }
}
