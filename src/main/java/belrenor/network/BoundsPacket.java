/*
 * Moves four little-endian ints, x, y, width and height, to and from a buffer in that order.
 */
package belrenor.network;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class BoundsPacket {
    public int x;
    public int y;
    public int width;
    public int height;

    /**
     * Four 4-byte ints, matching the bytes that readFrom and writeTo move.
     */
    private static int structSize() {
        return 16;
    }

    private void writeTo(ByteBuffer buf) {
        buf.order(ByteOrder.LITTLE_ENDIAN);
        buf.putInt(this.x);
        buf.putInt(this.y);
        buf.putInt(this.width);
        buf.putInt(this.height);
    }

    public final void readFrom(ByteBuffer buf) {
        buf.order(ByteOrder.LITTLE_ENDIAN);
        this.x = buf.getInt();
        this.y = buf.getInt();
        this.width = buf.getInt();
        this.height = buf.getInt();
    }
}
