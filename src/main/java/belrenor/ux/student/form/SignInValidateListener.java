/*
 * Checks the student id and password typed into the sign-out form against the values the network
 * service saved at sign-in. On a match it hides the keyboard, shows the sign-out info and reports
 * success to the service; otherwise it shows an error in the name field.
 */
package belrenor.ux.student.form;

import android.view.View;

import belrenor.classroom.client.R;

public final class SignInValidateListener implements View.OnClickListener {
    private ClassroomSigninForm owner;

    public SignInValidateListener(ClassroomSigninForm owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        String studentId = this.owner.signoutStudentIdInput.getText().toString().trim();
        String password = this.owner.signoutPasswordInput.getText().toString().trim();
        // Case is ignored, so "S01" matches a saved "s01". A mismatch hides the name label and
        // colon and shows the id error.
        if (studentId.compareToIgnoreCase(this.owner.networkService.signinId) != 0) {
            this.owner.signoutNameLabel.setVisibility(View.INVISIBLE);
            this.owner.signoutColonText.setVisibility(View.INVISIBLE);
            this.owner.signoutNameValue.setText(R.string.frm_classroom_signin_id_error);
        } else if (!this.owner.networkService.signinFlagA || password.compareToIgnoreCase(this.owner.networkService.signinPassword) == 0) {
            // The keyboard is hidden before the sign-out info is shown, and the service is told
            // last.
            this.owner.hideKeyboard();
            this.owner.showSignoutInfo();
            this.owner.networkService.onSigninSuccess();
        } else {
            // Reached only when the id matched, the flag is set and the password differs.
            this.owner.signoutNameLabel.setVisibility(View.INVISIBLE);
            this.owner.signoutColonText.setVisibility(View.INVISIBLE);
            this.owner.signoutNameValue.setText(R.string.frm_classroom_signin_password_error);
        }
    }
}
