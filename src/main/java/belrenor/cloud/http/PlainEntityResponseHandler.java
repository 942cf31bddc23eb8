/*
 * Parses a response body into a CloudEntity and reports it through the CloudCallback, as Succ when
 * the error code is 0 and as Failed with a mapped message otherwise.
 */
package belrenor.cloud.http;

import belrenor.cloud.http.entity.CloudEntity;
import belrenor.cloud.ux.fragment.CloudErrorMessages;
import belrenor.cloud.ResultParser;
import belrenor.cloud.StringCallback;

final class PlainEntityResponseHandler implements StringCallback {
    private CloudHttpClient owner;
    private CloudCallback callback;

    PlainEntityResponseHandler(CloudHttpClient client, CloudCallback sc) {
        owner = client;
        callback = sc;
    }

    @Override
    public void onResult(String result) {
        // A null result means no body came back, and the owning client reports the network error.
        if (result == null) {
            owner.notifyNetworkError(callback);
        } else {
            CloudEntity info = ResultParser.fromJson(CloudEntity.class, result);
            if (info.getErrorcode() == 0) {
                callback.onResult(ResultCode.Succ, info);
            } else {
                // The server's message is discarded in favour of the CloudErrorMessages text for
                // the same code.
                info.setMessage(CloudErrorMessages.getErrorMessage(info.getErrorcode()));
                callback.onResult(ResultCode.Failed, info);
            }
        }
    }
}
