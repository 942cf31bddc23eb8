package belrenor.cloud.nt;

import android.util.Log;

import belrenor.cloud.http.CloudCallback;
import belrenor.cloud.http.ResultCode;

/** Logs the box's answer to the request made when the network comes up. */
final class WifiStatusCallback implements CloudCallback {
    private final WifiStatusTask task;

    WifiStatusCallback(WifiStatusTask task) {
        this.task = task;
    }

    @Override
    public void onResult(ResultCode resultCode, Object obj) {
        Log.d("cloud", "box info: " + resultCode);
    }
}
