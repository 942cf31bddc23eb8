/*
 * Decodes seven little-endian ints (28 bytes) into display parameters, reading the second int and
 * discarding it.
 */
package belrenor.network;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class ParamsPacket
{
	public int mode;
	private int reserved;
	public int top;
	public int left;
	public int width;
	public int height;
	public int duration;

	final void parse(byte[] buffer)
	{
		ByteBuffer byteBuffer = ByteBuffer.wrap(buffer);
		byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
		this.mode = byteBuffer.getInt();
		// 跳过保留字段
		byteBuffer.getInt();
		// Wire order after mode and the skipped int is width, height, left, top, duration, which
		// differs from the field order.
		this.width = byteBuffer.getInt();
		this.height = byteBuffer.getInt();
		this.left = byteBuffer.getInt();
		this.top = byteBuffer.getInt();
		this.duration = byteBuffer.getInt();
	}
}
