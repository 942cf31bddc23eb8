/*
 * Holds a fixed table of 100 Point entries plus a count. It is serialized as the count followed by
 * each entry's x and y as little-endian ints.
 */
package belrenor.network;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class PageTable
{
	public int pageCount;
	public Point[] pages;

	public PageTable()
	{
		this.pageCount = 0;
		// All 100 slots are filled up front so that read can assign into them without allocating.
		this.pages = new Point[100];
		for (short i = 0; i < 100; i= (short) (i + 1))
		{
			this.pages[i] = new Point();
		}
	}

	public static int getSize()
	{
		// 4 + 100 * 8 = 804 bytes.
		return 4 + 100 * (4 + 4);
	}

	public final void read(ByteBuffer buffer)
	{
		buffer.order(ByteOrder.LITTLE_ENDIAN);
		this.pageCount = buffer.getInt();
		// All 100 entries are read whatever pageCount says.
		for (short i = 0; i < 100; i = (short) (i + 1))
		{
			this.pages[i].x = buffer.getInt();
			this.pages[i].y = buffer.getInt();
		}
	}

	public final void write(ByteBuffer buffer)
	{
		buffer.order(ByteOrder.LITTLE_ENDIAN);
		buffer.putInt(this.pageCount);
		for (short i = 0; i < 100; i =(short) (i + 1))
		{
			buffer.putInt(this.pages[i].x);
			buffer.putInt(this.pages[i].y);
		}
	}
}
