/*
 * Holds a free-text answer and converts it to and from an XML Answer element and a binary record
 * of type 3 that carries the text as UTF-16LE bytes. In XML the text follows a leading "*", and
 * appendTo drops the first character in every version, so the two round-trip. Empty text means no
 * answer: isValid is false, toElement yields null and the record has a zero size.
 */
package belrenor.ux.student.answersheet;

import java.io.UnsupportedEncodingException;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public final class EssayAnswer extends AnswerItem {
    /**
     * Starts null; isValid calls length() on it, so appendTo, load, reset or setAnswerText must
     * run first.
     */
    private String answerText;

    @Override // belrenor.ux.student.answersheet.AnswerItem
    public final int getRecordSize() {
        return getPayloadSize() + 9;
    }

    @Override // belrenor.ux.student.answersheet.AnswerItem
    public final Element toElement(Document doc) {
        Element answerElement = null;
        if (isValid()) {
            answerElement = doc.createElement("Answer");
            // "hi" is written as "*hi".
            answerElement.setTextContent("*" + this.answerText);
        }
        return answerElement;
    }

    public final void setAnswerText(String answerText) {
        this.answerText = answerText;
    }

    /**
     * A missing element reads back as empty text, the state for which toElement writes nothing.
     * The first character is dropped whatever testVersion is, undoing the "*" prefix: "*hi"
     * becomes "hi".
     */
    @Override // belrenor.ux.student.answersheet.AnswerItem
    public final void appendTo(String testVersion, Element element) {
        if (element == null) {
            this.answerText = "";
            return;
        }
        this.answerText = element.getTextContent();
        this.answerText = this.answerText.substring(1, this.answerText.length());
    }

    /**
     * Type 3, then the byte size, the text bytes and a zero byte; "ok" gives 4 + 4 + 4 + 1 = 13
     * bytes, as getRecordSize reports.
     */
    @Override // belrenor.ux.student.answersheet.AnswerItem
    public final void writeTo(ByteBuffer buffer) {
        buffer.putInt(3);
        buffer.putInt(getPayloadSize());
        if (isValid()) {
            try {
                byte[] bytes = this.answerText.getBytes("UnicodeLittleUnmarked");
                buffer.put(bytes);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        buffer.put((byte) 0);
    }

    /**
     * Starts at the size field, past the type int writeTo puts first, and does not use
     * questionContext. A negative size or one beyond the remaining bytes throws
     * BufferUnderflowException before any text is read; the final get consumes the trailing zero
     * byte.
     */
    @Override // belrenor.ux.student.answersheet.AnswerItem
    public final void load(ByteBuffer bb, Question questionContext) {
        int size = bb.getInt();
        if (size == 0) {
            this.answerText = "";
        } else {
            if (size < 0 || size > bb.remaining()) {
                throw new BufferUnderflowException();
            }
            byte[] bytes = new byte[size];
            bb.get(bytes);
            try {
                this.answerText = new String(bytes, "UnicodeLittleUnmarked");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        bb.get();
    }

    /**
     * Byte length of the UTF-16LE text, two per UTF-16 unit; -1 if the charset is unavailable.
     */
    @Override // belrenor.ux.student.answersheet.AnswerItem
    protected final int getPayloadSize() {
        int i;
        if (!isValid()) {
            i = 0;
        } else {
            try {
                byte[] bytes = this.answerText.getBytes("UnicodeLittleUnmarked");
                i = bytes.length;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                i = -1;
            }
        }
        return i;
    }

    @Override // belrenor.ux.student.answersheet.AnswerItem
    public final int getType() {
        return 3;
    }

    @Override
    public final Object clone() {
        return copy();
    }

    @Override // belrenor.ux.student.answersheet.AnswerItem
    public final boolean isValid() {
        return this.answerText.length() != 0;
    }

    @Override // belrenor.ux.student.answersheet.AnswerItem
    public final void reset() {
        this.answerText = "";
    }

    @Override
    public final boolean equals(Object o) {
        AnswerItem obj = (AnswerItem) o;
        // o's asEssay must return an EssayAnswer.
        return this.answerText.equals(obj.asEssay().answerText);
    }

    @Override // belrenor.ux.student.answersheet.AnswerItem
    public final AnswerItem copy() {
        EssayAnswer obj = new EssayAnswer();
        obj.answerText = this.answerText;
        return obj;
    }

    @Override // belrenor.ux.student.answersheet.AnswerItem
    public final EssayAnswer asEssay() {
        return this;
    }

    public final String getAnswerText() {
        return this.answerText;
    }

    @Override
    public final String toString() {
        return "{class-EssayAnswer}" + "[Answer]" + this.answerText;
    }
}
