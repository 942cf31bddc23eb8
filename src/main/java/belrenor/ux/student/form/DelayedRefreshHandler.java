/*
 * Handler that makes the form call postRefresh for every message it receives, whatever the message
 * holds.
 */
package belrenor.ux.student.form;

import android.os.Handler;
import android.os.Message;

final class DelayedRefreshHandler extends Handler {
    private FrmClassroom form;

    DelayedRefreshHandler(FrmClassroom frmClassroom) {
        this.form = frmClassroom;
    }

    @Override
    public void handleMessage(Message msg) {
        form.postRefresh();
    }
}
