/*
 * Reads a single 128-byte fixed string field into name; structSize records that width.
 */
package belrenor.network;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class NamePacket {
    public String name;

    private static int structSize() {
        return 128;
    }

    public final void readFrom(ByteBuffer buf) {
        buf.order(ByteOrder.LITTLE_ENDIAN);
        this.name = belrenor.util.OverlayWindow.readFixedString(buf, 128);
    }
}
