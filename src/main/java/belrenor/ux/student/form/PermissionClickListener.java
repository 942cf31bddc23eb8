/*
 * Adapts an ActionCallback to a dialog click. Any button press runs the callback's perform, and
 * the button index is ignored.
 */
package belrenor.ux.student.form;

import android.content.DialogInterface;

final class PermissionClickListener implements DialogInterface.OnClickListener {
    private MainActivity activity;
    private ActionCallback callback;

    PermissionClickListener(MainActivity activity, ActionCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.callback.perform();
    }
}
