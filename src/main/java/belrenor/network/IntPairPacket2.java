/*
 * Moves two little-endian ints, first then second, to and from a buffer.
 */
package belrenor.network;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class IntPairPacket2 {
    public int first;
    public int second;

    /**
     * Two 4-byte ints, the span that readFrom and writeTo cover.
     */
    private static int structSize() {
        return 8;
    }

    private void writeTo(ByteBuffer buf) {
        buf.order(ByteOrder.LITTLE_ENDIAN);
        buf.putInt(this.first);
        buf.putInt(this.second);
    }

    public final void readFrom(ByteBuffer buf) {
        buf.order(ByteOrder.LITTLE_ENDIAN);
        this.first = buf.getInt();
        this.second = buf.getInt();
    }
}
