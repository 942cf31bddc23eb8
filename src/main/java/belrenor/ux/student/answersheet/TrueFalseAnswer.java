/*
 * Holds one int answer in which 2 means unanswered; validity, payload size, the XML element and
 * the buffer record all depend on that value.
 */
package belrenor.ux.student.answersheet;

import java.nio.ByteBuffer;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * A single int answer. getType() returns 1, so the codec sends it as one int.
 */
public final class TrueFalseAnswer extends AnswerItem {
    // 2 means no answer given
    private int answer;

    @Override
    public final int getRecordSize() {
        // The record is a 4-byte type, a 4-byte size, the payload and one trailing byte: 9 bytes
        // unanswered, 13 answered.
        return 9 + getPayloadSize();
    }

    @Override
    public final Element toElement(Document document) {
        // An unanswered value gives null, so callers must handle a missing element.
        Element ret;
        if (!isValid()) {
            ret = null;
        } else {
            ret = document.createElement("Answer");
            ret.setTextContent(String.valueOf(answer));
        }
        return ret;
    }

    @Override
    public final void appendTo(String name, Element element) {
        // A missing element means unanswered; otherwise the text must parse as an int, or
        // Integer.valueOf throws NumberFormatException.
        if (element == null) {
            answer = 2;
        } else {
            answer = Integer.valueOf(element.getTextContent());
        }
    }

    @Override
    public final void writeTo(ByteBuffer buffer) {
        buffer.putInt(1);
        buffer.putInt(getPayloadSize());
        if (isValid()) {
            buffer.putInt(answer);
        }
        // Trailing zero byte, counted in the 9 of getRecordSize.
        buffer.put((byte) 0);
    }

    @Override
    public final void load(ByteBuffer buffer, Question pQuestion) {
        // A leading zero int marks no answer; otherwise the next int is the answer. One trailing
        // byte is then consumed in either case.
        if (buffer.getInt() == 0) {
            answer = 2;
        } else {
            answer = buffer.getInt();
        }
        buffer.get();
    }

    @Override
    protected final int getPayloadSize() {
        return !isValid() ? 0 : 4;
    }

    public final void setAnswer(int nAnswer) {
        answer = nAnswer;
    }

    @Override
    public final int getType() {
        return 1;
    }

    @Override
    public final Object clone() {
        return copy();
    }

    @Override
    public final boolean isValid() {
        // Any value other than 2 counts as answered, including 0 and 1.
        return answer != 2;
    }

    @Override
    public final void reset() {
        answer = 2;
    }

    @Override
    public final boolean equals(Object o) {
        AnswerItem pAnswer = (AnswerItem) o;
        // Compares only the stored answer value through asTrueFalse().
        return answer == pAnswer.asTrueFalse().answer;
    }

    @Override
    public final AnswerItem copy() {
        TrueFalseAnswer trueFalseAnswer = new TrueFalseAnswer();
        trueFalseAnswer.answer = answer;
        return trueFalseAnswer;
    }

    @Override
    public final TrueFalseAnswer asTrueFalse() {
        return this;
    }

    public final int getAnswer() {
        return answer;
    }

    @Override
    public final String toString() {
        return "{class-TrueFalseAnswer}[Answer]" + answer;
    }
}
