/*
 * Reads a group: a title field sized 2 * 257, a little-endian question count, then that many
 * questions, each read with Question.read starting where the previous one ended.
 */
package belrenor.qizfile;

import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import belrenor.util.OverlayWindow;

public final class QuestionGroup {
	public String title;
	private short questionCount;
	public Question[] questions;

	public final void read3(ByteBuffer b) {
		b.order(ByteOrder.BIG_ENDIAN);
		this.title = OverlayWindow.readFixedString(b, 2 * 257);
		b.order(ByteOrder.LITTLE_ENDIAN);
		this.questionCount = b.getShort();
		questions = new Question[questionCount];

		for (short idx = 0; idx < questionCount; ++idx) {
			Log.d("Group", "read() question index:" + idx);
			Question q = new Question();
			q.read(b);
			questions[idx] = q;
		}
	}
}
