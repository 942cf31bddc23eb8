/*
 * Handles the reply to a device list request for the device manager. On success it converts the
 * reply into a list, clears the fragment's cached data, shows the list matching the fragment's
 * current listType, reconciles the selection with the new data, redraws, and sets the content and
 * tab states. A network error toasts and marks the tabs as failed; other codes show a failure
 * dialog.
 */
package belrenor.cloud.ux.fragment;

import android.util.Log;

import java.util.List;

import belrenor.classroom.client.R;
import belrenor.cloud.files.ContentMode;
import belrenor.cloud.http.CloudCallback;
import belrenor.cloud.http.ResultCode;
import belrenor.cloud.http.entity.CloudEntity;
import belrenor.cloud.http.entity.CloudEquipListEntity;
import belrenor.cloud.files.DisplayUtils;
import belrenor.cloud.ux.CloudActivity;

final class DeviceListCallback implements CloudCallback {

    private DeviceManagerFragment fragment;

    DeviceListCallback(DeviceManagerFragment frgToSet) {
        this.fragment = frgToSet;
    }

    @Override
    public final void onResult(ResultCode resultCode, Object obj) {
        // Posted before the result is checked, so it happens for every reply.
        CloudActivity.getInstance().sendMessage(2, new Object[0]);
        Log.v("ccc", "获取所有使用者的数据结果:" + resultCode + ", obj:" + obj);
        if (resultCode == ResultCode.Succ) {
            CloudEquipListEntity entity = (CloudEquipListEntity) obj;
            List net_data = this.fragment
                    .getResultList(entity);
            // Called after the reply is converted and before any list is handed to the adapter.
            this.fragment.clearCacheData();
            // Each list type runs the same three steps on its own list: point the adapter at it,
            // reconcile the selection with net_data, and select the matching tab. Any other type
            // leaves the adapter as it was.
            switch (this.fragment.listType) {
            case Connected:
                this.fragment.deviceAdapter
                        .setShowDataList(this.fragment.connectedList);
                this.fragment.updateSelection(net_data,
                        this.fragment.connectedList);
                this.fragment.selectTab(R.id.connected_button);
                break;
            case Unrestricted:
            	this.fragment.deviceAdapter
            	.setShowDataList(this.fragment.unrestrictedList);
            	this.fragment.updateSelection(net_data,
            			this.fragment.unrestrictedList);
                this.fragment.selectTab(R.id.unrestricted_button);
                break;
            case Keepout:
                this.fragment.deviceAdapter
                .setShowDataList(this.fragment.keepoutList);
                this.fragment.updateSelection(net_data,
                        this.fragment.keepoutList);
                this.fragment.selectTab(R.id.keepout_button);
                break;
			default:
				break;
            }
            
            this.fragment.deviceAdapter.notifyDataSetChanged();

            // 这里这个目的是当前状态下全部都被选择的情况下就将全部按钮选中展现
            if (this.fragment.deviceAdapter.getSelectedList().size() == 0
                    || this.fragment.deviceAdapter.getSelectedList().size() != this.fragment.deviceAdapter
                            .getCount()) {
                // An empty selection always stays Normal, even for an empty list, where a count of
                // 0 would otherwise equal the selected size of 0.
                this.fragment.setContentMode(ContentMode.Normal);
            } else {
                this.fragment.setContentMode(ContentMode.AllSelect);
            }
            this.fragment.updateTabs(false);
        } else if (resultCode == ResultCode.ErrNetWork) {
            DisplayUtils.showToast(this.fragment.activity,
                    this.fragment.getString(R.string.network_error));
            this.fragment.updateTabs(true);
        } else {
            // Other failures leave the tabs untouched and only show the dialog.
            this.fragment.showOperationFailedDialog(
                    this.fragment.getString(R.string.get_deviceslist_failed),
                    ((CloudEntity) obj).getMessage());
        }
        this.fragment.networkError = resultCode == ResultCode.ErrNetWork;
    }
}
