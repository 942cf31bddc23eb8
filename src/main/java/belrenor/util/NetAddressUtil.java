/*
 * Static converters between IPv4 strings and ints, MAC strings and bytes, strings and zero-padded
 * UTF-16LE or UTF-8 buffers, and ints and their big- or little-endian byte or character forms.
 * ipv4ToInt and intToIpv4 are inverses, with the first octet in the low byte. An instance can also
 * hold an image adapter and set that adapter's point.
 */
package belrenor.util;

import java.io.UnsupportedEncodingException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Locale;

public class NetAddressUtil {


    // ===========================================================
    // Fields
    // ===========================================================
    DlgNativePictureBrowse.ImageShowAdapter adapter;
    // ===========================================================
    // Constructors
    // ===========================================================
    public NetAddressUtil()
    {
    }

    /**
     * setPoint works only on instances built with this constructor, because the no-argument one
     * leaves adapter null.
     */
    NetAddressUtil(DlgNativePictureBrowse.ImageShowAdapter imageAdapter)
    {
        adapter = imageAdapter;
    }

    public static int ipv4ToInt(String ip)
    {
        String bytes[] = ip.split("\\.");
        int byte_num = 3;
        int ip_int = 0;
        for(String byte_s: bytes){
            int byte_int = Integer.parseInt(byte_s);
            ip_int += byte_int << (3 - byte_num << 3);
            --byte_num;
        }
        return ip_int;
    }
    public static int boolToInt(boolean b)
    {
        return b ? 1 : 0;
    }

    private static long unsignedLong(long b)
    {
        // Reads a negative 32-bit value as unsigned; -1 becomes 4294967295.
        return (b < 0) ? (b + 0x100000000L) : b;
    }

    public static String macToString(byte[] mac)
    {
        if((mac == null) || (mac.length != 6))
        {
            return null;
        }

        // Java formats a negative byte with %X as its unsigned value, so (byte)0xAB prints as
        // "AB".
        return String.format(Locale.US, "%02X:" + "%02X:" + "%02X:" + "%02X:" + "%02X:" + "%02X", mac[0],mac[1],mac[2],mac[3],mac[4],mac[5]);
    }

    private static String bytesToStringSized(byte[] b, int maxlen)
    {
        StringBuilder sb = new StringBuilder(maxlen);
        for(byte bb: b)
        {
            sb.append((char)bb);
        }
        return sb.toString();
    }

    public static boolean intToBool(int i)
    {
        return i != 0;
    }


    public static char[] padChars(String str, int size) {
        char[] chars = new char[size];
        Arrays.fill(chars, (char)0);
        // Longer strings are cut to size, so padChars("hello", 3) gives h, e, l. Shorter ones
        // leave trailing zero chars.
        str.getChars(0, Math.min(str.length(), size), chars, 0);
        return chars;
    }


    private static int[] toIntArray(ArrayList<Integer> list) {
        int[] ret = new int[list.size()];
        for(int i = 0;i < ret.length;i++)
            ret[i] = list.get(i);
        return ret;
    }


    private static int[] toIntArray(LinkedList<Integer> list) {
        int[] ret = new int[list.size()];
        Iterator<Integer> iterator = list.iterator();
        int index = 0;
        // Walks the list with an iterator because get(i) on a linked list scans from an end each
        // time.
        while (iterator.hasNext())
            ret[index++] = iterator.next();
        return ret;
    }


    public static int unsignedByte(int b)
    {
        // Maps -1 to 255; values that are already non-negative pass through unchanged.
        return (b < 0) ? (b + 0x100) : b;
    }


    public static String bytesToString(byte[] b)
    {
        StringBuilder sb = new StringBuilder(b.length);
        for(byte bb: b)
        {
            // The mask maps each byte to char 0..255, so this is a one-to-one Latin-1 style
            // conversion.
            sb.append((char)(bb & 0xff));
        }
        return sb.toString();
    }

    public void setPoint(int x, int y){
        adapter.mPoint.set(x,y);
    }

    public static byte[] macToBytes(String mac)
    {
        // Expects six colon-separated hex fields such as "AB:CD:EF:01:02:03"; values from 0x80 up
        // wrap to negative bytes.
        String s[] = mac.split("\\:");
        byte b[] = new byte[6];
        int i = 0;
        for(String ss: s)
        {
            int k = Integer.parseInt(ss, 16);
            b[i++] = (byte)k;
        }
        return b;
    }


    public static byte[] stringToPaddedBytes(String src, int paddedSize)
    {
        byte[] b = new byte[paddedSize];
        ByteBuffer bb = ByteBuffer.wrap(b);

        byte[] p = stringToUnicodeBytes(src);
        // Bytes after the terminated UTF-16LE text stay zero. An encoding longer than paddedSize
        // makes put throw BufferOverflowException.
        bb.put(p);

        ((Buffer) bb).rewind();
        return b;
    }

    private static int bytesToIntBE(byte[] b)
    {
        int a = 0;
        for(int i = 0; i < 4; ++i){
            a <<= 8;
            // Big-endian over the first four bytes: {1,2,3,4} gives 0x01020304.
            a |= b[i] & 0xff;
        }
        return a;
    }

    public static String intToIpv4(int ip) {
        StringBuilder sb = new StringBuilder(7);
        sb.append(unsignedByte((byte)ip)).append('.');
        sb.append(unsignedByte(((short)ip) >> 8)).append('.');
        // Each part is passed through unsignedByte so that sign extension from octets of 128 or
        // more does not yield negative numbers.
        sb.append(unsignedByte((((ip << 8) >> 8) >> 16))).append('.');
        sb.append(unsignedByte(ip >> 24));
        return sb.toString();
    }

    public static byte[] stringToUnicodeBytes(String src)
    {
        byte[] b = null;

        try {
            String ss = src + '\0';
            // "UnicodeLittle" writes a two-byte byte-order mark first, and the copy skips it. "ab"
            // gives 61 00 62 00 00 00, with the final zero pair coming from the appended '\0'. The
            // method returns null if the charset is unsupported.
            byte[] tmp = ss.getBytes("UnicodeLittle");
            b = new byte[tmp.length - 2];
            for(int i = 0; i < b.length; ++i){
                b[i] = tmp[i + 2];
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return b;
    }


    private static byte[] stringToUtf8Bytes(String src, int paddedSize)
    {
        byte[] b = new byte[paddedSize];
        ByteBuffer bb = ByteBuffer.wrap(b);
        try {
            byte[] tmp = src.getBytes("UTF-8");
            bb.put(tmp);
            ((Buffer) bb).rewind();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return b;
    }


    private static int unsignedShort(int b)
    {
        return (b < 0) ? (b + 0x10000) : b;
    }


    public static byte[] stringToUnicodeBytesRaw(String src)
    {
        byte[] b = null;

        try {
            byte[] tmp = src.getBytes("UnicodeLittle");
            // There is no terminator here. Math.max keeps the length non-negative if the encoder
            // returns fewer than two bytes.
            b = new byte[Math.max(tmp.length - 2, 0)];
            for(int i = 0; i < b.length; ++i){
                b[i] = tmp[i + 2];
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return b;
    }

    private static int stringToIntLE(String s) {
        ByteBuffer bb = ByteBuffer.allocate(4);
        // Uses the first four bytes in the platform default charset, read little-endian, so "ABCD"
        // gives 0x44434241. Fewer than four bytes throws IndexOutOfBoundsException.
        bb.put(s.getBytes(), 0, 4);
        bb.order(ByteOrder.LITTLE_ENDIAN);
        ((Buffer) bb).position(0);
        return bb.getInt();
    }


    private static String intToStringBE(int a)
    {
        StringBuilder sb = new StringBuilder(4);
        // Writes the high byte first: 0x41424344 becomes "ABCD".
        sb.append((char)unsignedByte(a >> 24));
        sb.append((char)unsignedByte(((a << 8) >> 8) >> 16));
        sb.append((char)unsignedByte(((short)a) >> 8));
        sb.append((char) unsignedByte((byte) a));
        return sb.toString();
    }


    private static byte[] intToBytesBE(int a)
    {
        byte[] b = new byte[4];
        for(int i = 0; i < 4; ++i){
            // The shift is 24 - 8i, so the most significant byte comes first: 0x01020304 gives
            // {1,2,3,4}.
            b[i] = (byte)(a >>> 24 - (i << 3));
        }

        return b;
    }

    private static byte[] stringToUnicodeBytesTerminated(String src)
    {
        byte[] b = null;

        try {
            String ss = src + '\0';
            // Produces the same bytes as stringToUnicodeBytes: BOM-free UTF-16LE followed by a
            // two-byte zero terminator.
            byte[] tmp = ss.getBytes("UnicodeLittle");
            b = new byte[tmp.length - 2];
            for(int i = 0; i < b.length; ++i){
                b[i] = tmp[i + 2];
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return b;
    }



}
