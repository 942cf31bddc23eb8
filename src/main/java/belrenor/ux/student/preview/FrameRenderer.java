package belrenor.ux.student.preview;

import java.nio.ByteBuffer;

/**
 * Takes one broadcast frame (little-endian packet data) to show.
 */
public interface FrameRenderer {
    void render(ByteBuffer buffer);
}
