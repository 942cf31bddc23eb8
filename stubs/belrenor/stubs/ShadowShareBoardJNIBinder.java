package belrenor.stubs;

import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native ShareBoard library behind ShareBoardJNIBinder: compress and uncompress
 * use the JDK's zlib, the other natives record what the student side sends with TeacherConsole
 * (the teacher's console stand-in). The library itself is not loaded.
 * The console stand-in echoes each finished graph the student sends, as the teacher's side does.
 */
@Implements(belrenor.network.ShareBoardJNIBinder.class)
public class ShadowShareBoardJNIBinder {
    @Implementation
    protected static void __staticInitializer__() {
    }

    /** Deflates input into output; a result that would not be smaller gives input's length. */
    @Implementation
    protected static int JNIJTCCompress(byte[] input, byte[] output, int level) {
        Deflater deflater = new Deflater();
        deflater.setInput(input);
        deflater.finish();
        int n = deflater.deflate(output);
        boolean done = deflater.finished();
        deflater.end();
        return done && n < input.length ? n : input.length;
    }

    @Implementation
    protected static int JNIJTCUncompress(byte[] src, byte[] dst) {
        Inflater inflater = new Inflater();
        inflater.setInput(src);
        try {
            return inflater.inflate(dst);
        } catch (DataFormatException e) {
            return 0;
        } finally {
            inflater.end();
        }
    }

    @Implementation
    protected static int JNIJTCSendShareBoardData(byte[] data, int dataLength) {
        TeacherConsole.record("ShareBoardJNIBinder.JNIJTCSendShareBoardData", data, dataLength);
        TeacherConsole.echoGraph("ShareBoard", data);
        return dataLength;
    }

    @Implementation
    protected static void JNIJTCPostMessageFeedback(int type, int result, int param) {
        TeacherConsole.record("ShareBoardJNIBinder.JNIJTCPostMessageFeedback", type, result, param);
    }

    @Implementation
    protected static void JNIJTCMainTimeFeedback(int value) {
        TeacherConsole.record("ShareBoardJNIBinder.JNIJTCMainTimeFeedback", value);
    }
}
