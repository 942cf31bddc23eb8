/*
 * Takes the two texts of the change-password form and shows a toast if either is null or empty.
 * Otherwise it posts message 1 to CloudActivity with a 300 ms delay and asks CloudHttpClient to
 * change the password. The response goes to a PasswordChangeHandler built around this listener.
 */
package belrenor.cloud.ux.common;

import java.util.List;

import belrenor.classroom.client.R;
import belrenor.cloud.files.DisplayUtils;
import belrenor.cloud.dialog.FormSubmitCallback;
import belrenor.cloud.http.CloudHttpClient;
import belrenor.cloud.ux.CloudActivity;

final class PasswordSubmitListener implements FormSubmitCallback<String> {

    final UserMenuClickListener owner;

    PasswordSubmitListener(UserMenuClickListener listener) {
        owner = listener;
    }

    @Override
    public int getTitleResId() {
        return R.string.update_password;
    }

    @Override
    public void onSubmit(List<String> data) {
        // Index 0 is the old password and index 1 the new one, in label order. A list with fewer
        // than two entries throws here, and DialogClickListener catches and prints the exception.
        String oldPasswd = data.get(0), newPasswd = data.get(1);
        if (oldPasswd == null || oldPasswd.isEmpty() || newPasswd == null
                || newPasswd.isEmpty()) {
            DisplayUtils.showToast(owner.activity, R.string.content_can_not_be_empty);
        } else {
            CloudActivity.getInstance().sendMessageDelayed(1, 300);
            CloudHttpClient.getInstance().changePassword(
                    new PasswordChangeHandler(this), oldPasswd, newPasswd, false
            );
        }
    }
}
