/*
 * Receives the server's reply to a request that puts the selected devices on the keep-out list,
 * and updates the device manager fragment it was built with. On success it clears the adapter's
 * selection, redraws the grid and asks the fragment to refresh its list. A network error shows a
 * toast, and any other code shows a failure dialog carrying the reply's message.
 */
package belrenor.cloud.ux.fragment;

import android.util.Log;

import belrenor.classroom.client.R;
import belrenor.cloud.files.DisplayUtils;
import belrenor.cloud.http.CloudCallback;
import belrenor.cloud.http.ResultCode;
import belrenor.cloud.http.entity.CloudEntity;
import belrenor.cloud.ux.CloudActivity;

final class AddKeepoutCallback implements CloudCallback {

    private DeviceManagerFragment fragment;

    AddKeepoutCallback(DeviceManagerFragment frgToSet) {
        this.fragment = frgToSet;
    }

    @Override
    public final void onResult(ResultCode resultCode, Object obj) {
        Log.v("ccc", "加入禁止连接的数据结果:" + resultCode);
        CloudActivity.getInstance().sendMessage(2, new Object[0]);

        if (resultCode == ResultCode.Succ) {
            this.fragment.deviceAdapter.clearSelection();
            this.fragment.deviceAdapter.notifyDataSetChanged();
             this.fragment.refreshList();
        } else if (resultCode == ResultCode.ErrNetWork) {
            DisplayUtils.showToast(fragment.activity,
                    fragment.getString(R.string.network_error));
        } else {
            Log.v("ccc", "加入禁止连接失败:" + ((CloudEntity) obj).getMessage());
            this.fragment.showOperationFailedDialog(
                    this.fragment.getString(R.string.operator_failed),
                    ((CloudEntity) obj).getMessage());
        }
        // Set after every reply, success included, so TabClickListener passes the latest network
        // state to updateTabs.
        this.fragment.networkError = resultCode == ResultCode.ErrNetWork;
    }
}
