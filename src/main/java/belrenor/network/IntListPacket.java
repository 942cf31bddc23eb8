/*
 * Reads a skipped int, a count, then that many little-endian ints into values; a count of zero or
 * less leaves values null.
 */
package belrenor.network;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class IntListPacket {
    private int padding;
    int count;
    int[] values;

    public final void readFrom(ByteBuffer buf) {
        buf.order(ByteOrder.LITTLE_ENDIAN);
        buf.getInt();
        this.count = buf.getInt();
        if (this.count > 0) {
            // Rejects a count larger than the number of remaining ints before the array is
            // allocated.
            if (this.count > buf.remaining() / 4) {
                throw new BufferUnderflowException();
            }
            this.values = new int[this.count];
            for (int i = 0; i < this.count; i++) {
                this.values[i] = buf.getInt();
            }
        }
    }
}
