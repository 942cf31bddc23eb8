/*
 * Decodes three consecutive 64-byte string fields, name, description and path, from a 192-byte
 * record.
 */
package belrenor.network;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class StringTriplePacket {
    public String name;
    public String description;
    public String path;

    /**
     * 3 × 64 bytes, matching what readFrom consumes.
     */
    private static int structSize() {
        return 192;
    }

    public final void readFrom(ByteBuffer buf) {
        buf.order(ByteOrder.LITTLE_ENDIAN);
        this.name = belrenor.util.OverlayWindow.readFixedString(buf, 64);
        this.description = belrenor.util.OverlayWindow.readFixedString(buf, 64);
        this.path = belrenor.util.OverlayWindow.readFixedString(buf, 64);
    }
}
