/*
 * Validates the registration form when submit is clicked, and calls sendRegisterInfo only when
 * every required field holds text.
 */
package belrenor.ux.student.form;

import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

final class SubmitClickListener2 implements View.OnClickListener {
    private ClassroomRegisterForm form;

    SubmitClickListener2(ClassroomRegisterForm aForm) {
        form = aForm;
    }

    @Override
    public final void onClick(View view) {
        boolean flag_name = (form.networkService.registerInfo.flags & ClassroomRegisterForm.FLAG_REQUIRE_NAME) != 0;
        boolean flag_class = (form.networkService.registerInfo.flags & ClassroomRegisterForm.FLAG_REQUIRE_CLASS) != 0;
        boolean flag_id = (form.networkService.registerInfo.flags & ClassroomRegisterForm.FLAG_REQUIRE_ID) != 0;
        // Fields are checked in name, class, ID order, and only the first missing one gets a toast
        // and focus. With flags 7 and both name and ID empty, only the name message shows.
        if (flag_name && !ClassroomRegisterForm.isNotEmpty(form.networkService.registerName)) {
            form.nameEdit.requestFocus();
            android.widget.Toast toast = Toast.makeText(form.activity, form.nullNameMessage, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } else if (flag_class && !ClassroomRegisterForm.isNotEmpty(form.networkService.registerPhone)) {
            form.classNameEdit.requestFocus();
            android.widget.Toast toast = Toast.makeText(form.activity, form.nullClassMessage, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } else if (flag_id && !ClassroomRegisterForm.isNotEmpty(form.networkService.registerEmail)) {
            form.studentIdEdit.requestFocus();
            android.widget.Toast toast = Toast.makeText(form.activity, form.nullIdMessage, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } else {
            // Reached only when every flagged field is non-empty. Fields whose flag is clear are
            // not checked and may be empty or null.
            form.networkService.sendRegisterInfo();
        }
    }
}
