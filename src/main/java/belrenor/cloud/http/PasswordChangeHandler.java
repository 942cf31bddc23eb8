/*
 * Handles the response to a password change. The cached password on the owning client is replaced
 * with the new one only when the server returns error code 0. A non-zero code leaves the old
 * password and reports Failed with a mapped message.
 */
package belrenor.cloud.http;

import belrenor.cloud.http.entity.CloudEntity;
import belrenor.cloud.ux.fragment.CloudErrorMessages;
import belrenor.cloud.ResultParser;
import belrenor.cloud.StringCallback;

// 修改密码
final class PasswordChangeHandler implements StringCallback {
    private CloudHttpClient owner;
    private CloudCallback callback;
    /**
     * The new password is held until the response shows whether the server accepted it.
     */
    private String password;

    PasswordChangeHandler(CloudHttpClient client, CloudCallback sc, String password) {
        owner = client;
        callback = sc;
        this.password = password;
    }

    @Override
    public void onResult(String result) {
        if (result == null) {
            // With no response, the cached password is left as it was.
            owner.notifyNetworkError(callback);
        } else {
            CloudEntity info = ResultParser.fromJson(CloudEntity.class, result);
            if (info.getErrorcode() == 0) {
                // 修改密码成功覆盖原有密码
                owner.userInfo.pwd = password;
                callback.onResult(ResultCode.Succ, info);
            } else {
                // On failure the cached password keeps its old value, and the caller gets the
                // locally mapped error text.
                info.setMessage(CloudErrorMessages.getErrorMessage(info.getErrorcode()));
                callback.onResult(ResultCode.Failed, info);
            }
        }
    }
}
