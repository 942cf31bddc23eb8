package belrenor.cloud.http;

import belrenor.cloud.StringCallback;

/**
 * Passes the raw response body to the CloudCallback unparsed, without checking any error code.
 */
final class StringResponseHandler implements StringCallback {
    private CloudHttpClient owner;
    private CloudCallback callback;

    StringResponseHandler(CloudHttpClient client, CloudCallback sc) {
        owner = client;
        callback = sc;
    }

    @Override
    public void onResult(String result) {
        if (result == null) {
            owner.notifyNetworkError(callback);
        } else {
            // Any non-null body is Succ, whatever its content, even if empty.
            callback.onResult(ResultCode.Succ, result);
        }
    }
}
