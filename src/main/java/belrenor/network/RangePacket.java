/*
 * Moves a start int and an end int, little-endian, to and from a buffer.
 */
package belrenor.network;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class RangePacket {
    public int start;
    public int end;

    /**
     * Two 4-byte ints, the bytes that both directions use.
     */
    private static int structSize() {
        return 8;
    }

    private void writeTo(ByteBuffer buf) {
        buf.order(ByteOrder.LITTLE_ENDIAN);
        buf.putInt(this.start);
        buf.putInt(this.end);
    }

    public final void readFrom(ByteBuffer buf) {
        buf.order(ByteOrder.LITTLE_ENDIAN);
        this.start = buf.getInt();
        this.end = buf.getInt();
    }
}
