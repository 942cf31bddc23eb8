/*
 * After each edit, trims surrounding whitespace from the name field and stores it in
 * networkService.registerName. Typing "  Ann " stores "Ann", and spaces alone store an empty
 * string, which SubmitClickListener2 rejects when the name is required.
 */
package belrenor.ux.student.form;

import android.text.Editable;
import android.text.TextWatcher;

final class NameTextWatcher implements android.text.TextWatcher {
    private ClassroomRegisterForm form;

    NameTextWatcher(ClassroomRegisterForm aForm) {
        form = aForm;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable e) {
        String text = e.toString();
        text = text.trim();
        form.networkService.registerName = text;
    }
}
