/*
 * Forwards every checked change of a compound button to the control fragment's
 * showCloseNetworkDialog with the new state, after logging it; the listener itself changes no
 * state.
 */
package belrenor.cloud.ux.fragment;

import android.widget.CompoundButton;

import belrenor.common.Logger;

final class ControlStatusChangeListener implements
        CompoundButton.OnCheckedChangeListener {

    private ControlFragment owner;

    ControlStatusChangeListener(ControlFragment owRef) {
        this.owner = owRef;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView,
            boolean isChecked) {
        Logger.debug("wzw mControlStatus.isChecked:" + isChecked);
        owner.showCloseNetworkDialog(isChecked);
    }
}
