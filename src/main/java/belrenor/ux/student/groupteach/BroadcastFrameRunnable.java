/*
 * Runs on the UI thread after a full frame arrives. It stores the frame rectangle in the shared
 * static field only while the frame still asks for one, and then clears that request.
 */
package belrenor.ux.student.groupteach;

import android.graphics.Rect;

final class BroadcastFrameRunnable implements Runnable {

    private ClassroomBroadcastFrame broadcastFrame;
    private Rect frameRect;

    BroadcastFrameRunnable(ClassroomBroadcastFrame broadcastFrame, Rect frameRect) {

        this.broadcastFrame = broadcastFrame;
        this.frameRect = frameRect;
    }

    @Override
    public final void run() {

        if (this.broadcastFrame.needsFrame) {
            this.broadcastFrame.needsFrame = false;
            ClassroomBroadcastFrame.lastFrameRect = frameRect;
        }
    }
}
