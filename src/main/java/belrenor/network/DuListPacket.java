/*
 * Writes a list of name and path items as fixed 781-byte little-endian records, and computeSize
 * gives the bytes writeTo emits.
 */
package belrenor.network;

import belrenor.util.NetAddressUtil;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;

public final class DuListPacket {
	public List<AppInfoItem> items;

	// Each record: 256 + 520 + 4 + 1 bytes.
	public final int computeSize() {
		// Two items take 1562 bytes, and a null list throws NullPointerException here while
		// writeTo writes nothing.
		return 781 * items.size();
	}

	public final void writeTo(ByteBuffer buffer) {
		if (items != null) {
			buffer.order(ByteOrder.LITTLE_ENDIAN);
			for (int i = 0; i < items.size(); i++)
			{
				buffer.put(NetAddressUtil.stringToPaddedBytes(items.get(i).name, 256));
				buffer.put(NetAddressUtil.stringToPaddedBytes(items.get(i).path, 520));
				buffer.putInt(0);
				buffer.put((byte)0);
			}
		}
	}
}
