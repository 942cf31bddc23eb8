/*
 * Handles a click in the offline update dialog. It permits dismissal, then forwards the click to
 * confirmListener while the update is not done, or hides the license UI once it is done.
 */
package belrenor.ux.student.form;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener
{
    private OfflineUpdateDialog owner;

    DismissClickListener(OfflineUpdateDialog owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int button) {
        owner.dismissAllowed = true;
        if (!owner.done) {
        	if (owner.confirmListener != null) {
				owner.confirmListener.onClick(dialog, button);
			}
        } else {
            if (owner.service != null) {
                owner.service.getWksLicenseBinder().setShowUI(false);
            }
        }
    }
}
