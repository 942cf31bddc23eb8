/*
 * Decodes a value int followed by a 64-byte label field, 68 bytes in all.
 */
package belrenor.network;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class NamedValue {
    public int value;
    public String label;

    public final void readFrom(ByteBuffer buf) {
        buf.order(ByteOrder.LITTLE_ENDIAN);
        this.value = buf.getInt();
        this.label = belrenor.util.OverlayWindow.readFixedString(buf, 64);
    }
}
