/*
 * Enables or disables the login name dialog's positive button after each edit, by the result of
 * LoginNameDialog.isNonEmpty on the trimmed text.
 */
package belrenor.ux.student.form;

import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;

final class InputWatcher implements TextWatcher {
    private LoginNameDialog dialog;

    InputWatcher(LoginNameDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // Trimming first means input such as three spaces is checked as an empty string.
        String text = editable.toString().trim();
        Button button = this.dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        // The positive button is null before the dialog is shown, so nothing
        // is changed then.
        if(button != null) {
            boolean enabled = LoginNameDialog.isNonEmpty(text);
            button.setEnabled(enabled);
        }

    }

    /**
     * Only the state after an edit matters, so this callback and onTextChanged do nothing.
     */
    @Override
    public final void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence sequence, int start, int before, int count) {
    }
}
