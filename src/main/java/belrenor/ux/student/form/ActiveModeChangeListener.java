/*
 * Forwards every radio selection change in ActiveModeDialog to applyMode, which updates the code
 * fields, the save button and the chosen mode.
 */
package belrenor.ux.student.form;

import android.widget.RadioGroup;

final class ActiveModeChangeListener implements RadioGroup.OnCheckedChangeListener {
    private ActiveModeDialog dialog;

    ActiveModeChangeListener(ActiveModeDialog activeModeDialog) {
        dialog = activeModeDialog;
    }

    @Override // android.widget.RadioGroup.OnCheckedChangeListener
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        dialog.applyMode(checkedId);
    }
}
