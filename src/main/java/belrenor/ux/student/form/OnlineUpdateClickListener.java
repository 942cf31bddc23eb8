/*
 * Wraps the online update button: it first allows dismissal so the dialog can close after the
 * press, then calls the caller's online listener if one was given.
 */
package belrenor.ux.student.form;

import android.content.DialogInterface;

final class OnlineUpdateClickListener implements DialogInterface.OnClickListener {
    private AboutDialog2 dialog;

    OnlineUpdateClickListener(AboutDialog2 aboutDialog) {
        this.dialog = aboutDialog;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.dialog.dismissAllowed = true;
        if (this.dialog.onlineUpdateListener != null) {
            this.dialog.onlineUpdateListener.onClick(dialogInterface, i);
        }
    }
}
