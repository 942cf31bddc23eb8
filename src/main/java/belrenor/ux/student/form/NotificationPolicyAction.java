/*
 * Opens the system settings screen where the user grants access to the notification policy, when
 * run as an ActionCallback.
 */
package belrenor.ux.student.form;

import android.content.Intent;

final class NotificationPolicyAction implements ActionCallback {
    private MainActivity activity;

    NotificationPolicyAction(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void perform() {
        Intent intent = new Intent("android.settings.NOTIFICATION_POLICY_ACCESS_SETTINGS");
        this.activity.startActivity(intent);
    }
}
