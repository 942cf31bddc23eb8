/*
 * After each edit of the sign-out student id, enables the sign-out button only when the trimmed
 * text is non-empty, then shows the signed-in name through showSignoutInfo.
 */
package belrenor.ux.student.form;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * signout id内容变化时实时反馈输入内容给组件
 */
final class SignoutStudentIdWatcher implements TextWatcher {

    private ClassroomSigninForm signinForm;

    SignoutStudentIdWatcher(ClassroomSigninForm form) {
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
        String text = s.toString();
        text = text.trim();

        // Trimming first means an id of only spaces, such as "   ", leaves the button disabled.
        signinForm.signoutButton.setEnabled(!text.isEmpty());
        signinForm.showSignoutInfo();
    }
}
