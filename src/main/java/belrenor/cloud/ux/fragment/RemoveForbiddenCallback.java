/*
 * Handles the result of removing devices from the forbidden list on DeviceManagerFragment. Success
 * clears the selection and refreshes the list, a network error shows a message, and other failures
 * show the server message in a dialog.
 */
package belrenor.cloud.ux.fragment;

import android.util.Log;

import belrenor.classroom.client.R;
import belrenor.cloud.files.DisplayUtils;
import belrenor.cloud.http.CloudCallback;
import belrenor.cloud.http.ResultCode;
import belrenor.cloud.http.entity.CloudEntity;
import belrenor.cloud.ux.CloudActivity;

final class RemoveForbiddenCallback implements CloudCallback {
	private DeviceManagerFragment fragment;

	RemoveForbiddenCallback(DeviceManagerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResult(ResultCode result, Object obj) {
		Log.v("ccc", "移出禁止连接的数据结果:" + result);
		// Sent for every result, before branching.
		CloudActivity.getInstance().sendMessage(2);
		if (result == ResultCode.Succ) {
			fragment.deviceAdapter.clearSelection();
			fragment.deviceAdapter.notifyDataSetChanged();
			fragment.refreshList();
		} else if (result == ResultCode.ErrNetWork) {
			DisplayUtils.showMessage(fragment.activity, fragment.getString(R.string.network_error));
		} else {
			Log.v("ccc", "移出禁止连接失败:" + ((CloudEntity)obj).getMessage());
			fragment.showOperationFailedDialog(this.fragment.getString(R.string.operator_failed), ((CloudEntity)obj).getMessage());
		}
		// Set after every result; true only for a network error.
		fragment.networkError = (result == ResultCode.ErrNetWork);
	}
}
