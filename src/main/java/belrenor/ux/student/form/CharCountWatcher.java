/*
 * Keeps a dialog's character-count label in step with its text field by writing the field's
 * current length after every edit.
 */
package belrenor.ux.student.form;

import android.text.Editable;
import android.text.TextWatcher;

final class CharCountWatcher implements TextWatcher {
    private EditTextDialog owner;

    CharCountWatcher(EditTextDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // The length is read from the owner's editText rather than the passed Editable, so "abc"
        // shows "3".
        this.owner.currentCharsLabel.setText(String.valueOf(this.owner.editText.getText().length()));
    }
}
