/*
 * Decodes a 148-byte record: a leading int that is skipped, an 8-byte size, attribute and flag
 * ints, then two 64-byte string fields for path and name.
 */
package belrenor.network;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class FileEntryInfo {
    public long size;
    public int attributes;
    private int reserved;
    public int flags;
    public String path;
    public String name;

    public final void readFrom(ByteBuffer buf) {
        buf.order(ByteOrder.LITTLE_ENDIAN);
        buf.getInt();
        this.size = buf.getLong();
        this.attributes = buf.getInt();
        this.flags = buf.getInt();
        this.path = belrenor.util.OverlayWindow.readFixedString(buf, 64);
        this.name = belrenor.util.OverlayWindow.readFixedString(buf, 64);
    }
}
