package belrenor.ux.student.form;

import android.view.View;

/**
 * When the form's layout shrinks (the soft keyboard opened), scrolls the focused field back into
 * view.
 */
final class RegisterLayoutChangeListener implements View.OnLayoutChangeListener {
    private ClassroomRegisterForm form;

    RegisterLayoutChangeListener(ClassroomRegisterForm aForm) {
        form = aForm;
    }

    @Override
    public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        View focused = v.findFocus();
        if (bottom < oldBottom && focused != null && form.scrollView != null) {
            form.scrollView.requestChildFocus(focused, focused);
        }
    }
}
