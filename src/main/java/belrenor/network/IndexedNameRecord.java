/*
 * Decodes a record made of an index int, a 520-byte name field and a flags int.
 */
package belrenor.network;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class IndexedNameRecord {
    public int index;
    public String name;
    public int flags;

    /**
     * 4 + 520 + 4 bytes, as readFrom consumes.
     */
    private static int structSize() {
        return 528;
    }

    public final void readFrom(ByteBuffer buf) {
        buf.order(ByteOrder.LITTLE_ENDIAN);
        this.index = buf.getInt();
        this.name = belrenor.util.OverlayWindow.readFixedString(buf, 520);
        this.flags = buf.getInt();
    }
}
