/*
 * Handles the reply to a lock state query for the device manager. On success it sets the
 * fragment's locked flag from the reply, updates the lock text and image to match, and enables the
 * tabs. Network errors toast and mark the tabs; other codes open a failure dialog.
 */
package belrenor.cloud.ux.fragment;

import android.util.Log;

import belrenor.classroom.client.R;
import belrenor.cloud.files.DisplayUtils;
import belrenor.cloud.http.CloudCallback;
import belrenor.cloud.http.ResultCode;
import belrenor.cloud.http.entity.CloudEntity;
import belrenor.cloud.http.entity.CloudEquipLockStateEntity;
import belrenor.cloud.ux.CloudActivity;

final class LockStateCallback implements CloudCallback {

    private DeviceManagerFragment fragment;

    LockStateCallback(DeviceManagerFragment frgToSet) {
        this.fragment = frgToSet;
    }

    @Override
    public final void onResult(ResultCode resultCode, Object obj) {
        Log.v("ccc", "获取所有使用者的锁状态结果:" + resultCode);
        CloudActivity.getInstance().sendMessage(2, new Object[0]);
        if (resultCode == ResultCode.Succ) {
            CloudEquipLockStateEntity entity = (CloudEquipLockStateEntity) obj;
            Log.v("ccc", "lock_status:" + entity);
            // Only the exact string "true" counts as locked; "TRUE", "1" or "false" all read as
            // unlocked.
            this.fragment.locked = entity.getStatus().equals("true");
            this.fragment.lockText
                    .setText(this.fragment.locked ? R.string.already_lock 
                            : R.string.unlock);
            this.fragment.lockImage
                    .setImageResource(this.fragment.locked ? R.drawable.cloud_button_lock_background
                            : R.drawable.cloud_button_unlock_background);
            // updateTabs gets false on success and true on a network error; other failures leave
            // the tabs as they were.
            this.fragment.updateTabs(false);
        } else if (resultCode == ResultCode.ErrNetWork) {
            DisplayUtils.showToast(this.fragment.activity,
                    this.fragment.getString(R.string.network_error));
            this.fragment.updateTabs(true);
        } else {
            this.fragment.showOperationFailedDialog(
                    this.fragment.getString(R.string.get_lockstatus_failed),
                    ((CloudEntity) obj).getMessage());
        }
        this.fragment.networkError = resultCode == ResultCode.ErrNetWork;
    }
}
