package belrenor.cloud.ux.common;

import belrenor.classroom.client.R;
import belrenor.cloud.files.DisplayUtils;
import belrenor.cloud.http.CloudCallback;
import belrenor.cloud.http.ResultCode;
import belrenor.cloud.http.entity.CloudEntity;
import belrenor.cloud.ux.CloudActivity;

/** Reply to a password change: closes the dialog on success, else shows why. */
final class PasswordChangeHandler implements CloudCallback {
    private final PasswordSubmitListener owner;

    PasswordChangeHandler(PasswordSubmitListener owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(ResultCode resultCode, Object obj) {
        CloudActivity.getInstance().sendMessage(2);
        if (resultCode == ResultCode.Succ) {
            PopupManager.passwordDialog.dismiss();
        } else if (obj instanceof CloudEntity) {
            DisplayUtils.showToast(owner.owner.activity, ((CloudEntity) obj).getMessage());
        } else {
            DisplayUtils.showToast(owner.owner.activity, R.string.network_error);
        }
    }
}
