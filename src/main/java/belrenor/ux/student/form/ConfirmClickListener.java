package belrenor.ux.student.form;

import android.content.DialogInterface;

final class ConfirmClickListener implements DialogInterface.OnClickListener {
    private LoginNameDialog dialog;

    ConfirmClickListener(LoginNameDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Emits okSignal with no arguments; the button pressed is not passed on.
        this.dialog.okSignal.emit(new Object[0]);
    }
}
