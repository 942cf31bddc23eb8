/*
 * Enables the sign-in dialog's positive button only while the watched text holds something other
 * than whitespace.
 */
package belrenor.ux.student.form;

import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;

final class ConfirmButtonWatcher implements TextWatcher {
    private ClassroomSigninForm owner;

    ConfirmButtonWatcher(ClassroomSigninForm owner) {
        this.owner = owner;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // Trimming first means input of only spaces, such as "   ", leaves the button disabled.
        owner.signinDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(!s.toString().trim().isEmpty());
    }
}
