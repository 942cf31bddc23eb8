/*
 * Dialog button handler that, whichever button it is attached to, asks the license dialog's owner
 * (reached through host.host) to retry login.
 */
package belrenor.ux.student.form;

import android.content.DialogInterface;

final class CancelClickListener2 implements DialogInterface.OnClickListener
{
    private LicenseDialog host;

    CancelClickListener2(LicenseDialog dialog)
    {
        this.host = dialog;
    }

    public final void onClick(DialogInterface dialog, int which)
    {
        this.host.host.onLoginRetry();
    }
}
