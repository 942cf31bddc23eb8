/*
 * Handles the reply to removing the selected devices from the unrestricted list. Success clears
 * the adapter's selection, redraws and asks the fragment to reload its list. A network error shows
 * a toast, and other codes show a failure dialog with the message from the reply entity.
 */
package belrenor.cloud.ux.fragment;

import android.util.Log;

import belrenor.classroom.client.R;
import belrenor.cloud.files.DisplayUtils;
import belrenor.cloud.http.CloudCallback;
import belrenor.cloud.http.ResultCode;
import belrenor.cloud.http.entity.CloudEntity;
import belrenor.cloud.ux.CloudActivity;

final class RemoveUnrestrictedCallback implements CloudCallback {

    private DeviceManagerFragment fragment;

    RemoveUnrestrictedCallback(DeviceManagerFragment frgToSet) {
        this.fragment = frgToSet;
    }

    @Override
    public final void onResult(ResultCode resultCode, Object obj) {
        Log.v("ccc", "移出不受限的数据结果:" + resultCode);
        CloudActivity.getInstance().sendMessage(2, new Object[0]);
        if (resultCode == ResultCode.Succ) {
            this.fragment.deviceAdapter.clearSelection();
            this.fragment.deviceAdapter.notifyDataSetChanged();
             this.fragment.refreshList();
        } else if (resultCode == ResultCode.ErrNetWork) {
            DisplayUtils.showToast(fragment.activity,
                    fragment.getString(R.string.network_error));
        } else {
            Log.v("ccc", "移出不受限失败:" + ((CloudEntity) obj).getMessage());
            this.fragment.showOperationFailedDialog(
                    this.fragment.getString(R.string.operator_failed),
                    ((CloudEntity) obj).getMessage());
        }
        // Stored on every reply; TabClickListener hands this flag to updateTabs when the user
        // switches tabs.
        this.fragment.networkError = resultCode == ResultCode.ErrNetWork;
    }

}
