/*
 * Builds a settings message: a length-prefixed name, a 92-byte font block, a zero int, then a
 * counted list of typed entries. setName must run before computeSize or writeTo, because nameBytes
 * starts null; computeSize predicts the number of bytes writeTo emits.
 */
package belrenor.network;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class AppSettingsPacket {
    public short entryCount;
    public DataBlock[] entries;
    /**
     * Length of nameBytes in 16-bit units, terminator included.
     */
    private short nameWords;
    private byte[] nameBytes = null;
    private LogFont font = new LogFont();
    private int reserved = 0;

    public final int computeSize() {
        int total = 0;
        if (this.entries != null) {
            total = 0;
            for (DataBlock entry : this.entries) {
                int entrySize = 0;
                if (entry.type == 0) {
                    entrySize = 0 + 4;
                } else if (entry.type == 1) {
                    entrySize = 0 + entry.length + 4;
                }
                // Each entry has a 4-byte header of type and index. Type 0 adds a 4-byte value,
                // type 1 adds a 4-byte length plus its data, and any other type adds nothing.
                total += entrySize + 4;
            }
        }
        // The fixed parts are the 2-byte name length, the 92-byte font, the 4-byte zero and the
        // 2-byte count, so a 4-byte name with no entries gives 104.
        return this.nameBytes.length + 2 + 92 + 4 + 2 + total;
    }

    public final void setName(String name) {
        // the name is terminated with a UTF-16LE CR LF
        if (name == null || name == "") {
            this.nameBytes = new byte[4];
            byte[] newData = this.nameBytes;
            newData[0] = 13;
            newData[1] = 0;
            newData[2] = 10;
            newData[3] = 0;
            this.nameWords = (short) 2;
            return;
        }
        byte[] nameData = belrenor.util.NetAddressUtil.stringToUnicodeBytesRaw(name);
        ByteBuffer buf = ByteBuffer.allocate(nameData.length + 4);
        buf.put(nameData);
        buf.put((byte) 13);
        buf.put((byte) 0);
        buf.put((byte) 10);
        buf.put((byte) 0);
        this.nameBytes = buf.array();
        // Counts the encoded bytes plus the 4 terminator bytes, halved.
        this.nameWords = (short) (this.nameBytes.length / 2);
    }

    public final void writeTo(ByteBuffer buf) {
        buf.order(ByteOrder.LITTLE_ENDIAN);
        buf.putShort(this.nameWords);
        buf.put(this.nameBytes);
        // Written in the same field order as LogFont.writeTo, so the block is the 92 bytes that
        // computeSize counts.
        LogFont fontInfo = this.font;
        buf.order(ByteOrder.LITTLE_ENDIAN);
        buf.putInt(fontInfo.height);
        buf.putInt(fontInfo.width);
        buf.putInt(fontInfo.escapement);
        buf.putInt(fontInfo.orientation);
        buf.putInt(fontInfo.weight);
        buf.put(fontInfo.italic);
        buf.put(fontInfo.underline);
        buf.put(fontInfo.strikeOut);
        buf.put(fontInfo.charSet);
        buf.put(fontInfo.outPrecision);
        buf.put(fontInfo.clipPrecision);
        buf.put(fontInfo.quality);
        buf.put(fontInfo.pitchAndFamily);
        byte[] fontFaceBytes = new byte[64];
        ByteBuffer fontFaceBuf = ByteBuffer.wrap(fontFaceBytes);
        fontFaceBuf.put(belrenor.util.NetAddressUtil.stringToUnicodeBytes(fontInfo.faceName));
        ((Buffer) fontFaceBuf).rewind();
        buf.put(fontFaceBytes);
        buf.putInt(0);
        // Written as set rather than taken from entries, so the caller must keep the two in
        // agreement.
        buf.putShort(this.entryCount);
        if (this.entries != null) {
            for (DataBlock entry : this.entries) {
                buf.order(ByteOrder.LITTLE_ENDIAN);
                buf.putShort(entry.type);
                buf.putShort(entry.index);
                if (entry.type == 0) {
                    buf.putInt(entry.value);
                } else if (entry.type == 1) {
                    buf.putInt(entry.length);
                    buf.put(entry.data);
                }
            }
        }
    }
}
