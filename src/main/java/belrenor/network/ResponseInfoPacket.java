/*
 * Decodes a response info record made of six little-endian ints, one of them skipped, followed by
 * a fixed-length string read with length 64.
 */
package belrenor.network;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import belrenor.util.OverlayWindow;

public final class ResponseInfoPacket
{
	int count;
	int index;
	int total;
	private int reserved;
	int elapsed;
	int code;
	String text;

	final void parse(byte[] buffer)
	{
		ByteBuffer byteBuffer = ByteBuffer.wrap(buffer);
		byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
		// Wire order is code, count, index, total, the skipped int, then elapsed, so the string
		// starts at byte 24.
		code = byteBuffer.getInt();
		count = byteBuffer.getInt();
		index = byteBuffer.getInt();
		total = byteBuffer.getInt();
		// 跳过保留字段
		byteBuffer.getInt();
		elapsed = byteBuffer.getInt();
		text = OverlayWindow.readFixedString(byteBuffer, 64);
	}
}
