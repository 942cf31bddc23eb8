package belrenor.liba;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Fixed-size little-endian header laid out as status, size, hashA, keyBytes.
 */
public final class PacketHeader {
	// Lengths of the hashA and keyBytes fields
	private static int bHashLength = 16;
	private static int cHashLength = 16;
	public int status;
	private int size;
	public byte[] hashA;
	public byte[] keyBytes;

	public PacketHeader()
	{
		status = 0;
		size = 0;
		hashA = new byte[bHashLength];
		keyBytes = new byte[cHashLength];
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
	        status = stream.getInt();
	        size = stream.getInt();
	        stream.get(hashA, 0, bHashLength);
	        stream.get(keyBytes, 0, cHashLength);
	    }

	    public final void writeTo(ByteBuffer stream)
	    {
	        // IO packages are little-endian based
	        stream.order(ByteOrder.LITTLE_ENDIAN);
	        stream.putInt(status);
	        stream.putInt(size);
	        stream.put(hashA);
	        stream.put(keyBytes);
	    }

}
