/*
 * Parses a response body into a CloudEntity and hands it to the CloudCallback: error code 0 is
 * reported as Succ, and any other code as Failed with a local message.
 */
package belrenor.cloud.http;

import belrenor.cloud.http.entity.CloudEntity;
import belrenor.cloud.ux.fragment.CloudErrorMessages;
import belrenor.cloud.ResultParser;
import belrenor.cloud.StringCallback;

final class SimpleEntityResponseHandler implements StringCallback {
    private CloudHttpClient owner;
    private CloudCallback callback;

    SimpleEntityResponseHandler(CloudHttpClient client, CloudCallback sc) {
        owner = client;
        callback = sc;
    }

    @Override
    public void onResult(String result) {
        // When no body arrives, parsing is skipped and the client's network-error handling runs
        // instead.
        if (result == null) {
            owner.notifyNetworkError(callback);
        } else {
            CloudEntity info = ResultParser.fromJson(CloudEntity.class, result);
            if (info.getErrorcode() == 0) {

                callback.onResult(ResultCode.Succ, info);
            } else {
                // The error code picks the message from CloudErrorMessages, overwriting the
                // server's text before Failed is sent.
                info.setMessage(CloudErrorMessages.getErrorMessage(info.getErrorcode()));
                callback.onResult(ResultCode.Failed, info);
            }
        }
    }
}
