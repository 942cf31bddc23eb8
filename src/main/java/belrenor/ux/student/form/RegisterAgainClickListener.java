/*
 * Unlocks the registration form by setting registerResult to -1. slotRegisterResult treats that as
 * neither success nor codes 1 or 3, so the fields reopen and the first required field gets focus.
 */
package belrenor.ux.student.form;

import android.view.View;

final class RegisterAgainClickListener implements View.OnClickListener {
    private ClassroomRegisterForm form;

    RegisterAgainClickListener(ClassroomRegisterForm aForm) {
        form = aForm;
    }

    @Override
    public final void onClick(View view) {
        form.networkService.registerResult = -1;
        form.slotRegisterResult();
    }
}
