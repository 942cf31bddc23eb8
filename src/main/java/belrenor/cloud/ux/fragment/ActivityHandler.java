/*
 * Handles the login screen's delayed message codes: 0 shows the no-network tip, 1 shows the
 * no-classroom-cloud tip, and 2 returns to the login form.
 */
package belrenor.cloud.ux.fragment;

import android.os.Handler;
import android.os.Message;

import belrenor.classroom.client.R;

/**
 * 登录界面的消息处理
 * 
 */
final class ActivityHandler extends Handler {

    private LoginFragment activity;

    ActivityHandler(LoginFragment loginFragment) {
        super();
        activity = loginFragment;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
        case 0:
            // State is read when the message arrives, not when it is sent, so Wi-Fi or an AP that
            // shows up during the delay stops the tip.
            if (!activity.wifiAvailable) {
                // The last argument becomes pendingState, so the refresh link later resends this
                // same code.
                activity.showTip(R.string.no_network, R.string.pls_check_network, 0);
            }
            break;
        case 1:
            if (activity.apAdapter.isEmpty()) {
                activity.showTip(R.string.no_classroomcloud,
                        R.string.pls_check_local_and_classroomcloud_network, 1);
            }
            break;
        case 2:
            activity.showLoginForm();
            break;
        default:
            break;
        }
    }

}
