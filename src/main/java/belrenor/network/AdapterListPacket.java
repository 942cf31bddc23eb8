/*
 * Decodes an int count followed by that many adapter records, each read in turn from the same
 * buffer by AdapterInfo.
 */
package belrenor.network;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class AdapterListPacket {
    public int count;
    public AdapterInfo[] adapters;

    public final void readFrom(ByteBuffer buf) {
        buf.order(ByteOrder.LITTLE_ENDIAN);
        this.count = buf.getInt();
        // A count of zero or less leaves adapters null.
        if (this.count > 0) {
            // 70 is one adapter record (64 + 6 bytes), so a count too large for the remaining
            // bytes fails before the array is allocated.
            if (this.count > buf.remaining() / 70) {
                throw new BufferUnderflowException();
            }
            this.adapters = new AdapterInfo[this.count];
            for (int i = 0; i < this.count; i++) {
                this.adapters[i] = new AdapterInfo();
                this.adapters[i].readFrom(buf);
            }
        }
    }
}
