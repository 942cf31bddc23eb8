package belrenor.cloud.ux.fragment;

import android.util.Log;

import belrenor.cloud.http.CloudCallback;
import belrenor.cloud.http.ResultCode;

/** Reply to the native side's request for an access point's info. */
final class ApInfoCallback implements CloudCallback {
    private final LoginFragment fragment;

    ApInfoCallback(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(ResultCode resultCode, Object obj) {
        Log.v("ccc", "ap info: " + resultCode);
    }
}
