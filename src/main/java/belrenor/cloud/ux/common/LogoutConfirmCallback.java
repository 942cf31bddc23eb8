package belrenor.cloud.ux.common;

import belrenor.classroom.client.R;
import belrenor.cloud.dialog.DialogActionCallback;
import belrenor.cloud.http.CloudHttpClient;

/** The logout question; OK logs out. */
final class LogoutConfirmCallback implements DialogActionCallback {
    private final UserMenuClickListener owner;

    LogoutConfirmCallback(UserMenuClickListener owner) {
        this.owner = owner;
    }

    @Override
    public String getMessage() {
        return owner.activity.getString(R.string.cloud_logout_confirm);
    }

    @Override
    public void onConfirm() {
        PopupManager.logoutDialog.dismiss();
        CloudHttpClient.getInstance().logout(new LogoutResponseHandler(owner));
    }
}
