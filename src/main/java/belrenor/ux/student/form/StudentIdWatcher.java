/*
 * After each edit of the sign-in student id, enables the sign-in button only when the trimmed text
 * is non-empty and clears the prompt text, so an input of "  " keeps the button disabled.
 */
package belrenor.ux.student.form;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 学号输入检测：确认按钮是否启用，清空提示文字
 */
final class StudentIdWatcher implements TextWatcher {

    private ClassroomSigninForm signinForm;

    StudentIdWatcher(ClassroomSigninForm form) {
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

        signinForm.signinButton.setEnabled(!text.isEmpty());
        signinForm.signinPromptText.setText("");
    }
}
