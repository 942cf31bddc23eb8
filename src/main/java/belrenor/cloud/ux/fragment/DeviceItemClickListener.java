/*
 * Handles taps on grid items in the device manager. It updates the adapter's selection, enables
 * the operation buttons while anything is selected, and sets the content mode to AllSelect once
 * every item is selected.
 */
package belrenor.cloud.ux.fragment;

import android.view.View;
import android.widget.AdapterView;

import belrenor.cloud.files.ContentMode;
import belrenor.cloud.http.entity.CloudInnerEquipInfoEntity;

final class DeviceItemClickListener implements AdapterView.OnItemClickListener {

    private DeviceManagerFragment fragment;

    DeviceItemClickListener(DeviceManagerFragment fragToSet) {
        this.fragment = fragToSet;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view,
            int position, long id) {
        // only devices other than the local host can be selected
        if (!((this.fragment.deviceAdapter
                .getItem(position))).getIs_localhost().equals("N")) {
            return;
        }
        this.fragment.deviceAdapter.setPickSelected(position);

        // Operations stay enabled only while at least one item is selected.
        this.fragment
                .setOperationEnabled(this.fragment.deviceAdapter.getSelectedList()
                        .size() != 0);
        this.fragment.setContentMode(ContentMode.Normal);
        // The mode is reset to Normal first, then raised to AllSelect when the selected count
        // equals the item count, for example 4 of 4.
        if (this.fragment.deviceAdapter.getSelectedList().size() == this.fragment.deviceAdapter
                .getCount()) {
            this.fragment.setContentMode(ContentMode.AllSelect);
        }
    }
}
