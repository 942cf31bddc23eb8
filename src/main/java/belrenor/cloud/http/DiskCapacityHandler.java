/*
 * Parses a disk-capacity response and reports the outcome through the CloudCallback. It caches the
 * parsed capacity on the owning client only when a usable disk is present. Every other case,
 * including no response, is reported as NoDisk rather than Failed.
 */
package belrenor.cloud.http;

import belrenor.classroom.client.R;
import belrenor.cloud.http.entity.CloudDiskCapEntity;
import belrenor.cloud.http.entity.CloudEntity;
import belrenor.cloud.ux.CloudActivity;
import belrenor.cloud.ResultParser;
import belrenor.cloud.StringCallback;

final class DiskCapacityHandler implements StringCallback {
    private CloudHttpClient owner;
    private CloudCallback callback;

    DiskCapacityHandler(CloudHttpClient client, CloudCallback sc) {
        owner = client;
        callback = sc;
    }

    @Override
    public void onResult(String result) {
        // This path does not use the client's shared network-error handler; it builds its own
        // entity carrying the localized network-error string and reports NoDisk.
        if (result == null) {
            final CloudEntity info = new CloudEntity();
            info.setMessage(
                    CloudActivity.getInstance().getString(R.string.network_error));
            callback.onResult(ResultCode.NoDisk, info);
        } else {
            CloudDiskCapEntity info = ResultParser.fromJson(CloudDiskCapEntity.class, result);
            // 错误（错误码）情况，网络地址为空，表示没有云盘，异常处理
            if (info.getErrorcode() == 0 && !info.getDisk().getNetwork_address().equals("")) {
                // The parsed entity is cached on the client before the callback runs, so the
                // callback can already read it there.
                owner.diskCap = info;
                callback.onResult(ResultCode.Succ, info);
            } else {
                // The server's message is passed on unchanged here; no error-code lookup is done.
                callback.onResult(ResultCode.NoDisk, info);
            }
        }
    }
}
