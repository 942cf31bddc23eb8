/*
 * Reads the fixed exam header that opens the file and leaves the buffer just past it, where the
 * group records begin. Numbers are read little-endian and strings with the buffer set to
 * big-endian. The reads follow the stored field order, so no step can be reordered or dropped
 * without shifting every later field.
 */
package belrenor.qizfile;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import belrenor.util.OverlayWindow;

public final class ExamHeader {
	public int examId;
	public String name;
	public String className;
	public String teacher;
	public short duration;
	private short group2;
	private short group3;
	public byte[] reserved1 = new byte[16];
	public short groupCount;
	public byte[] reserved2 = new byte[16];
	public byte[] reserved3 = new byte[16];
	public byte[] reserved4 = new byte[16];
	public byte[] reserved5 = new byte[16];
	private int present;
	
	public final void read(ByteBuffer b) {
		b.order(ByteOrder.LITTLE_ENDIAN);
		this.examId = b.getInt();
		// Two bytes after the id are consumed but not kept.
		b.getShort();
		b.order(ByteOrder.BIG_ENDIAN);
		this.name = OverlayWindow.readFixedString(b, 32 * 4 + 2);
		this.className = OverlayWindow.readFixedString(b, 16 * 4 + 2);
		this.teacher = OverlayWindow.readFixedString(b, 16 * 4 + 2);
		b.order(ByteOrder.LITTLE_ENDIAN);
		// The duration in seconds, then a short that is skipped, so four bytes lie between
		// teacher and reserved1.
		this.duration = b.getShort();
		b.getShort();
		b.order(ByteOrder.BIG_ENDIAN);
		
		b.get(this.reserved1, 0, this.reserved1.length);
		b.order(ByteOrder.LITTLE_ENDIAN);
		this.groupCount = b.getShort();
		b.order(ByteOrder.BIG_ENDIAN);
		b.get(this.reserved2, 0, this.reserved2.length);
		b.get(this.reserved3, 0, this.reserved3.length);
		b.get(this.reserved4, 0, this.reserved4.length);
		b.get(this.reserved5, 0, this.reserved5.length);
		b.order(ByteOrder.LITTLE_ENDIAN);
		// Consumes four trailing bytes so the next read starts at the first group.
		b.getInt();
	}
}
