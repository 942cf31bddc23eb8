/*
 * Handles a response body by parsing it into a CloudBWEntity and reporting it through the
 * CloudCallback, with success decided only by an error code of 0.
 */
package belrenor.cloud.http;

import belrenor.cloud.http.entity.CloudBWEntity;
import belrenor.cloud.ux.fragment.CloudErrorMessages;
import belrenor.cloud.ResultParser;
import belrenor.cloud.StringCallback;

final class BWResponseHandler implements StringCallback {
    private CloudHttpClient owner;
    private CloudCallback callback;

    BWResponseHandler(CloudHttpClient client, CloudCallback sc) {
        owner = client;
        callback = sc;
    }

    @Override
    public void onResult(String result) {
        // No body at all is reported through the client's shared network-error path instead of
        // being parsed.
        if (result == null) {
            owner.notifyNetworkError(callback);
        } else {
            // 存在错误码，需要转换
            CloudBWEntity info = ResultParser.fromJson(CloudBWEntity.class, result);
            // Zero is the only success code: for example, code 0 gives Succ with the entity
            // untouched, and code 5 gives Failed with a mapped message.
            if (info.getErrorcode() == 0) {
                callback.onResult(ResultCode.Succ, info);
            } else {
                info.setMessage(CloudErrorMessages.getErrorMessage(info.getErrorcode()));
                callback.onResult(ResultCode.Failed, info);
            }
        }
    }
}
