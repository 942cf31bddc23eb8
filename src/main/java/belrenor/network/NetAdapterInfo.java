/*
 * Decodes an 86-byte record: index and type ints, six MAC bytes, a 64-byte description field, a
 * status int, and one trailing int that is read and dropped.
 */
package belrenor.network;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class NetAdapterInfo {
    int index;
    int type;
    private byte[] macAddress;
    String description;
    int status;
    private int reserved;

    public final void readFrom(ByteBuffer buf) {
        buf.order(ByteOrder.LITTLE_ENDIAN);
        this.index = buf.getInt();
        this.type = buf.getInt();
        this.macAddress = new byte[6];
        buf.get(this.macAddress, 0, 6);
        this.description = belrenor.util.OverlayWindow.readFixedString(buf, 64);
        this.status = buf.getInt();
        buf.getInt();
    }
}
