/*
 * Dialog button handler that cancels the dialog on any click, which also runs any cancel listener
 * set on that dialog.
 */
package belrenor.ux.student.form;

import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnClickListener {
    private QuizFrame owner;

    DialogCancelListener(QuizFrame ref) {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
