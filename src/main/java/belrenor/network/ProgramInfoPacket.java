/*
 * Decodes a 268-byte record: a type int, 128-byte name and path fields, then start-mode and
 * priority ints.
 */
package belrenor.network;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class ProgramInfoPacket {
    public int type;
    public String name;
    public String path;
    public int startMode;
    public int priority;

    /**
     * 4 + 128 + 128 + 4 + 4 bytes, matching what readFrom consumes.
     */
    private static int structSize() {
        return 268;
    }

    public final void readFrom(ByteBuffer buf) {
        buf.order(ByteOrder.LITTLE_ENDIAN);
        this.type = buf.getInt();
        this.name = belrenor.util.OverlayWindow.readFixedString(buf, 128);
        this.path = belrenor.util.OverlayWindow.readFixedString(buf, 128);
        this.startMode = buf.getInt();
        this.priority = buf.getInt();
    }
}
