/*
 * Parses a disk-status response into a CloudDiskStatusEntity and passes it to the CloudCallback,
 * as Succ for error code 0 and as Failed, with a locally mapped message, otherwise.
 */
package belrenor.cloud.http;

import belrenor.cloud.http.entity.CloudDiskStatusEntity;
import belrenor.cloud.ux.fragment.CloudErrorMessages;
import belrenor.cloud.ResultParser;
import belrenor.cloud.StringCallback;

final class DiskStatusHandler implements StringCallback {
    private CloudHttpClient owner;
    private CloudCallback callback;

    DiskStatusHandler(CloudHttpClient client, CloudCallback sc) {
        owner = client;
        callback = sc;
    }

    @Override
    public void onResult(String result) {
        // A missing body goes to the client's network-error handling without any parsing.
        if (result == null) {
            owner.notifyNetworkError(callback);
        } else {
            CloudDiskStatusEntity info = ResultParser.fromJson(CloudDiskStatusEntity.class, result);
            if (info.getErrorcode() == 0) {
                callback.onResult(ResultCode.Succ, info);
            } else {
                // A non-zero code replaces the server's message with the CloudErrorMessages text
                // before Failed is reported.
                info.setMessage(CloudErrorMessages.getErrorMessage(info.getErrorcode()));
                callback.onResult(ResultCode.Failed, info);
            }
        }
    }
}
