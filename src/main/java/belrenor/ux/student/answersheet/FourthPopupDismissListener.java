/*
 * Listener the result dialog attaches to its essay popup; each popup gets its own instance, built
 * with the dialog passed in.
 */
package belrenor.ux.student.answersheet;

import android.widget.PopupWindow;

final class FourthPopupDismissListener implements PopupWindow.OnDismissListener
{
	private AnswerSheetResultDialog owner;

    FourthPopupDismissListener(AnswerSheetResultDialog answersheetresultdialog)
    {
    }

        /**
         * Dismissing essayPopup triggers no further action from here.
         */
        @Override
        public final void onDismiss(){
        }
}
