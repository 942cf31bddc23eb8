/*
 * Reads the first 32 bytes of a file as eight little-endian ints, field1 through field8. load puts
 * the whole file into one buffer sized by available() and takes the ints from its start. Any
 * exception, including one from a file shorter than 32 bytes, is printed, and the fields already
 * read keep their new values.
 */
package belrenor.network;

import java.io.FileInputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;

public final class FileHeader {

	public int field1;
	public int field2;
	public int field3;
	public int field4;

	public int field5;
	public int field6;
	public int field7;
	public int field8;

	public FileHeader() {

	}

	/**
	 * Same eight reads as load, for a buffer already positioned at the header.
	 */
	private void parse(ByteBuffer buf) {
		buf.order(ByteOrder.LITTLE_ENDIAN);
		field1 = buf.getInt();
		field2 = buf.getInt();
		field3 = buf.getInt();
		field4 = buf.getInt();
		field5 = buf.getInt();
		field6 = buf.getInt();
		field7 = buf.getInt();
		field8 = buf.getInt();
	}

	final public void load(String filePath) {
		try (FileInputStream file = new FileInputStream(filePath);
				FileChannel fc = file.getChannel()) {
			// The whole file goes into one buffer; after the flip only its first 32 bytes are
			// read.
			ByteBuffer byteBuffer = ByteBuffer.allocate(file.available());
			fc.read(byteBuffer);
			((Buffer) byteBuffer).flip();

			byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
			field1 = byteBuffer.getInt();
			field2 = byteBuffer.getInt();
			field3 = byteBuffer.getInt();
			field4 = byteBuffer.getInt();
			field5 = byteBuffer.getInt();
			field6 = byteBuffer.getInt();
			field7 = byteBuffer.getInt();
			field8 = byteBuffer.getInt();

			fc.close();
			file.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
