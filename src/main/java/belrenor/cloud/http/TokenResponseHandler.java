/*
 * Handles a token response. It parses a CloudLoginEntity and logs its error code, and on code 0 it
 * stores the new token on the owning client before reporting Succ. Unlike the login handler, it
 * does not touch the credentials, paths or sessions.
 */
package belrenor.cloud.http;

import android.util.Log;

import belrenor.cloud.http.entity.CloudLoginEntity;
import belrenor.cloud.ux.fragment.CloudErrorMessages;
import belrenor.cloud.ResultParser;
import belrenor.cloud.StringCallback;

final class TokenResponseHandler implements StringCallback {
    private CloudHttpClient owner;
    private CloudCallback callback;

    TokenResponseHandler(CloudHttpClient client, CloudCallback sc) {
        owner = client;
        callback = sc;
    }

    @Override
    public void onResult(String result) {
        if (result == null) {
            owner.notifyNetworkError(callback);
        } else {
            CloudLoginEntity info = ResultParser.fromJson(CloudLoginEntity.class, result);
            // The error code is logged for every parsed response, including successful ones.
            Log.d("belrenor", "--------errorcode:" + info.getErrorcode());
            if (info.getErrorcode() == 0) {
                // The token is stored before the callback runs, so the callback already sees it on
                // the client.
                owner.token = info.getToken();
                callback.onResult(ResultCode.Succ, info);
            } else {
                // On failure the previous token stays in place, and the caller gets the locally
                // mapped message.
                info.setMessage(CloudErrorMessages.getErrorMessage(info.getErrorcode()));
                callback.onResult(ResultCode.Failed, info);
            }
        }
    }
}
