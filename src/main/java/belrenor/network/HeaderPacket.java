/*
 * Reads a 12-byte header of version and length ints, followed by one int that is discarded.
 */
package belrenor.network;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class HeaderPacket {
    private int reserved;
    public int version;
    public int length;

    public final void readFrom(ByteBuffer buf) {
        buf.order(ByteOrder.LITTLE_ENDIAN);
        this.version = buf.getInt();
        this.length = buf.getInt();
        buf.getInt();
    }
}
