/*
 * Dialog button handler that sends the sign-in fields already stored on the owner's network
 * service; it reads no input itself.
 */
package belrenor.ux.student.form;

import android.content.DialogInterface;

final class SignInConfirmListener implements DialogInterface.OnClickListener {
    private ClassroomSigninForm owner;

    SignInConfirmListener(ClassroomSigninForm owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.owner.networkService.sendSigninFields();
    }
}
