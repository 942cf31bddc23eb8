/*
 * Passes every checked change of the attached compound button straight to the control fragment's
 * try2Close with the new checked state.
 */
package belrenor.cloud.ux.fragment;

import android.widget.CompoundButton;

final class SwitchCheckListener implements CompoundButton.OnCheckedChangeListener {

    private ControlFragment owner;

    SwitchCheckListener(ControlFragment ownerToSet) {
        this.owner = ownerToSet;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView,
            boolean isChecked) {
        owner.try2Close(isChecked);

    }
}
