/*
 * Holds a font description and copies it to and from a fixed 92-byte little-endian block: five
 * ints, eight single bytes, then a 64-byte face-name field. readFrom also logs every decoded field
 * at debug level. writeTo emits the same layout in the same order, so the two round-trip.
 */
package belrenor.network;

import android.util.Log;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class LogFont {
    /**
     * These defaults stay until readFrom overwrites them, so a freshly built instance writes these
     * values.
     */
    int height = -12;
    int width = 0;
    int escapement = 0;
    int orientation = 0;
    int weight = 0;
    byte italic = 0;
    byte underline = 0;
    byte strikeOut = 0;
    byte charSet = -122;
    byte outPrecision = 0;
    byte clipPrecision = 0;
    byte quality = 0;
    byte pitchAndFamily = 0;
    String faceName = "Segoe UI";

    /**
     * 5 ints (20 bytes) + 8 single bytes + a 64-byte face name = 92.
     */
    public static int structSize() {
        return 92;
    }

    public final void readFrom(ByteBuffer buf) {
        buf.order(ByteOrder.LITTLE_ENDIAN);
        this.height = buf.getInt();
        this.width = buf.getInt();
        this.escapement = buf.getInt();
        this.orientation = buf.getInt();
        this.weight = buf.getInt();
        this.italic = buf.get();
        this.underline = buf.get();
        this.strikeOut = buf.get();
        this.charSet = buf.get();
        this.outPrecision = buf.get();
        this.clipPrecision = buf.get();
        this.quality = buf.get();
        this.pitchAndFamily = buf.get();
        this.faceName = belrenor.util.OverlayWindow.readFixedString(buf, 64);
        // Logging runs on every read, after all 92 bytes have been consumed.
        Log.d("belrenor", "TagLOGFONT lfHeight:" + this.height + " lfWidth:" + this.width + " lfEscapement:" + this.escapement + " lfOrientation:" + this.orientation + " lfWeight:" + this.weight + " lfItalic:" + ((int) this.italic) + " lfUnderline:" + ((int) this.underline) + " lfStrikeOut:" + ((int) this.strikeOut) + " lfCharSet:" + ((int) this.charSet) + " lfOutPrecision:" + ((int) this.outPrecision) + " lfClipPrecision:" + ((int) this.clipPrecision) + " lfQuality:" + ((int) this.quality) + " lfPitchAndFamily:" + ((int) this.pitchAndFamily) + " lfFaceName:" + this.faceName);
    }

    public final void writeTo(ByteBuffer buf) {
        buf.order(ByteOrder.LITTLE_ENDIAN);
        buf.putInt(this.height);
        buf.putInt(this.width);
        buf.putInt(this.escapement);
        buf.putInt(this.orientation);
        buf.putInt(this.weight);
        buf.put(this.italic);
        buf.put(this.underline);
        buf.put(this.strikeOut);
        buf.put(this.charSet);
        buf.put(this.outPrecision);
        buf.put(this.clipPrecision);
        buf.put(this.quality);
        buf.put(this.pitchAndFamily);
        // The zero-filled 64-byte array pads a shorter encoded face name; an encoding longer than
        // 64 bytes makes the put below throw BufferOverflowException.
        byte[] faceNameBytes = new byte[64];
        ByteBuffer faceNameBuf = ByteBuffer.wrap(faceNameBytes);
        faceNameBuf.put(belrenor.util.NetAddressUtil.stringToUnicodeBytes(this.faceName));
        ((Buffer) faceNameBuf).rewind();
        buf.put(faceNameBytes);
    }
}
