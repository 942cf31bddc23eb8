/*
 * Wraps a received packet in a ByteBuffer set to little-endian order and hands it to
 * host.previewHolder.handleBuffer; ByteBuffer.wrap shares the array rather than copying it.
 */
package belrenor.ux.student.groupteach;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/** 小端地址存储  广播消息 */
final class LittleEndianTask implements Runnable
{
	private ClassroomBroadcastFrame host;
	private byte[] packet;

	LittleEndianTask(ClassroomBroadcastFrame frame, byte[] data)
	{
		this.host = frame;
		this.packet = data;
	}

	public final void run()
	{
		ByteBuffer buffer = ByteBuffer.wrap(this.packet);
		buffer.order(ByteOrder.LITTLE_ENDIAN);
		this.host.previewHolder.handleBuffer(buffer);
	}
}
