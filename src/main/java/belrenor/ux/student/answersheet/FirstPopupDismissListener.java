/*
 * Dismiss listener for the result dialog's choice popup; closing that popup triggers nothing
 * further.
 */
package belrenor.ux.student.answersheet;

import android.widget.PopupWindow;

final class FirstPopupDismissListener implements PopupWindow.OnDismissListener
{
    private AnswerSheetResultDialog owner;

    FirstPopupDismissListener(AnswerSheetResultDialog answersheetresultdialog)
    {
    }

        @Override
        public final void onDismiss(){
        }
}
