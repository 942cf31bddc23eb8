/*
 * Moves four little-endian ints, first through fourth, to and from a buffer in declaration order.
 */
package belrenor.network;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class QuadIntPacket {
    public int first;
    public int second;
    public int third;
    public int fourth;

    /**
     * Four 4-byte ints. readFrom and writeTo must keep the same order, or values land in the wrong
     * fields.
     */
    private static int structSize() {
        return 16;
    }

    private void writeTo(ByteBuffer buf) {
        buf.order(ByteOrder.LITTLE_ENDIAN);
        buf.putInt(this.first);
        buf.putInt(this.second);
        buf.putInt(this.third);
        buf.putInt(this.fourth);
    }

    public final void readFrom(ByteBuffer buf) {
        buf.order(ByteOrder.LITTLE_ENDIAN);
        this.first = buf.getInt();
        this.second = buf.getInt();
        this.third = buf.getInt();
        this.fourth = buf.getInt();
    }
}
