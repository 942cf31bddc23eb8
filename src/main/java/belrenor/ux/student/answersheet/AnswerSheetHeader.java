package belrenor.ux.student.answersheet;

import java.io.DataInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Fixed-size answer sheet header: a 4-byte magic followed by two little-endian ints.
 */
public final class AnswerSheetHeader {
    int pageCount;
    int dataLength;
    byte[] magic = new byte[4];
    int version;

    public AnswerSheetHeader() {
    }

    // magic "PTSA" stands for version == 0, "RTSA" for version == 1
    public AnswerSheetHeader(int version) {
        // The magic is chosen from version, then version is worked out again from the magic. Any
        // version other than 0 or 1 matches neither magic, so the last branch sets version to 0.
        this.version = version;
        if (this.version == 0) {
            magic[0] = (byte) 0x50;
            magic[1] = (byte) 0x54;
            magic[2] = (byte) 0x53;
            magic[3] = (byte) 0x41;
        } else if (1 == this.version) {
            magic[0] = (byte) 0x52;
            magic[1] = (byte) 0x54;
            magic[2] = (byte) 0x53;
            magic[3] = (byte) 0x41;
        }

        if (magic[0] == 0x50 && magic[1] == 0x54 && magic[2] == 0x53 && magic[3] == 0x41) {
            this.version = 0;
        } else if (magic[0] == 0x52 && magic[1] == 0x54 && magic[2] == 0x53 && magic[3] == 0x41) {
            this.version = 1;
        } else {
            this.version = 0;
        }
    }

    // size of the serialized header in bytes
    public static int headerSize() {
        // The layout is a 4-byte magic, a 4-byte pageCount and a 4-byte dataLength: 4 + 4 + 4 =
        // 12.
        return 12;
    }

    private void readFrom(final ByteBuffer buf) {
        buf.order(ByteOrder.LITTLE_ENDIAN);
        buf.get(magic);

        // An unknown magic leaves version as it was before the read. Only pageCount and dataLength are
        // always overwritten.
        if (magic[0] == 0x50 && magic[1] == 0x54 && magic[2] == 0x53 && magic[3] == 0x41) {
            version = 0;
        } else if (magic[0] == 0x52 && magic[1] == 0x54 && magic[2] == 0x53 && magic[3] == 0x41) {
            version = 1;
        }

        pageCount = buf.getInt();
        dataLength = buf.getInt();
    }



    /**
     * Reads headerSize() bytes into a local buffer and decodes them in the same order write()
     * produces them: magic, then pageCount, then dataLength, little-endian.
     */
    public final void read(final DataInputStream dataInputStream) throws IOException {
        final byte[] buff = new byte[AnswerSheetHeader.headerSize()];
        dataInputStream.readFully(buff);
        final ByteBuffer buf = ByteBuffer.wrap(buff);

        buf.order(ByteOrder.LITTLE_ENDIAN);
        buf.order(ByteOrder.LITTLE_ENDIAN);
        buf.get(magic);

        if (magic[0] == 0x50 && magic[1] == 0x54 && magic[2] == 0x53 && magic[3] == 0x41) {
            version = 0;
        } else if (magic[0] == 0x52 && magic[1] == 0x54 && magic[2] == 0x53 && magic[3] == 0x41) {
            version = 1;
        }

        pageCount = buf.getInt();
        dataLength = buf.getInt();
    }


    /**
     * The buffer needs at least 12 bytes remaining, or put throws BufferOverflowException. Setting
     * little-endian order here changes the caller's buffer for any later writes too.
     */
    public final void write(final ByteBuffer buf) {

        buf.order(ByteOrder.LITTLE_ENDIAN);
        buf.put(magic);

        buf.putInt(pageCount);
        buf.putInt(dataLength);
    }
}
