/*
 * Reads five little-endian ints, 20 bytes in all, in the order shared, locked, visible, hidden,
 * active. Each nonzero value becomes true.
 */
package belrenor.network;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class ShareStateInfo
{
	public boolean shared;
	public boolean locked;
	public boolean visible;
	public boolean hidden;
	public boolean active;

	public final void read(ByteBuffer buffer)
	{
		buffer.order(ByteOrder.LITTLE_ENDIAN);
		this.shared = 0 != buffer.getInt();
		this.locked = 0 != buffer.getInt();
		this.visible = 0 != buffer.getInt();
		this.hidden = 0 != buffer.getInt();
		this.active = 0 != buffer.getInt();
	}


}
