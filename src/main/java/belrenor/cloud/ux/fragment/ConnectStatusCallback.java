/*
 * Applies a confirmed network on/off change to the control fragment's views. On success it toggles
 * the two network layouts, updates the animator, and rebuilds the policy text from the current
 * strategy type and the device name stored in the "mac" preferences, which StrategyCallback
 * writes. Failures only show a toast.
 */
package belrenor.cloud.ux.fragment;

import android.content.Context;
import android.util.Log;
import android.view.View;

import belrenor.classroom.client.R;
import belrenor.cloud.http.CloudCallback;
import belrenor.cloud.http.ResultCode;
import belrenor.cloud.files.DisplayUtils;
import belrenor.cloud.ux.CloudActivity;

final class ConnectStatusCallback implements CloudCallback {

    private ControlFragment owner;
    private boolean connected;

    ConnectStatusCallback(ControlFragment owRef,
            boolean isConnected) {
        this.owner = owRef;
        this.connected = isConnected;
    }

    @Override
    public final void onResult(ResultCode resultCode, Object obj) {
        Log.v("ccc", "发送新的网络状态结果:" + resultCode);
        CloudActivity.getInstance().sendMessage(2, new Object[0]);
        if (resultCode == ResultCode.Succ) {
            // The two layouts always show opposite states: true shows networkLayout and hides
            // closeNetworkLayout, and false does the reverse.
            owner.networkLayout.setVisibility(connected ? View.VISIBLE
                    : View.GONE);
            owner.closeNetworkLayout.setVisibility(connected ? View.GONE
                    : View.VISIBLE);
            owner.networkAnimator
                    .updateStatus(owner.controlStatus.type);
            // In follow mode the text names the followed device, saved when it was picked.
            String name = owner.activity.getSharedPreferences("mac", Context.MODE_PRIVATE).getString("name", null);
            // A stored name of "local" is replaced by the localized local-device label; when
            // nothing was stored, null is passed on.
            owner.policyInfoText
                    .setText(owner.getInfoText(
                            owner.controlStatus.type,
                            "local".equals(name) ? owner.getString(R.string.local_device) : name));
        } else if (resultCode == ResultCode.ErrNetWork) {
            DisplayUtils.showToast(owner.activity,
                    owner.getString(R.string.network_error));
        } else {
            DisplayUtils.showToast(owner.activity,
                    owner.getString(R.string.error_1_16));
        }
    }
}
