package belrenor.network;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class PageTable
{
	public int pageCount;
	public IntPair[] pages;

	public PageTable()
	{
		this.pageCount = 0;
		this.pages = new IntPair[100];
		for (short i = 0; i < 100; i= (short) (i + 1))
		{
			this.pages[i] = new IntPair();
		}
	}

	public static int getSize()
	{
		return 4 + 100 * (4 + 4);
	}

	public final void read(ByteBuffer buffer)
	{
		buffer.order(ByteOrder.LITTLE_ENDIAN);
		this.pageCount = buffer.getInt();
		for (short i = 0; i < 100; i = (short) (i + 1))
		{
			this.pages[i].first = buffer.getInt();
			this.pages[i].second = buffer.getInt();
		}
	}

	public final void write(ByteBuffer buffer)
	{
		buffer.order(ByteOrder.LITTLE_ENDIAN);
		buffer.putInt(this.pageCount);
		for (short i = 0; i < 100; i =(short) (i + 1))
		{
			buffer.putInt(this.pages[i].first);
			buffer.putInt(this.pages[i].second);
		}
	}
}
