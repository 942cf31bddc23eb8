/*
 * Moves a width and a height, two little-endian ints, to and from a buffer.
 */
package belrenor.network;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class SizeInfoPacket {
    public int width;
    public int height;

    /**
     * Two 4-byte ints, 8 bytes in either direction.
     */
    private static int structSize() {
        return 8;
    }

    private void writeTo(ByteBuffer buf) {
        buf.order(ByteOrder.LITTLE_ENDIAN);
        buf.putInt(this.width);
        buf.putInt(this.height);
    }

    public final void readFrom(ByteBuffer buf) {
        buf.order(ByteOrder.LITTLE_ENDIAN);
        this.width = buf.getInt();
        this.height = buf.getInt();
    }
}
