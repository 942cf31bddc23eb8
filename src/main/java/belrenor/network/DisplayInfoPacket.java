/*
 * Reads and writes six little-endian ints (position, size, bits per pixel and refresh rate) in one
 * fixed order shared by both directions.
 */
package belrenor.network;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class DisplayInfoPacket {
    public int left;
    public int top;
    public int width;
    public int height;
    public int bitsPerPixel;
    public int refreshRate;

    /**
     * Six 4-byte ints.
     */
    private static int structSize() {
        return 24;
    }

    private void writeTo(ByteBuffer buf) {
        buf.order(ByteOrder.LITTLE_ENDIAN);
        buf.putInt(this.left);
        buf.putInt(this.top);
        buf.putInt(this.width);
        buf.putInt(this.height);
        buf.putInt(this.bitsPerPixel);
        buf.putInt(this.refreshRate);
    }

    /**
     * This order must stay identical to writeTo, or a round trip shifts every value into the wrong
     * field.
     */
    public final void readFrom(ByteBuffer buf) {
        buf.order(ByteOrder.LITTLE_ENDIAN);
        this.left = buf.getInt();
        this.top = buf.getInt();
        this.width = buf.getInt();
        this.height = buf.getInt();
        this.bitsPerPixel = buf.getInt();
        this.refreshRate = buf.getInt();
    }
}
