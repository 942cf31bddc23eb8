/*
 * Runs ten seconds after a held press on the about dialog's online button; with a bound service
 * and a native license state other than normal, it opens ActiveModeDialog and dismisses the about
 * dialog, which takes effect only if dismissAllowed is set.
 */
package belrenor.ux.student.form;

import belrenor.liba.LicenseState;
import belrenor.liba.WksLicenseJNIBinder;

final class LicenseStatusChecker implements Runnable {
    private AboutDialog2 dialog;

    LicenseStatusChecker(AboutDialog2 aboutDialog) {
        this.dialog = aboutDialog;
    }

    @Override // java.lang.Runnable
    public final void run() {
        if (dialog.service != null) {
            dialog.service.getWksLicenseBinder();
            if (WksLicenseJNIBinder.getWksLicenseState() != LicenseState.STATE_NORMAL.ordinal()) {
                ActiveModeDialog.create(dialog.getContext()).show();
                dialog.dismiss();
            }
        }
    }
}
