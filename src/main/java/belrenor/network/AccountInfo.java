/*
 * Decodes a 140-byte little-endian account record: an int id, a 66-byte name field, an int of
 * flags, then a 66-byte description field.
 */
package belrenor.network;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class AccountInfo {
    public int accountId;
    public String accountName;
    public int flags;
    public String accountDescription;

    public final void readFrom(ByteBuffer buf) {
        buf.order(ByteOrder.LITTLE_ENDIAN);
        this.accountId = buf.getInt();
        this.accountName = belrenor.util.OverlayWindow.readFixedString(buf, 66);
        this.flags = buf.getInt();
        this.accountDescription = belrenor.util.OverlayWindow.readFixedString(buf, 66);
    }
}
