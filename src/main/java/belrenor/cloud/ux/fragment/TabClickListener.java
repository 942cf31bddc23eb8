/*
 * Handles the device manager's tab row and all-select button. A tab click records the matching
 * list type. If that tab is not already selected, it also shows the cached list for it, resets the
 * content mode, disables operations and redraws the tabs using the last network error flag; no
 * request is made here. The all-select button delegates to selectAll.
 */
package belrenor.cloud.ux.fragment;

import android.view.View;

import belrenor.classroom.client.R;
import belrenor.cloud.files.ContentMode;

final class TabClickListener implements View.OnClickListener {

    private DeviceManagerFragment fragment;

    TabClickListener(DeviceManagerFragment frgToSet) {
        this.fragment = frgToSet;
    }

    @Override
    public final void onClick(View view) {
        int viewId = view.getId();

        if (viewId == R.id.all_select_button) {
            this.fragment.selectAll();

        } else if (viewId == R.id.connected_button) {
            // listType is set even when the tab is already selected, so DeviceListCallback shows
            // this list on its next successful reply.
            this.fragment.listType = DeviceListType.Connected;

            // Clicking the tab that is already selected skips the rest, so the list, the mode and
            // the buttons stay as they are.
            if (!this.fragment.connectedButton.isSelected()) {
                this.fragment.selectTab(R.id.connected_button);
                this.fragment.deviceAdapter
                        .setShowDataList(this.fragment.connectedList);

                this.fragment.deviceAdapter.notifyDataSetChanged();

                this.fragment.setContentMode(ContentMode.Normal);
                // Operations are disabled on every tab switch and are enabled again by
                // DeviceItemClickListener once an item is selected.
                this.fragment.setOperationEnabled(false);
                this.fragment.updateTabs(this.fragment.networkError);
            }
        } else if (viewId == R.id.unrestricted_button) {
            this.fragment.listType = DeviceListType.Unrestricted;

            if (!this.fragment.unrestrictedButton.isSelected()) {
                this.fragment.selectTab(R.id.unrestricted_button);
                this.fragment.deviceAdapter
                        .setShowDataList(this.fragment.unrestrictedList);

                this.fragment.deviceAdapter.notifyDataSetChanged();

                this.fragment.setContentMode(ContentMode.Normal);
                this.fragment.setOperationEnabled(false);
                this.fragment.updateTabs(this.fragment.networkError);
            }
        } else if (viewId == R.id.keepout_button) {
            this.fragment.listType = DeviceListType.Keepout;
            if (!this.fragment.keepoutButton.isSelected()) {
                this.fragment.selectTab(R.id.keepout_button);
                this.fragment.deviceAdapter
                        .setShowDataList(this.fragment.keepoutList);

                this.fragment.deviceAdapter.notifyDataSetChanged();

                this.fragment.setContentMode(ContentMode.Normal);
                this.fragment.setOperationEnabled(false);
                this.fragment.updateTabs(this.fragment.networkError);
            }
        }
    }
}
