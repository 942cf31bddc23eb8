/*
 * After each edit, trims surrounding whitespace from the student ID field and stores it in
 * networkService.registerEmail. refresh reads registerEmail back into studentIdEdit, and
 * SubmitClickListener2 requires it to be non-empty when the ID flag is set.
 */
package belrenor.ux.student.form;

import android.text.Editable;
import android.text.TextWatcher;

final class StudentIdTextWatcher implements android.text.TextWatcher {
    private ClassroomRegisterForm form;

    StudentIdTextWatcher(ClassroomRegisterForm aForm) {
        form = aForm;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        String text = editable.toString();
        text = text.trim();
        form.networkService.registerEmail = text;
    }
}
