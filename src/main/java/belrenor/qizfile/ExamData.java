/*
 * Parses a whole exam from one buffer. The header is read first, and its group count sizes the
 * array; then that many groups are read back to back from the buffer's current position.
 */
package belrenor.qizfile;

import android.util.Log;

import java.nio.ByteBuffer;

public final class ExamData {
	public ExamHeader header;
	public QuestionGroup[] groups;
	
	public ExamData() {
		header = new ExamHeader();
	}

	public final void read2(ByteBuffer b) {
		header.read(b);
		int size = header.groupCount;
		Log.d("ExamData", "read() current group count:" + size);
		groups = new QuestionGroup[size];
		for (int i = 0; i < header.groupCount; i++) {
			QuestionGroup g = new QuestionGroup();
			g.read3(b);
			groups[i] = g;
		}
		Log.d("ExamData", "read() current group size:" + size);
	}
}
