package belrenor.liba;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Fixed-size little-endian header laid out as tag, size, hashA, hashB.
 */
public final class PacketHeader {
	// Lengths of the hashA and hashB fields
	private static int bHashLength = 16;
	private static int cHashLength = 16;
	public int tag;
	private int size;
	public byte[] hashA;
	public byte[] hashB;

	public PacketHeader()
	{
		tag = 0;
		size = 0;
		hashA = new byte[bHashLength];
		hashB = new byte[cHashLength];
	}
	
	    public static int getHeaderSize()
		{
		    // 4 + 4 + 16 + 16 = 40 bytes. This must match the field order in readFrom and writeTo.
		    return 4 + 4 + bHashLength + cHashLength;
		}

	
	    /**
	     * Leaves the buffer set to little-endian. Throws BufferUnderflowException when fewer than
	     * 40 bytes remain.
	     */
	    public final void readFrom(ByteBuffer stream)
	    {
	        // IO packages are little-endian based
	        stream.order(ByteOrder.LITTLE_ENDIAN);
	        tag = stream.getInt();
	        size = stream.getInt();
	        stream.get(hashA, 0, bHashLength);
	        stream.get(hashB, 0, cHashLength);
	    }

	    public final void writeTo(ByteBuffer stream)
	    {
	        // IO packages are little-endian based
	        stream.order(ByteOrder.LITTLE_ENDIAN);
	        stream.putInt(tag);
	        stream.putInt(size);
	        stream.put(hashA);
	        stream.put(hashB);
	    }

}
