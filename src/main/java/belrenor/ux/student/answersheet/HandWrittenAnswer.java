/*
 * Handwritten answer item that keeps the answer as a text string plus an optional Bitmap.
 * Validity, equality, copying, reset and toString all work from the text alone, so the bitmap is
 * carried but never compared or copied. toElement returns null, which Question.toXml reads as
 * having no answer element to write.
 */
package belrenor.ux.student.answersheet;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public final class HandWrittenAnswer extends AnswerItem {
	/**
	 * Null until reset() or setText() runs; Question.parse and QuestionFactory both call reset()
	 * on a new instance, which makes it empty.
	 */
	private String text;

	private Bitmap bitmap = null;
	@Override
	protected final int getPayloadSize() {
		// Returns 0 when the text is empty and -1 otherwise, so getRecordSize() yields 9 for an empty
		// answer and 8 for a filled one.
		return !isValid() ? 0 : -1;	
	}

	@Override
	public final int getRecordSize() {
		return getPayloadSize() + 9;
	}

	@Override
	public final Element toElement(Document document) {
			return null;

	}

	@Override
	public final void load(ByteBuffer buffer, Question question) {

	}

	@Override
	public final void writeTo(ByteBuffer buffer) {
	}

	@Override
	public final void appendTo(String version, Element parent) {

	}

	@Override
	public final int getType() {
		// Type code 5 matches the style 5 that Question.parse and QuestionFactory map to this
		// class.
		return 5;
	}

	@Override
	public final Object clone() {
		return copy();
	}

	@Override
	public final boolean isValid() {
		return text.length() != 0;
	}

	@Override
	public final void reset() {
		text = "";
	}

	@Override
	public final boolean equals(Object obj) {
		AnswerItem item = (AnswerItem) obj;
		// Casts the argument and compares only its text through asImage(); the bitmap plays no
		// part.
		return text.equals(item.asImage().text);
	}

	@Override
	public final AnswerItem copy() {
		HandWrittenAnswer answer = new HandWrittenAnswer();
		// The copy shares the text string and starts with a null bitmap.
		answer.text = text;
		return answer;
	}

	@Override
	public final HandWrittenAnswer asImage() {
		return this;
	}

	@Override
	public final String toString() {
		return "{class-HandWrittingAnswer}[Answer]" + text;
	}
	
	public final String getText() {
		return text;
	}

	public final void setText(String s) {
		text = s;
	}

	public final Bitmap getBitmap() {
		return bitmap;
	}

	public final void setBitmap(Bitmap b) {
		bitmap = b;
	}
}
