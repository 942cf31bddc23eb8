package belrenor.ux.student.form;

import android.content.DialogInterface;

final class ConfirmClickListener implements DialogInterface.OnClickListener {
    private LoginNameDialog dialog;

    ConfirmClickListener(LoginNameDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Emits confirmSignal with no arguments; the button pressed is not passed on.
        this.dialog.confirmSignal.emit(new Object[0]);
    }
}
