/*
 * Parses a raw HTTP response body into a CloudBWListEntity and passes it to the waiting
 * CloudCallback: Succ when the server error code is 0, Failed otherwise.
 */
package belrenor.cloud.http;

import belrenor.cloud.http.entity.CloudBWListEntity;
import belrenor.cloud.ux.fragment.CloudErrorMessages;
import belrenor.cloud.ResultParser;
import belrenor.cloud.StringCallback;

final class BWListResponseHandler implements StringCallback {
    private CloudHttpClient owner;
    private CloudCallback callback;

    BWListResponseHandler(CloudHttpClient client, CloudCallback sc) {
        owner = client;
        callback = sc;
    }

    @Override
    public void onResult(String result) {
        // A null body means no response arrived, so parsing is skipped and the owning client
        // reports the network error on this callback.
        if (result == null) {
            owner.notifyNetworkError(callback);
        } else {
            CloudBWListEntity info = ResultParser.fromJson(CloudBWListEntity.class, result);
            if (info.getErrorcode() == 0) {
                callback.onResult(ResultCode.Succ, info);
            } else {
                // Before reporting Failed, the server's message is replaced by the local text that
                // CloudErrorMessages maps to the error code.
                info.setMessage(CloudErrorMessages.getErrorMessage(info.getErrorcode()));
                callback.onResult(ResultCode.Failed, info);
            }
        }
    }
}
