/*
 * Forwards cancellation of the progress dialog to its owner by calling the owner's dispatcher a
 * with an empty argument array.
 */
package belrenor.ux.student.form;

import android.content.DialogInterface;

final class CancelListener implements DialogInterface.OnCancelListener
{
    private LoginProgressDialog owner;

    CancelListener(LoginProgressDialog loginprogressdialog)
    {
        owner = loginprogressdialog;
    }

    @Override
    public final void onCancel(DialogInterface dialoginterface)
    {
        owner.dispatcher.a(new Object[0]);
    }
}
