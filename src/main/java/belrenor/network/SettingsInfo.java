/*
 * Reads and writes a 28-byte little-endian settings record: an int flag, a long time, count,
 * interval, a second int flag and level. parse and write use the same field order, and both flags
 * cross the wire as ints through NetAddressUtil.intToBool and boolToInt.
 */
package belrenor.network;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import belrenor.util.NetAddressUtil;

/**
 * 设置信息
 * 
 * 
 */
public final class SettingsInfo {

	private boolean enabled;
	private long time;
	private int count;
	private int interval;
	private boolean active;
	private int level;

	public SettingsInfo() {
		enabled = false;
		time = 0;
		count = 0;
		interval = 0;
		active = false;
		level = 0;
	}

	/**
	 * 4 + 8 + 4 + 4 + 4 + 4 = 28 bytes, matching both parse and write.
	 */
	@SuppressWarnings("unused")
	private static int getSize() {
		return 4 + 8 + 4 + 4 + 4 + 4;
	}

	private void parse(ByteBuffer buf) {
		buf.order(ByteOrder.LITTLE_ENDIAN);
		// The long sits at offset 4, so count follows at offset 12.
		enabled = NetAddressUtil.intToBool(buf.getInt());
		time = buf.getLong();
		count = buf.getInt();
		buf.order(ByteOrder.LITTLE_ENDIAN);
		interval = buf.getInt();
		active = NetAddressUtil.intToBool(buf.getInt());
		level = buf.getInt();
	}

	private void write(ByteBuffer buf) {
		buf.order(ByteOrder.LITTLE_ENDIAN);
		buf.putInt(NetAddressUtil.boolToInt(enabled));
		buf.putLong(time);
		buf.putInt(count);
		buf.order(ByteOrder.LITTLE_ENDIAN);
		buf.putInt(interval);
		buf.putInt(NetAddressUtil.boolToInt(active));
		buf.putInt(level);
	}

}
