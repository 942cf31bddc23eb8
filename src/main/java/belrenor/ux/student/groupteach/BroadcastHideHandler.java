/*
 * Handles delayed messages for the broadcast frame. Message code 2 is posted three seconds after
 * the controls are shown in fullscreen, and it hides the control layout while keeping the layout's
 * space.
 */
package belrenor.ux.student.groupteach;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class BroadcastHideHandler extends Handler {
    
    private ClassroomBroadcastFrame broadcastFrame;
    
    BroadcastHideHandler(ClassroomBroadcastFrame broadcastFrame) {
        this.broadcastFrame = broadcastFrame;
    }

    @Override
    public final void handleMessage(Message msg) {

        switch (msg.what) {

            default:
                break;

            case 2:
                broadcastFrame.controlLayout.setVisibility(View.INVISIBLE);
                break;
        }
    }
}
