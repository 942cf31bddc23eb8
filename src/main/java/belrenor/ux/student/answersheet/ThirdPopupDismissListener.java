/*
 * Listener the result dialog attaches to its completion popup; each popup gets its own instance,
 * built with the dialog passed in.
 */
package belrenor.ux.student.answersheet;

import android.widget.PopupWindow;

final class ThirdPopupDismissListener implements PopupWindow.OnDismissListener
{
    private AnswerSheetResultDialog owner;

    ThirdPopupDismissListener(AnswerSheetResultDialog answersheetresultdialog)
    {
    }

        /**
         * Dismissing completionPopup triggers no further action from here.
         */
        @Override
        public final void onDismiss(){
        }
}
