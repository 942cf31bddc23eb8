/*
 * Handles the Cancel button of the online update dialog. It allows the dialog to close and stops
 * any pending license request if a service is bound. It then hides the license UI when bindFailed
 * is set, or otherwise forwards the click to the caller's listener.
 */
package belrenor.ux.student.form;

import android.content.DialogInterface;

import belrenor.liba.WksLicenseJNIBinder;

final class CancelClickListener implements DialogInterface.OnClickListener
{
    private OnlineUpdateDialog owner;

    CancelClickListener(OnlineUpdateDialog owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int button) {
        // Set first because the dialog's dismiss override does nothing while canDismiss is false.
        owner.canDismiss = true;

        if (owner.service != null) {
            owner.service.getWksLicenseBinder();
            WksLicenseJNIBinder.stopRequest();
        }
        
        if (owner.bindFailed) {
            if (owner.service != null) {
                owner.service.getWksLicenseBinder().setShowUI(false);
            }
        } else {
            if (owner.callerListener != null) {
                owner.callerListener.onClick(dialog, button);
            }
        }
    }
}
