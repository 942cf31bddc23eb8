package belrenor.cloud.ux.fragment;

import android.content.Context;
import android.content.SharedPreferences;

import belrenor.cloud.http.CloudCallback;
import belrenor.cloud.http.ResultCode;
import belrenor.cloud.http.entity.CloudStrategyModeEntity;

/**
 * Reply to the network status query of the teacher's login: an open network with its strategy
 * (and the followed device's saved name), or a closed one; then the license/disk checks go on.
 */
final class NetworkStatusCallback implements CloudCallback {
    private final LoginFragment fragment;

    NetworkStatusCallback(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(ResultCode resultCode, Object obj) {
        fragment.controlState.netOpen = resultCode == ResultCode.Succ;
        if (resultCode == ResultCode.Succ) {
            fragment.controlState.type = CloudStrategyModeEntity.getStrategyType(((CloudStrategyModeEntity) obj).getType());
            SharedPreferences pre = fragment.activity.getSharedPreferences("mac", Context.MODE_PRIVATE);
            fragment.controlState.deviceName = pre.getString("name", null);
        }
        fragment.checkLicense();
    }
}
