/*
 * When the sign-in student id field loses focus with non-blank text, sends the trimmed id through
 * sendSignInCheck with first argument 1 and an empty third argument; gaining focus does nothing.
 */
package belrenor.ux.student.form;

import android.view.View;

/**
 * 学号输入失去焦点后的处理函数
 */
final class StudentIdFocusListener implements View.OnFocusChangeListener {
    private ClassroomSigninForm signinForm;

    StudentIdFocusListener(ClassroomSigninForm form) {
        signinForm = form;
    }

    @Override
    public void onFocusChange(View v, boolean b) {
        if(! b){
            // student id
            String studentId = signinForm.studentIdInput.getText().toString().trim();

            if(! studentId.isEmpty()){
                signinForm.networkService.sendSignInCheck(1, studentId, "");
            }
        }
    }
}
