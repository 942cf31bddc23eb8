/*
 * Reads a kind int and a length int, then a string field whose width is that length as sent, so
 * the record's size varies by message.
 */
package belrenor.network;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class StringPacket {
    private int textLength;
    String text;
    int kind;

    public final void readFrom(ByteBuffer buf) {
        buf.order(ByteOrder.LITTLE_ENDIAN);
        this.kind = buf.getInt();
        this.textLength = buf.getInt();
        this.text = belrenor.util.OverlayWindow.readFixedString(buf, this.textLength);
    }
}
