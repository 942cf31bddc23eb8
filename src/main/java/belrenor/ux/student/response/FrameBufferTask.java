/*
 * Runnable that ResponseDemoView.slotUpdateFrame2 posts to the UI thread; it wraps the frame
 * bytes, uncopied, in a little-endian ByteBuffer for the view's frame renderer.
 */
package belrenor.ux.student.response;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

final class FrameBufferTask implements Runnable {
    private byte[] data;
    private ResponseDemoView demoView;

    FrameBufferTask(ResponseDemoView demoView, byte[] data) {
        this.demoView = demoView;
        this.data = data;
    }

    @Override
    public final void run() {
        ByteBuffer buffer = ByteBuffer.wrap(data);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        demoView.frameRenderer.render(buffer);
    }
}
