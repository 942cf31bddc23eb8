/*
 * Handles the two user menu items. It closes the menu first, then either opens the change-password
 * dialog or starts logout. Both dialogs are cached in PopupManager. This listener is passed to
 * their sources and callbacks so they can reach the activity.
 */
package belrenor.cloud.ux.common;

import android.app.Activity;
import android.view.View;

import belrenor.classroom.client.R;
import belrenor.cloud.http.CloudHttpClient;

final class UserMenuClickListener extends ViewClickListener {

    final Activity activity;

    UserMenuClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onViewClick(View v) {
        // Closing first means the menu is hidden whichever item was pressed.
        PopupManager.menuWindow.dismiss();
        int id = v.getId();
        if (id == R.id.modify_passwd) {
            // 修改密码
            if (PopupManager.passwordDialog == null) {
                PopupManager.passwordDialog = new EditTextDialog(
                        activity, new PasswordFieldSource(
                                this), new PasswordSubmitListener(this)
                );
            }
            // Reapplied on every click. It only affects the label rows built by the show() that
            // follows.
            PopupManager.passwordDialog.setLabelMinWidth(activity
                    .getResources().getDimensionPixelSize(
                            R.dimen.modify_pwd_dialog_tv_minwidth));
            PopupManager.passwordDialog.show();
        } else if (id == R.id.exit_accound) {
            // 注销
            if (!CloudHttpClient.getInstance().isLoggedIn()) {
                CloudHttpClient.getInstance().logout(new LogoutResponseHandler(this));
            } else {
                if (PopupManager.logoutDialog == null) {
                    PopupManager.logoutDialog = new SelectDialog(activity,
                            new LogoutConfirmCallback(this));
                }
                PopupManager.logoutDialog.show();
            }
        }
    }
}
