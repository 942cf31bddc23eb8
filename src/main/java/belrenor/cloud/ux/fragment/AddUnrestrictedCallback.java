/*
 * Handles the reply to adding the selected devices to the unrestricted list, following the same
 * pattern as the other device manager callbacks. Success clears the selection, redraws and
 * refreshes the list from the server. A network error only toasts, and other codes open a failure
 * dialog with the message cast from the reply entity.
 */
package belrenor.cloud.ux.fragment;

import android.util.Log;

import belrenor.classroom.client.R;
import belrenor.cloud.files.DisplayUtils;
import belrenor.cloud.http.CloudCallback;
import belrenor.cloud.http.ResultCode;
import belrenor.cloud.http.entity.CloudEntity;
import belrenor.cloud.ux.CloudActivity;

final class AddUnrestrictedCallback implements CloudCallback {

    private DeviceManagerFragment fragment;

    AddUnrestrictedCallback(DeviceManagerFragment frgToSet) {
        this.fragment = frgToSet;
    }

    @Override
    public final void onResult(ResultCode resultCode, Object obj) {
        Log.v("ccc", "加入不受限的数据结果:" + resultCode + ", obj:" + obj);
        // Posted before the result is inspected, so message 2 reaches the activity on every
        // outcome.
        CloudActivity.getInstance().sendMessage(2, new Object[0]);
        if (resultCode == ResultCode.Succ) {
            this.fragment.deviceAdapter.clearSelection();
            this.fragment.deviceAdapter.notifyDataSetChanged();
            this.fragment.refreshList();
        } else if (resultCode == ResultCode.ErrNetWork) {
            DisplayUtils.showToast(this.fragment.activity,
                    this.fragment.getString(R.string.network_error));
        } else {
            Log.v("ccc", "加入不受限失败:" + ((CloudEntity) obj).getMessage());
            this.fragment.showOperationFailedDialog(
                    this.fragment.getString(R.string.operator_failed),
                    ((CloudEntity) obj).getMessage());
        }
        this.fragment.networkError = resultCode == ResultCode.ErrNetWork;
    }
}
