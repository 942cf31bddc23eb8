/*
 * Decodes one 70-byte adapter record from a little-endian buffer: a 64-byte name field followed by
 * six raw MAC bytes.
 */
package belrenor.network;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class AdapterInfo {
    public String name;
    public byte[] macAddress;

    public final void readFrom(ByteBuffer buf) {
        buf.order(ByteOrder.LITTLE_ENDIAN);
        this.name = belrenor.util.OverlayWindow.readFixedString(buf, 64);
        this.macAddress = new byte[6];
        buf.get(this.macAddress, 0, 6);
    }
}
