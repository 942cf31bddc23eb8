/*
 * Parses the SMB user-list response straight into the owning client's shared smbUserList field,
 * then reports Succ or Failed by error code. The callback receives that same shared object, so
 * later changes made through the client are visible to the caller.
 */
package belrenor.cloud.http;

import java.util.ArrayList;

import belrenor.cloud.http.entity.CloudSmbUserListEntity;
import belrenor.cloud.ux.fragment.CloudErrorMessages;
import belrenor.cloud.ResultParser;
import belrenor.cloud.StringCallback;

final class SmbUserListHandler implements StringCallback {
    private CloudHttpClient owner;
    private CloudCallback callback;

    SmbUserListHandler(CloudHttpClient client, CloudCallback sc) {
        owner = client;
        callback = sc;
    }

    @Override
    public void onResult(String result) {
        if (result == null) {
            owner.notifyNetworkError(callback);
        } else {
            // The shared field is replaced before the error code is checked, so a failed response
            // still overwrites any earlier list.
            owner.smbUserList = ResultParser.fromJson(CloudSmbUserListEntity.class, result);
            // 容错，列表缺失时置为空列表
            if (owner.smbUserList.getList() == null) {
                owner.smbUserList.setList(new ArrayList<>());
            }
            if (owner.smbUserList.getErrorcode() == 0) {
                callback.onResult(ResultCode.Succ, owner.smbUserList);
            } else {
                // On failure, the mapped message is written into the shared entity itself.
                owner.smbUserList.setMessage(CloudErrorMessages.getErrorMessage(owner.smbUserList.getErrorcode()));
                callback.onResult(ResultCode.Failed, owner.smbUserList);
            }
        }
    }
}
