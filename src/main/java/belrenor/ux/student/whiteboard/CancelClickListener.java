/*
 * Click handler that forwards to WhiteboardCamera.cancelPicture, which releases the camera and
 * raises the host's cancel event.
 */
package belrenor.ux.student.whiteboard;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
    private WhiteboardCamera host;

    CancelClickListener(WhiteboardCamera whiteboardCamera) {
        this.host = whiteboardCamera;
    }

    @Override
    public final void onClick(View view) {
        this.host.cancelPicture();
    }
}
