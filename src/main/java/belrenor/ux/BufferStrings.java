/*
 * Static helpers that read and write strings, chars and UUIDs in ByteBuffers, each moving the
 * buffer's position past the bytes it reads or writes. The class also holds an ImageShowAdapter
 * whose mPoint setPoint changes.
 */
package belrenor.ux;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.UUID;

public class BufferStrings {

    /**
     * Needs the adapter, which only the package-private constructor sets.
     */
    public void setPoint(int i, int j) {
        adapter.mPoint.set(i, j);
    }

    /**
     * length counts bytes, not characters.
     */
    public static String readUnicodeString(ByteBuffer bytebuffer, int length) {
        return readStringWithCharset(bytebuffer, length, "UnicodeLittle");
    }

    /**
     * Reads j bytes from the current position and decodes them with charset s; fewer than j
     * remaining throws BufferUnderflowException. An unknown charset name prints the trace and
     * returns null, with the bytes already consumed.
     */
    public static String readStringWithCharset(ByteBuffer bytebuffer, int j,
            String s) {
        byte abyte0[] = new byte[j];
        bytebuffer.get(abyte0, 0, j);
        String s1;
        try {
            s1 = new String(abyte0, s);
        } catch (UnsupportedEncodingException unsupportedencodingexception) {
            unsupportedencodingexception.printStackTrace();
            s1 = null;
        }
        return s1;
    }

    /**
     * Copies from index 0 up to the source's limit into a new buffer of equal capacity, flipped so
     * it reads from 0 to the copied length. The source is left at position 0, not where it was.
     */
    private static ByteBuffer copyBuffer(ByteBuffer bytebuffer) {
        ByteBuffer destination = ByteBuffer.allocate(bytebuffer.capacity());
        bytebuffer.rewind();
        destination.put(bytebuffer);
        bytebuffer.rewind();
        destination.flip();
        return destination;
    }

    /**
     * Writes all of bytebuffer1, from 0 to its limit, at bytebuffer's position, then flips
     * bytebuffer so it reads from 0 to the end of the appended bytes. Too little room throws
     * BufferOverflowException.
     */
    private static void appendBuffer(ByteBuffer bytebuffer,
            ByteBuffer bytebuffer1) {
        bytebuffer1.rewind();
        bytebuffer.put(bytebuffer1);
        bytebuffer1.rewind();
        bytebuffer.flip();
    }

    /**
     * Sets the whole buffer to little-endian, which stays in force for later calls, then writes 16
     * bytes, high half first; readUuid reads them back in the same order.
     */
    private static void putUuid(ByteBuffer bytebuffer, UUID uuid) {
        bytebuffer.order(ByteOrder.LITTLE_ENDIAN);
        bytebuffer.putLong(uuid.getMostSignificantBits());
        bytebuffer.putLong(uuid.getLeastSignificantBits());
    }

    /**
     * Two bytes per char in the buffer's current byte order; a null array writes nothing.
     */
    public static void putChars(ByteBuffer bytebuffer, char ac[]) {
        if (ac != null) {
            char chars[] = ac;
            int length = chars.length;
            for (int index = 0; index < length; index++) {
                char c = chars[index];
                bytebuffer.putChar(c);
            }

        }
    }

    /**
     * Cuts at the first NUL, so a text shorter than the field loses its padding.
     */
    public static String readFixedString(ByteBuffer bytebuffer, int textcount) {
        String s = readStringWithCharset(bytebuffer, textcount, "UnicodeLittle");
        int end = s.indexOf('\0');
        // a field filled up to its length has no terminator
        return end < 0 ? s : s.substring(0, end);
    }

    // reads a field of textcount bytes
    public static String readFixedStringWithCharset(ByteBuffer bytebuffer, int textcount,
            String charset) {
        String s = readStringWithCharset(bytebuffer, textcount, charset);
        if (s == null)
            return null;
        int end = s.indexOf('\0');
        return end < 0 ? s : s.substring(0, end);
    }

    private static UUID readUuid(ByteBuffer bytebuffer) {
        bytebuffer.order(ByteOrder.LITTLE_ENDIAN);
        long l = bytebuffer.getLong();
        long l1 = bytebuffer.getLong();
        return new UUID(l, l1);
    }

    DlgNativePictureBrowse.ImageShowAdapter adapter;

    public BufferStrings() {
    }

    BufferStrings(DlgNativePictureBrowse.ImageShowAdapter imageshowadapter) {
        adapter = imageshowadapter;
    }

}
