/*
 * Turns a response body into a CloudEntity and reports it to the CloudCallback: Succ only for
 * error code 0, Failed with a mapped message for every other code.
 */
package belrenor.cloud.http;

import belrenor.cloud.http.entity.CloudEntity;
import belrenor.cloud.ux.fragment.CloudErrorMessages;
import belrenor.cloud.ResultParser;
import belrenor.cloud.StringCallback;

final class EntityResponseHandler implements StringCallback {
    private CloudHttpClient owner;
    private CloudCallback callback;

    EntityResponseHandler(CloudHttpClient client, CloudCallback sc) {
        owner = client;
        callback = sc;
    }

    @Override
    public void onResult(String result) {
        // Null signals that the request produced no body; the owning client then reports the
        // network error on this callback.
        if (result == null) {
            owner.notifyNetworkError(callback);
        } else {
            // 存在错误码，需要转换
            CloudEntity info = ResultParser.fromJson(CloudEntity.class, result);
            // For example, code 0 gives Succ with the entity as parsed, while any other code gives
            // Failed.
            if (info.getErrorcode() == 0) {
                callback.onResult(ResultCode.Succ, info);
            } else {
                info.setMessage(CloudErrorMessages.getErrorMessage(info.getErrorcode()));
                callback.onResult(ResultCode.Failed, info);
            }
        }
    }
}
