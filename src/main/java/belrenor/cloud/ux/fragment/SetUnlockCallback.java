/*
 * Handles the reply to a lock or unlock request from the device manager. A success flips the
 * fragment's locked flag and redraws the lock text and image. Network errors toast, and other
 * codes open the unlock-failed dialog.
 */
package belrenor.cloud.ux.fragment;

import android.util.Log;

import belrenor.classroom.client.R;
import belrenor.cloud.files.DisplayUtils;
import belrenor.cloud.http.CloudCallback;
import belrenor.cloud.http.ResultCode;
import belrenor.cloud.http.entity.CloudEntity;
import belrenor.cloud.ux.CloudActivity;

final class SetUnlockCallback implements CloudCallback {

    private DeviceManagerFragment fragment;

    SetUnlockCallback(DeviceManagerFragment frgToSet) {
        this.fragment = frgToSet;
    }

    @Override
    public final void onResult(ResultCode resultCode, Object obj) {
        Log.v("ccc", "设置解锁的结果:" + resultCode);
        CloudActivity.getInstance().sendMessage(2, new Object[0]);
        if (resultCode == ResultCode.Succ) {
            // The flag is toggled locally instead of read from the reply, so it matches the server
            // only when the request asked for the opposite of the current state; for example,
            // locked true becomes false and the text shows unlock.
            this.fragment.locked = !this.fragment.locked;
            Log.v("ccc", "设置解锁成功:" + this.fragment.locked);
            this.fragment.lockText
                    .setText(this.fragment.locked ? R.string.already_lock
                            : R.string.unlock);
            this.fragment.lockImage
                    .setImageResource(this.fragment.locked ? R.drawable.cloud_button_lock_background
                            : R.drawable.cloud_button_unlock_background);
        } else if (resultCode == ResultCode.ErrNetWork) {
            DisplayUtils.showToast(this.fragment.activity,
                    this.fragment.getString(R.string.network_error));
        } else {
            this.fragment.showOperationFailedDialog(
                    this.fragment.getString(R.string.unlock_failed),
                    ((CloudEntity) obj).getMessage());
        }
        this.fragment.networkError = resultCode == ResultCode.ErrNetWork;
    }
}
