/*
 * Moves three little-endian ints, first, second and third, to and from a buffer in that order.
 */
package belrenor.network;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class TripleIntPacket {
    public int first;
    public int second;
    public int third;

    /**
     * Three 4-byte ints, the 12 bytes that readFrom and writeTo move.
     */
    private static int structSize() {
        return 12;
    }

    private void writeTo(ByteBuffer buf) {
        buf.order(ByteOrder.LITTLE_ENDIAN);
        buf.putInt(this.first);
        buf.putInt(this.second);
        buf.putInt(this.third);
    }

    public final void readFrom(ByteBuffer buf) {
        buf.order(ByteOrder.LITTLE_ENDIAN);
        this.first = buf.getInt();
        this.second = buf.getInt();
        this.third = buf.getInt();
    }
}
