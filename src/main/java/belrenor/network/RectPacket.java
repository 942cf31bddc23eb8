/*
 * Moves a rectangle as four little-endian ints, left, top, right and bottom, to and from a buffer
 * in that order.
 */
package belrenor.network;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class RectPacket {
    public int left;
    public int top;
    public int right;
    public int bottom;

    /**
     * Four 4-byte ints. The read and write orders match, so a written rectangle reads back
     * unchanged.
     */
    private static int structSize() {
        return 16;
    }

    private void writeTo(ByteBuffer buf) {
        buf.order(ByteOrder.LITTLE_ENDIAN);
        buf.putInt(this.left);
        buf.putInt(this.top);
        buf.putInt(this.right);
        buf.putInt(this.bottom);
    }

    public final void readFrom(ByteBuffer buf) {
        buf.order(ByteOrder.LITTLE_ENDIAN);
        this.left = buf.getInt();
        this.top = buf.getInt();
        this.right = buf.getInt();
        this.bottom = buf.getInt();
    }
}
