package belrenor.ux.student.preview;

import java.nio.ByteBuffer;

/**
 * Takes broadcast frames (field type of groupteach/ClassroomBroadcastFrame).
 */
public interface PreviewHolder {
    void handleBuffer(ByteBuffer buffer);
}
