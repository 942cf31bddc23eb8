/*
 * After any change to the sign-out password field, calls showSignoutInfo, which shows the label,
 * colon and signed-in name and reads networkService, so that service must already be attached.
 */
package belrenor.ux.student.form;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * signout pwd内容变化时实时反馈输入内容给组件
 */
final class SignoutPasswordWatcher implements TextWatcher {

    private ClassroomSigninForm signinForm;

    SignoutPasswordWatcher(ClassroomSigninForm form) {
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
        signinForm.showSignoutInfo();
    }
}
