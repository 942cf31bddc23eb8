/*
 * Reads the ".adf" file for the given path stem into a heap buffer and parses it as an exam; on
 * any exception the stack trace is printed and the partly filled exam is still returned.
 */
package belrenor.qizfile;

import java.io.FileInputStream;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

public final class QizImporter {
	private static native void JNIJTCExportQiz(String path, String keyPath);
	
	private static final String bareQizPath = "/BareQiz.dat";
	private static final String unicodeEncoding = "UnicodeLittle";
	
	static {
		System.loadLibrary("QizExporter");
	}
	
	public static ExamData readExam(String name) {
		ExamData exam = new ExamData();
		try (FileInputStream fs = new FileInputStream(name + ".adf");
				FileChannel fc = fs.getChannel()) {
			ByteBuffer buf = ByteBuffer.allocate(fs.available());
			fc.read(buf);
			// Flip moves the position to zero and the limit to the bytes read, so parsing starts
			// at the file's first byte.
			buf.flip();
			exam.read2(buf);
			fc.close();
			fs.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return exam;
	}
	
}
