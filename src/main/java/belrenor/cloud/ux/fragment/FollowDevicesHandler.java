package belrenor.cloud.ux.fragment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** Closes the remind dialog when its time is up. */
final class FollowDevicesHandler extends Handler {
    private final FollowDevicesFragment fragment;

    FollowDevicesHandler(FollowDevicesFragment fragment) {
        super(Looper.getMainLooper());
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (fragment.remindDialog != null && fragment.remindDialog.isShowing()) {
            fragment.remindDialog.dismiss();
        }
    }
}
