/*
 * Encodes a list of process entries as back-to-back 448-byte records, each made of four
 * fixed-width text fields.
 */
package belrenor.network;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;

import belrenor.util.NetAddressUtil;

/**
 * 进程列表
 */
public final class ProcessList {

	/** 进程子项列表 */
	public ArrayList<ProcessEntry> entries = new ArrayList<ProcessEntry>();

	/**
	 * Each entry takes 256 + 64 + 64 + 64 = 448 bytes; for example, three entries need 1344.
	 */
	public int getSize() {
		return entries.size() * 448;
	}

	final public void write(ByteBuffer buf) {
		if (entries != null) {
			buf.order(ByteOrder.LITTLE_ENDIAN);
			for (int i = 0; i < entries.size(); i++) {
				ProcessEntry entry = entries.get(i);
				// Widths of 256, 64, 64 and 64 must match getSize, so that each record's field1
				// starts at a multiple of 448.
				buf.put(NetAddressUtil.stringToPaddedBytes(entry.field1, 256));
				buf.put(NetAddressUtil.stringToPaddedBytes(entry.field2, 64));
				buf.put(NetAddressUtil.stringToPaddedBytes(entry.field3, 64));
				buf.put(NetAddressUtil.stringToPaddedBytes(entry.field4, 64));
			}
		}
	}

}
