/*
 * Abstract answer to one question, with integer type codes mapped to concrete answer classes.
 * create returns a fresh answer cleared through reset(). readFrom reads the type code from a
 * buffer and lets the chosen subclass's load() consume the rest. The as... accessors return null
 * in this base class, so only a subclass override yields a typed answer.
 */
package belrenor.ux.student.answersheet;

import java.nio.ByteBuffer;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public abstract class AnswerItem {
	/**
	 * The type must be 0, 1, 2, 3 or 5; any other code, including 4, leaves answer null before
	 * reset() is called.
	 */
	public static AnswerItem create(int type) {
		AnswerItem answer = null;
		switch (type) {
			case 0:
				answer = new ChoiceAnswer();
				break;

			case 1:
				answer = new TrueFalseAnswer();
				break;

			case 2:
				answer = new CompleteAnswer();
				break;

			case 3:
				answer = new EssayAnswer();
				break;

			case 5:
				answer = new HandWrittenAnswer();
				break;
		}
		answer.reset();
		return answer;
	}

	/**
	 * Consumes a 4-byte int type code in the buffer's current byte order, then the payload through
	 * load(), using the same codes as create.
	 */
	private static AnswerItem readFrom(ByteBuffer buffer, Question question) {
		int type = buffer.getInt();
		AnswerItem answer = null;
		switch (type) {
			case 0:
				answer = new ChoiceAnswer();
				break;

			case 1:
				answer = new TrueFalseAnswer();
				break;

			case 2:
				answer = new CompleteAnswer();
				break;

			case 3:
				answer = new EssayAnswer();
				break;

			case 5:
				answer = new HandWrittenAnswer();
				break;
		}
		answer.load(buffer, question);
		return answer;
	}

	public abstract int getRecordSize();

	public abstract int getType();

	protected abstract int getPayloadSize();

	public abstract void reset();

	public abstract boolean isValid();

	public abstract void load(ByteBuffer buffer, Question question);

	public abstract void writeTo(ByteBuffer buffer);

	public abstract Element toElement(Document document);

	public abstract void appendTo(String questionNumber, Element answersElement);

	public ChoiceAnswer asChoice() {
		return null;
	}

	public CompleteAnswer asCompletion() {
		return null;
	}

	public TrueFalseAnswer asTrueFalse() {
		return null;
	}

	public EssayAnswer asEssay() {
		return null;
	}

	public HandWrittenAnswer asImage() {
		return null;
	}

	@Override
	public Object clone() {
		return copy();
	}

	public abstract AnswerItem copy();

	@Override
	public abstract boolean equals(Object obj);
}
