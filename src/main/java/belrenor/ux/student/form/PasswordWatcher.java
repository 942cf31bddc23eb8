/*
 * Clears the sign-in form's prompt text after any change to the password field, so an earlier
 * password-error or check message disappears as soon as the user edits it; the other two callbacks
 * do nothing.
 */
package belrenor.ux.student.form;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 密码输入检测：清空提示文字
 */
final class PasswordWatcher implements TextWatcher {

    private ClassroomSigninForm signinForm;

    PasswordWatcher(ClassroomSigninForm form) {
        signinForm = form;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        signinForm.signinPromptText.setText("");
    }
}
