/*
 * Decodes a payload header of compressed length then full length, followed by the body bytes. The
 * body is either copied directly or unpacked through the native binder into an array of the full
 * length.
 */
package belrenor.network;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class CompressedPayload
{
	public int length;
	public int compressedLength;
	public byte[] data;

	public static int getSize() {
		return 4 + 4;
	}

	public final void read(ByteBuffer buffer)
	{
		buffer.order(ByteOrder.LITTLE_ENDIAN);
		this.compressedLength = buffer.getInt();
		this.length = buffer.getInt();
		// Rejects a compressed length that is negative or larger than the bytes left, or a
		// non-empty body whose declared full length is not positive.
		if (this.compressedLength < 0 || this.compressedLength > buffer.remaining()
				|| (0 != this.compressedLength && this.length <= 0)) {
			throw new BufferUnderflowException();
		}
		// With compressedLength zero and a positive length, data is a zero-filled array of length
		// bytes and nothing more is read.
		if (this.length > 0) {
			this.data = new byte[this.length];
		}
		if (0 != this.compressedLength)
		{
			// equal lengths mean the payload was stored uncompressed
			if (this.compressedLength == this.length)
			{
				buffer.get(this.data, 0, this.compressedLength);
			}
			else
			{
				// For example, 100 compressed bytes with a length of 400 are read into src and
				// unpacked into a 400-byte data array.
				byte[] src = new byte[this.compressedLength];
				buffer.get(src, 0, this.compressedLength);
				ShareBoardJNIBinder.JNIJTCUncompress(src, this.data);
			}
		}
	}

	public final void write(ByteBuffer buffer) {
		buffer.order(ByteOrder.LITTLE_ENDIAN);
		buffer.putInt(this.compressedLength);
		buffer.putInt(this.length);
		if ((this.compressedLength > 0) && (this.data != null)) {
			buffer.put(this.data, 0, this.compressedLength);
		}
	}
}
