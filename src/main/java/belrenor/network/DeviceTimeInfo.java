/*
 * Decodes a 66-byte little-endian record: a 50-byte time-zone string field, an 8-byte timestamp,
 * then two ints for the minute offset and the DST flag.
 */
package belrenor.network;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class DeviceTimeInfo {
    public String timeZone;
    public long timestamp;
    public int offsetMinutes;
    public int dstFlag;

    public final void readFrom(ByteBuffer buf) {
        buf.order(ByteOrder.LITTLE_ENDIAN);
        this.timeZone = belrenor.util.OverlayWindow.readFixedString(buf, 50);
        this.timestamp = buf.getLong();
        this.offsetMinutes = buf.getInt();
        this.dstFlag = buf.getInt();
    }
}
