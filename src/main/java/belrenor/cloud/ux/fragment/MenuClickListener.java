/*
 * Opens the control fragment's sub-screens from its menu. Each known view id builds a fragment and
 * adds it to layoutCenterFrame through FragmentNavigator under a tag. Two of them get arguments
 * first: the current control status or the teacher disk entity. Ids that match none of the four
 * are ignored.
 */
package belrenor.cloud.ux.fragment;

import android.os.Bundle;
import android.view.View;

import belrenor.classroom.client.R;
import belrenor.cloud.http.CloudHttpClient;
import belrenor.cloud.ux.common.ViewClickListener;
import belrenor.cloud.ux.disk.DiskOperationType;

final class MenuClickListener extends ViewClickListener {

    private ControlFragment owner;

    MenuClickListener(ControlFragment owRef) {
        this.owner = owRef;
    }

    @Override
    public final void onViewClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.connect_devices) {
            // The device manager receives the owner's controlStatus serialized under
            // "control_status", and setArguments is called before the fragment is added.
            DeviceManagerFragment controlFragment = DeviceManagerFragment
                    .newInstance();
            Bundle bundle = new Bundle();
            bundle.putSerializable("control_status", this.owner.controlStatus);
            controlFragment.setArguments(bundle);

            FragmentNavigator.addFragment(this.owner,
                    R.id.layoutCenterFrame, controlFragment,
                    "DeviceManagerFragment");
        } else {
            // The nested ifs act as an else-if chain, so at most one fragment is added per click.
            if (viewId == R.id.policy_manager) {
                FragmentNavigator.addFragment(this.owner,
                        R.id.layoutCenterFrame, BlackWhiteListFragment
                                .newInstance(), BlackWhiteListFragment.TAG);
            } else {
                if (viewId == R.id.account_manager) {
                    FragmentNavigator.addFragment(this.owner,
                            R.id.layoutCenterFrame, AccountManagerFragment
                                    .newInstance(),
                            AccountManagerFragment.TAG);
                } else {
                    if (viewId == R.id.storage_manager) {
                        StorageManagerFragment storageFragment = StorageManagerFragment
                                .newInstance();

                        Bundle bundle = new Bundle();
                        // The teacher disk entity is read from the HTTP client at click time and
                        // passed under "key_disk_entity", so the storage screen gets the value
                        // held at that moment.
                        bundle.putSerializable(
                                "key_disk_entity",
                                CloudHttpClient.getInstance().getDiskEntity(
                                        DiskOperationType.Teacher));
                        storageFragment.setArguments(bundle);

                        FragmentNavigator.addFragment(this.owner,
                                R.id.layoutCenterFrame, storageFragment,
                                StorageManagerFragment.TAG);
                    }
                }
            }
        }
    }
}
