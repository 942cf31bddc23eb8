/*
 * Click handler that forwards to WhiteboardCamera.takePicture, which autofocuses when the focus
 * mode is auto and then captures.
 */
package belrenor.ux.student.whiteboard;

import android.view.View;

final class TakePicClickListener implements View.OnClickListener {
    private WhiteboardCamera host;

    TakePicClickListener(WhiteboardCamera whiteboardCamera) {
        this.host = whiteboardCamera;
    }

    @Override
    public final void onClick(View view) {
        this.host.takePicture();
    }
}
