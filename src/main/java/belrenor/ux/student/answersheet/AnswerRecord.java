package belrenor.ux.student.answersheet;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Fixed-size record: a 16-byte id followed by a little-endian int.
 */
public final class AnswerRecord {
    public byte[] guid = new byte[16];
    public int index;

    /**
     * 16 guid bytes plus a 4-byte index give 20.
     */
    public static int size() {
        //every record space is 20 byte
        return 20;
    }

    private void readFrom(final ByteBuffer buf) {
        buf.order(ByteOrder.LITTLE_ENDIAN);
        buf.get(guid);
        index = buf.getInt();
    }

    /**
     * Switches the caller's buffer to little-endian, and it stays that way after this call. Fields
     * are written in the same order readFrom reads them.
     */
    public final void write(final ByteBuffer buf) {
        buf.order(ByteOrder.LITTLE_ENDIAN);
        buf.put(guid);
        buf.putInt(index);
    }
}
