/*
 * Applies a strategy change confirmed by the server to the control fragment. On success it stores
 * the new type in controlStatus and updates the animator and the policy text. When a device name
 * was given, it also saves the MAC and name to the "mac" preferences that ConnectStatusCallback
 * later reads. A network error toasts a network message and other codes toast a strategy error;
 * nothing else changes on failure.
 */
package belrenor.cloud.ux.fragment;

import android.content.SharedPreferences;
import android.util.Log;

import belrenor.classroom.client.R;
import belrenor.cloud.http.CloudCallback;
import belrenor.cloud.http.ResultCode;
import belrenor.cloud.http.entity.CloudStrategyModeEntity.StrategyType;
import belrenor.cloud.files.DisplayUtils;
import belrenor.cloud.ux.CloudActivity;

/**
 * 设置策略的回调函数
 */
final class StrategyCallback implements CloudCallback {

    private ControlFragment owner;
    private StrategyType strategy;
    /**
     * Null when the strategy names no device; the value "local" is shown with the localized
     * local-device label.
     */
    private String deviceName;
    private String mac;

    StrategyCallback(ControlFragment owRef,
            StrategyType strategyToSet, String deviceNameToSet,
            String macToSet) {
        this.owner = owRef;
        this.strategy = strategyToSet;
        this.deviceName = deviceNameToSet;
        this.mac = macToSet;
    }

    @Override
    public final void onResult(ResultCode resultCode, Object obj) {
        Log.v("ccc", "发送新的策略结果:" + resultCode);
        CloudActivity.getInstance().sendMessage(2, new Object[0]);

        if (resultCode == ResultCode.Succ) {
            this.owner.controlStatus.type = this.strategy;
            this.owner.networkAnimator.updateStatus(this.strategy);
            // 在ControlStatus的量规发生变化后，状态提示也要变化
            this.owner.policyInfoText.setText(this.owner.getInfoText(
                    this.strategy, new String[] {
                        (this.deviceName == null) ? null
                                : (this.deviceName.equals("local")) ? this.owner.getString(R.string.local_device)
                                        : this.deviceName }));
            // Preferences are written only when there is a device name, so a strategy without one
            // keeps the previously saved device.
            if (this.deviceName != null) {
                SharedPreferences pre = this.owner.activity
                        .getSharedPreferences(
                                "mac", 0);
                SharedPreferences.Editor editor = pre.edit();
                editor.putString("mac",
                        this.mac);
                editor.putString(
                        "name",
                        this.deviceName);
                // commit writes synchronously, so the stored name is in place before onResult
                // returns.
                editor.commit();
            }
        } else if (resultCode == ResultCode.ErrNetWork) {
            DisplayUtils.showToast(this.owner.activity,
                    this.owner.getString(R.string.network_error));
        } else {
            DisplayUtils.showToast(this.owner.activity,
                    this.owner.getString(R.string.error_1_20));
        }
    }
}
