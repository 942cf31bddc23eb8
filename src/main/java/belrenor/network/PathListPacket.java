/*
 * Encodes a list of path entries as consecutive 516-byte little-endian records, each a 256-byte
 * path field, a 256-byte alias field and a flags int.
 */
package belrenor.network;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;

public final class PathListPacket {
    public ArrayList<PathEntry> entries = new ArrayList<>();

    /**
     * 256 + 256 + 4 bytes per entry; an empty list gives 0, matching writeTo writing nothing.
     */
    public final int computeSize() {
        return this.entries.size() * 516;
    }

    public final void writeTo(ByteBuffer buf) {
        if (this.entries.size() == 0) {
            return;
        }
        buf.order(ByteOrder.LITTLE_ENDIAN);
        for (int i = 0; i < this.entries.size(); i++) {
            PathEntry entry = this.entries.get(i);
            buf.put(belrenor.util.NetAddressUtil.stringToPaddedBytes(entry.path, 256));
            buf.put(belrenor.util.NetAddressUtil.stringToPaddedBytes(entry.alias, 256));
            buf.putInt(entry.flags);
        }
    }
}
