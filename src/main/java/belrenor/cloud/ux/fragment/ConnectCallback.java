/*
 * Reacts to the reply to a connect or disconnect request made from the control fragment. On
 * success it hands the requested state to updateDiskInfo; otherwise it shows a toast, with a
 * network message for network errors and a generic error string for any other code.
 */
package belrenor.cloud.ux.fragment;

import belrenor.classroom.client.R;
import belrenor.cloud.http.CloudCallback;
import belrenor.cloud.http.ResultCode;
import belrenor.cloud.files.DisplayUtils;
import belrenor.cloud.ux.CloudActivity;

final class ConnectCallback implements CloudCallback {

    private ControlFragment owner;
    /**
     * The state that was asked for, used only if the server confirms it.
     */
    private boolean connected;

    ConnectCallback(ControlFragment owRef,
            boolean isConnected) {
        this.owner = owRef;
        this.connected = isConnected;
    }

    @Override
    public final void onResult(ResultCode resultCode, Object obj) {
        CloudActivity.getInstance().sendMessage(2, new Object[0]);

        if (resultCode == ResultCode.Succ) {
            owner.updateDiskInfo(connected);
        } else if (resultCode == ResultCode.ErrNetWork) {
            DisplayUtils.showToast(owner.activity,
                    owner.getString(R.string.network_error));
        } else {
            DisplayUtils.showToast(owner.activity,
                    owner.getString(R.string.error_1_16));
        }
    }
}
