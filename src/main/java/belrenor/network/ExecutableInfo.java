/*
 * Decodes a 528-byte record: process id and priority ints, two ints that are read and dropped,
 * then a 512-byte path field.
 */
package belrenor.network;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class ExecutableInfo {
    int processId;
    int priority;
    private int reserved1;
    private int reserved2;
    String path;

    public final void readFrom(ByteBuffer buf) {
        buf.order(ByteOrder.LITTLE_ENDIAN);
        this.processId = buf.getInt();
        this.priority = buf.getInt();
        buf.getInt();
        buf.getInt();
        this.path = belrenor.util.OverlayWindow.readFixedString(buf, 512);
    }
}
