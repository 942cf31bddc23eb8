/*
 * Handles the equipment list response for FollowDevicesFragment. On success it filters and sorts
 * the devices, shows them, restores the earlier selection and updates the views. A network error
 * shows a message and the exception view, and other errors show the server's message in a dialog.
 */
package belrenor.cloud.ux.fragment;

import android.util.Log;

import belrenor.classroom.client.R;
import belrenor.cloud.files.DisplayUtils;
import belrenor.cloud.http.CloudCallback;
import belrenor.cloud.http.ResultCode;
import belrenor.cloud.http.entity.CloudEntity;
import belrenor.cloud.http.entity.CloudEquipListEntity;
import belrenor.cloud.http.entity.CloudInnerEquipInfoEntity;
import belrenor.cloud.ux.CloudActivity;

final class LoadDevicesCallback implements CloudCallback {
	private FollowDevicesFragment fragment;

	LoadDevicesCallback(FollowDevicesFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResult(ResultCode result, Object obj) {
		Log.v("ccc", "获取所有使用者的数据结果:" + result + " obj:" + obj);
		CloudActivity.getInstance().sendMessage(2);
		if (result == ResultCode.Succ) {
			CloudEquipListEntity list = (CloudEquipListEntity) obj;
			// Must run before setShowDataList, since it reads the old selection and replaces
			// fragment.devices.
			CloudInnerEquipInfoEntity innerObj = fragment.filterAndSortDevices(list);
			fragment.adapter.setShowDataList(fragment.devices);
			
			// Runs after the adapter holds the new list, so restored indices match it.
			fragment.restoreSelection(innerObj, fragment.devices);
			fragment.adapter.notifyDataSetChanged();
			fragment.updateViewVisibility(false);
		} else if (result == ResultCode.ErrNetWork) {
			DisplayUtils.showMessage(fragment.activity, fragment.getString(R.string.network_error));
			fragment.updateViewVisibility(true);
		} else {
			fragment.showRemindDialog(fragment.getString(R.string.get_deviceslist_failed), ((CloudEntity) obj).getMessage(), false);
		}
	}
}
