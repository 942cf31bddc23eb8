/*
 * Decodes a 524-byte record made of a code int and a 520-byte name field, the size that structSize
 * reports.
 */
package belrenor.network;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class NameRecord {
    public int code;
    public String name;

    private static int structSize() {
        return 524;
    }

    public final void readFrom(ByteBuffer buf) {
        buf.order(ByteOrder.LITTLE_ENDIAN);
        this.code = buf.getInt();
        this.name = belrenor.util.OverlayWindow.readFixedString(buf, 520);
    }
}
