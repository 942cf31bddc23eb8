/*
 * Completes a login from the server's response. On error code 0 it records the token and
 * credentials on the owning client, tells the native layer, builds the per-user path and reports
 * Succ. For teacher accounts it then loads paths and opens a session in the client's default room.
 * On failure it tells the native layer and reports Failed with a mapped message.
 */
package belrenor.cloud.http;

import belrenor.cloud.CloudPaths;
import belrenor.cloud.http.entity.CloudLoginEntity;
import belrenor.cloud.nt.CloudJNIBinder;
import belrenor.cloud.ux.fragment.CloudErrorMessages;
import belrenor.cloud.ResultParser;
import belrenor.cloud.StringCallback;

final class LoginResponseHandler implements StringCallback {
    private CloudHttpClient owner;
    private CloudCallback callback;
    /**
     * The user, hardware id and password sent with the request are kept so they can be recorded
     * once the server accepts them.
     */
    private String user;
    private String hwid;
    private String pwd;

    LoginResponseHandler(CloudHttpClient client, CloudCallback sc, String user, String hwid, String pwd) {
        owner = client;
        callback = sc;
        this.user = user;
        this.hwid = hwid;
        this.pwd = pwd;
    }

    @Override
    public void onResult(String result) {
        if (result == null) {
            // With no response body, no credentials are stored and neither native login notice is
            // sent.
            owner.notifyNetworkError(callback);
        } else {
            CloudLoginEntity info = ResultParser.fromJson(CloudLoginEntity.class, result);
            if (info.getErrorcode() == 0) {
                // 记录当前登录信息
                owner.token = info.getToken();
                // The native layer gets all three credentials on success but only the user and
                // hardware id on failure.
                CloudJNIBinder.JNIJTCLoginSucc(user, hwid, pwd);
                owner.userInfo.user = user;
                owner.userInfo.pwd = pwd;
                owner.userInfo.hwid = hwid;
                owner.userInfo.isTeacher = info.getAccountType().equals("teacher");//是否为老师的标志位

                // 建立当前用户通信路径
                CloudPaths.userPath = CloudPaths.basePath + "/" + owner.userInfo.user;

                // 登录成功
                callback.onResult(ResultCode.Succ, info);

                // 老师类型账号
                if (info.getAccountType().contains("teacher")) {
                    owner.loadPaths();
                    owner.startSession(null, owner.defaultRoom);
                }
            } else {
                CloudJNIBinder.JNIJTCLoginFailed(user, hwid);
                info.setMessage(CloudErrorMessages.getErrorMessage(info.getErrorcode()));
                callback.onResult(ResultCode.Failed, info);
            }
        }
    }
}
