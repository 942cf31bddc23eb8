/*
 * Validates the license key typed into RegisterDialog when its button is pressed and, if it
 * passes, registers it. checkLicenseKey, checkIsMatch and setSystemLicenseInfo run in that order;
 * the first failure logs, shows the failure toast and stops, and only full success calls
 * setRegistered and shows the success toast.
 */
package belrenor.ux.student.form;

import android.content.DialogInterface;
import android.util.Log;

import java.io.UnsupportedEncodingException;

import belrenor.liba.RegisterCheck;

final class LicenseCheckListener implements DialogInterface.OnClickListener {
    private RegisterDialog dialog;

    LicenseCheckListener(RegisterDialog registerDialog) {
        this.dialog = registerDialog;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Upper-casing first lets lower-case input match; characters with no ASCII form become '?'
        // in the bytes.
        String upperCase = this.dialog.licenseInput.getText().toString().toUpperCase();
        try {
            this.dialog.licenseInfo.keyBytes = upperCase.getBytes("US-ASCII");
            RegisterCheck registerCheck = this.dialog.registerCheck;
            if (!RegisterCheck.checkLicenseKey(this.dialog.licenseInfo)) {
                Log.d("belrenor", "DlgRegister: CheckLicenseKey failed");
                this.dialog.networkService.showToast(this.dialog.failedToast);
                return;
            }
            RegisterCheck registerCheck2 = this.dialog.registerCheck;
            if (!RegisterCheck.checkIsMatch(this.dialog.licenseInfo)) {
                Log.d("belrenor", "DlgRegister: CheckIsMatch failed");
                this.dialog.networkService.showToast(this.dialog.failedToast);
                return;
            }
            // Set before setSystemLicenseInfo so the stored info carries this status.
            this.dialog.licenseInfo.status = 1;
            RegisterCheck registerCheck3 = this.dialog.registerCheck;
            if (!RegisterCheck.setSystemLicenseInfo(this.dialog.licenseInfo)) {
                Log.d("belrenor", "DlgRegister: SetSystemLicenseInfo failed");
                this.dialog.networkService.showToast(this.dialog.failedToast);
                return;
            }
            RegisterCheck registerCheck4 = this.dialog.registerCheck;
            RegisterCheck.setRegistered();
            this.dialog.networkService.showToast(this.dialog.successToast);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
}
