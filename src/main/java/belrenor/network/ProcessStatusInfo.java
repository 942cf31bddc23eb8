/*
 * Pulls two values out of a 30-byte little-endian block: mode at byte offset 12 and groupMode at
 * offset 20. The other ints and the final short are read only to step past them. An array shorter
 * than 30 bytes throws BufferUnderflowException.
 */
package belrenor.network;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class ProcessStatusInfo {
    public int mode;
    private int reserved1;
    public int groupMode;
    private int reserved2;
    private int reserved3;
    private int reserved4;
    private int reserved5;
    private short reserved6;

    public final void readFrom(byte[] data) {
        ByteBuffer buf = ByteBuffer.wrap(data);
        buf.order(ByteOrder.LITTLE_ENDIAN);
        buf.getInt();
        buf.getInt();
        buf.getInt();
        this.mode = buf.getInt();
        buf.getInt();
        this.groupMode = buf.getInt();
        buf.getInt();
        buf.getShort();
    }
}
