/*
 * Copies the student id and password from the sign-in form into the network service, then asks the
 * service to send sign-in options.
 */
package belrenor.ux.student.form;

import android.view.View;

public final class SignInCredentialsListener implements View.OnClickListener {
    private ClassroomSigninForm owner;

    public SignInCredentialsListener(ClassroomSigninForm owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        this.owner.networkService.signinId = this.owner.studentIdInput.getText().toString();
        // Trimmed after copying, so surrounding spaces never reach the service; "  s01 " is stored
        // as "s01".
        this.owner.networkService.signinId = this.owner.networkService.signinId.trim();
        this.owner.networkService.signinPassword = this.owner.passwordInput.getText().toString();
        this.owner.networkService.signinPassword = this.owner.networkService.signinPassword.trim();
        // Both values must be stored first, since sending happens in the same click.
        this.owner.networkService.sendSigninOptions();
    }
}
