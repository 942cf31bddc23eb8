package belrenor.cloud.ux.fragment;

import android.widget.CompoundButton;

/**
 * Relays the disk switch changes to the owner.
 */
final class SwitchCheckListener implements CompoundButton.OnCheckedChangeListener {

    private ControlFragment owner;

    SwitchCheckListener(ControlFragment ownerToSet) {
        this.owner = ownerToSet;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView,
            boolean isChecked) {
        // Nothing is filtered here, so changes made by setChecked() arrive as well.
        owner.sendDiskStatus(isChecked);

    }
}
