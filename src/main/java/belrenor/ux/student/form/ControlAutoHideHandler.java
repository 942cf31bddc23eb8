/*
 * Handles the delayed control messages from BroadcastForm on the handler's thread. The hide code
 * makes the control bar INVISIBLE so it keeps its space, the restore code calls showBars, and any
 * other code is ignored.
 */
package belrenor.ux.student.form;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class ControlAutoHideHandler extends Handler {
    private BroadcastForm form;

    ControlAutoHideHandler(BroadcastForm aForm) {
        form = aForm;
    }

    @Override
    public final void handleMessage(Message message) {
        if (message.what == BroadcastForm.MSG_HIDE_CONTROL) {
            form.controlLayout.setVisibility(View.INVISIBLE);
        } else if (message.what == BroadcastForm.MSG_RESTORE_CONTROL) {
            form.showBars();
        }
    }
}
