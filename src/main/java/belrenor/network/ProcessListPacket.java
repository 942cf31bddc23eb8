/*
 * Encodes process entries as consecutive 272-byte little-endian records.
 */
package belrenor.network;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;

public final class ProcessListPacket {
    public ArrayList<ProcessEntry> processes = new ArrayList<>();

    ProcessListPacket() {
    }

    public final int computeSize() {
        // A 128-byte name field, a 128-byte second field and four 4-byte ints make 272 bytes per
        // entry.
        return this.processes.size() * 272;
    }

    public final void writeTo(ByteBuffer buf) {
        if (this.processes == null) {
            return;
        }
        buf.order(ByteOrder.LITTLE_ENDIAN);
        for (int i = 0; i < this.processes.size(); i++) {
            ProcessEntry entry = this.processes.get(i);
            buf.put(belrenor.util.NetAddressUtil.stringToPaddedBytes(entry.processName, 128));
            // The second 128-byte field is always filled from null; it and the two zero ints below
            // keep each record at the size computeSize reports.
            buf.put(belrenor.util.NetAddressUtil.stringToPaddedBytes(null, 128));
            buf.putInt(entry.processId);
            buf.putInt(0);
            buf.putInt(entry.parentId);
            buf.putInt(0);
        }
    }
}
