/*
 * On the dialog's confirm button, copies four input fields into the network service's sign-in
 * fields, then sends them.
 */
package belrenor.ux.student.form;

import android.content.DialogInterface;
import android.widget.EditText;

final class SignInFormSaveListener implements DialogInterface.OnClickListener {
    private ClassroomSigninForm owner;
    private EditText nameInput;
    private EditText idInput;
    private EditText pwdInput;
    private EditText remarkInput;

    /**
     * The four fields are held by position, and onClick writes them to the service in that same
     * order.
     */
    SignInFormSaveListener(ClassroomSigninForm owner, EditText nameInput, EditText idInput, EditText pwdInput, EditText remarkInput) {
        this.owner = owner;
        this.nameInput = nameInput;
        this.idInput = idInput;
        this.pwdInput = pwdInput;
        this.remarkInput = remarkInput;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Each value is trimmed, so an empty or whitespace-only field is stored as an empty
        // string.
        owner.networkService.signinName = this.nameInput.getText().toString().trim();
        owner.networkService.signinClass = this.idInput.getText().toString().trim();
        owner.networkService.signinSchool = this.pwdInput.getText().toString().trim();
        owner.networkService.signinGrade = this.remarkInput.getText().toString().trim();
        // Sending comes last, so the service sees all four new values.
        owner.networkService.sendSigninFields();
    }
}
