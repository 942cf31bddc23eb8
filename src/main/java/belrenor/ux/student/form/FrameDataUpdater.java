/*
 * Runs on the UI thread to pass one byte-array frame to the form's frameSink. The array is wrapped
 * without copying, and little-endian order is set so that multi-byte values read low byte first.
 */
package belrenor.ux.student.form;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

final class FrameDataUpdater implements Runnable {
    private BroadcastForm form;
    private byte[] bytes;

    FrameDataUpdater(BroadcastForm aForm, byte[] aBytes) {
        form = aForm;
        bytes = aBytes;
    }

    @Override
    public final void run() {
        ByteBuffer byteBuffer = ByteBuffer.wrap(bytes);
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);

        form.frameSink.render(byteBuffer);
    }
}
