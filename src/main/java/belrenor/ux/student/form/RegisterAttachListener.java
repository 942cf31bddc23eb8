/*
 * Reacts to the registration root view being attached to or detached from a window. Both events
 * call MainActivity.onFormViewAttachChanged. On detach it also asks the input method manager to
 * hide the soft keyboard for each of the three input fields and clears their focus, so none of
 * them keeps the cursor once the form leaves the window.
 */
package belrenor.ux.student.form;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class RegisterAttachListener implements View.OnAttachStateChangeListener {
    private ClassroomRegisterForm form;

    RegisterAttachListener(ClassroomRegisterForm aForm) {
        form = aForm;
    }

    @Override
    public final void onViewAttachedToWindow(View v) {
        Activity activity = form.activity;
        MainActivity.onFormViewAttachChanged();
    }

    @Override
    public final void onViewDetachedFromWindow(View v) {
        Activity activity = form.activity;
        MainActivity.onFormViewAttachChanged();

        // 收起软键盘并清除输入框焦点
        InputMethodManager imm = (android.view.inputmethod.InputMethodManager) form.activity.getSystemService("input_method");
        imm.hideSoftInputFromWindow(form.nameEdit.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(form.classNameEdit.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(form.studentIdEdit.getWindowToken(), 0);
        form.nameEdit.clearFocus();
        form.classNameEdit.clearFocus();
        form.studentIdEdit.clearFocus();
    }
}
