/*
 * Parses a response body into a CloudBWEntity and hands it to the CloudCallback, as Succ for error
 * code 0 and as Failed with a locally mapped message for any other code.
 */
package belrenor.cloud.http;

import belrenor.cloud.http.entity.CloudBWEntity;
import belrenor.cloud.ux.fragment.CloudErrorMessages;
import belrenor.cloud.ResultParser;
import belrenor.cloud.StringCallback;

final class BWOperationHandler implements StringCallback {
    private CloudHttpClient owner;
    private CloudCallback callback;

    BWOperationHandler(CloudHttpClient client, CloudCallback sc) {
        owner = client;
        callback = sc;
    }

    @Override
    public void onResult(String result) {
        // Null stands for a request that got no body, which the owning client turns into a
        // network-error report.
        if (result == null) {
            owner.notifyNetworkError(callback);
        } else {
            CloudBWEntity info = ResultParser.fromJson(CloudBWEntity.class, result);
            if (info.getErrorcode() == 0) {
                callback.onResult(ResultCode.Succ, info);
            } else {
                // The message the caller sees comes from the error-code lookup, not from the
                // server text.
                info.setMessage(CloudErrorMessages.getErrorMessage(info.getErrorcode()));
                callback.onResult(ResultCode.Failed, info);
            }
        }
    }
}
