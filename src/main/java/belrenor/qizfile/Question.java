/*
 * Decodes one question record in one of two layouts. read takes kind and score, then the stem,
 * then either choices or blanks depending on the kind, then a length-prefixed graph. readLegacy
 * always reads choices, with the count before the flags, and takes the graph as every byte from a
 * fixed offset to the buffer's limit. Numbers are little-endian, and strings are read with the
 * buffer set to big-endian.
 */
package belrenor.qizfile;

import android.util.Log;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import belrenor.util.OverlayWindow;

public final class Question {
	public QuestionKind type;
	public short score;
	public String stem;
	public int flags;
	public short choiceCount;
	public Choice[] choices;
	private short blankCount;
	public String blankText;
	public BlankInfo[] blanks;
	public int graphSize;
	public byte[] graph;

	/**
	 * Maps the stored number to the enum constant with that ordinal, so 0 gives the first declared
	 * constant; a negative or too large value throws IllegalArgumentException and stops the parse.
	 */
	private static QuestionKind kindOf(short qt) {
		QuestionKind[] kinds = QuestionKind.values();
		if (qt < 0 || qt >= kinds.length) {
			throw new IllegalArgumentException("question type:" + qt);
		}
		return kinds[qt];
	}

	public final void read(ByteBuffer b) {
		b.order(ByteOrder.LITTLE_ENDIAN);
		short qt = b.getShort();
		this.type = kindOf(qt);
		this.score = b.getShort();
		b.order(ByteOrder.BIG_ENDIAN);
		this.stem = OverlayWindow.readFixedString(b, 4 * 512 + 2);
		if (this.type != QuestionKind.QUESTION_BLANK) {
			b.order(ByteOrder.LITTLE_ENDIAN);
			this.flags = b.getInt();
			// In this layout the flags int comes before the count, the reverse of readLegacy.
			this.choiceCount = b.getShort();
			Log.d("Question", "\tchoice count:" + (int) choiceCount);
			this.choices = new Choice[this.choiceCount];

			for (int i = 0; i < choiceCount; i++) {
				Log.d("Question", "\tchoice index" + i);
				Choice c = new Choice();
				c.read(b);
				choices[i] = c;
			}
		} else {
			b.order(ByteOrder.LITTLE_ENDIAN);
			this.blankCount = b.getShort();
			b.order(ByteOrder.BIG_ENDIAN);
			this.blankText = OverlayWindow.readFixedString(b, 4 * 1280 + 2);
			Log.d("Question", "\tblank count:" + (int) this.blankCount);
			this.blanks = new BlankInfo[this.blankCount];

			for (int i = 0; i < this.blankCount; i++) {
				Log.d("Question", "\tblank index" + i);
				BlankInfo bi = new BlankInfo();
				// Same field layout as BlankInfo.read, read inline here.
				b.order(ByteOrder.LITTLE_ENDIAN);
				bi.blankNo = b.getShort();
				bi.answerOffset = b.getInt();
				bi.answerLength = b.getInt();
				b.order(ByteOrder.BIG_ENDIAN);
				bi.answers[0] = OverlayWindow.readFixedString(b, 3 * 34);
				bi.answers[1] = OverlayWindow.readFixedString(b, 3 * 34);
				bi.answers[2] = OverlayWindow.readFixedString(b, 3 * 34);
				bi.answers[3] = OverlayWindow.readFixedString(b, 3 * 34);
				this.blanks[i] = bi;
			}
		}
		b.order(ByteOrder.LITTLE_ENDIAN);
		this.graphSize = b.getInt();
		Log.d("Question", "\tquestion graph size:" + this.graphSize);
		if (this.graphSize > 0) {
			// The size is checked before allocating, so a bad size throws instead of creating an
			// array the buffer cannot fill; a size of zero or below leaves graph null.
			if (this.graphSize > b.remaining()) {
				throw new BufferUnderflowException();
			}
			b.order(ByteOrder.BIG_ENDIAN);
			this.graph = new byte[this.graphSize];
			b.get(this.graph, 0, this.graphSize);
		}
	}

	public final void readLegacy(ByteBuffer b) {
		b.order(ByteOrder.LITTLE_ENDIAN);
		short qt = b.getShort();
		this.type = kindOf(qt);
		this.score = b.getShort();

		b.order(ByteOrder.BIG_ENDIAN);
		this.stem = OverlayWindow.readFixedString(b, 4 * 512 + 2);

		b.order(ByteOrder.LITTLE_ENDIAN);
		this.choiceCount = b.getShort();
		this.flags = b.getInt();
		Log.d("Question", "\tchoice count:" + (int) this.choiceCount);
		this.choices = new Choice[this.choiceCount];
		for (int i = 0; i < this.choiceCount; i++) {
			Log.d("Question", "\tchoice index" + i);
			Choice c = new Choice();
			c.read(b);
			this.choices[i] = c;
		}
		// Absolute jump: the graph starts at offset 10268 whatever the choices consumed, and
		// everything from there to the limit becomes the graph.
		b.position(10268);
		this.graphSize = b.remaining();
		Log.d("Question", "\tquestion graph size:" + this.graphSize);
		if (this.graphSize > 0) {
			b.order(ByteOrder.BIG_ENDIAN);

			this.graph = new byte[this.graphSize];
			b.get(this.graph, 0, this.graphSize);
		}
	}
}
