/*
 * After each edit, trims surrounding whitespace from the class-name field and stores it in
 * networkService.registerPhone. refresh reads that field back into classNameEdit, and
 * SubmitClickListener2 checks it when the class flag is set.
 */
package belrenor.ux.student.form;

import android.text.Editable;
import android.text.TextWatcher;

final class ClassNameTextWatcher implements android.text.TextWatcher {
    private ClassroomRegisterForm form;

    ClassNameTextWatcher(ClassroomRegisterForm aForm) {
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
        form.networkService.registerPhone = text;
    }
}
