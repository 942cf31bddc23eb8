/*
 * Represents a fill-in-the-blank question (style 2) whose blank count starts at 1. It writes
 * itself as an XML Question element with a BlankCount child plus the answer's element when one is
 * returned, and as four 16-bit binary fields. Changing the blank count reshapes the attached
 * answer so its blanks follow the question's count.
 */
package belrenor.ux.student.answersheet;

import java.nio.ByteBuffer;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public final class CompleteQuestion extends Question {
    private static int maxBlankCount = 32;
    private static int minBlankCount = 1;
    private int blankCount = 1;

    public CompleteQuestion(int number) {
        super(number);
        this.style = 2;
    }

    public final int getBlankCount() {
        return this.blankCount;
    }

    @Override // belrenor.ux.student.answersheet.Question
    public final Element toXml(Document doc) {
        Element questionElement = doc.createElement("Question");
        questionElement.setAttribute("questionNumber", String.valueOf(this.number));
        questionElement.setAttribute("style", String.valueOf(getStyle()));
        Element countNode = doc.createElement("BlankCount");
        countNode.setTextContent(String.valueOf(this.blankCount));
        questionElement.appendChild(countNode);
        Element answerNode = this.answer.toElement(doc);
        if (answerNode != null) {
            questionElement.appendChild(answerNode);
        }
        return questionElement;
    }

    /**
     * Splits the answer with the old count, appends empty blanks or removes them from the end,
     * then re-encodes through setBlankAnswers, which also replaces the answer's cache. blankCount
     * changes last because the split needs the old value. Going from 2 to 4 turns blanks a, b into
     * a, b, "", ""; going from 2 to 1 leaves only a.
     */
    public final void setBlankCount(int blankCount) {
        if (this.blankCount != blankCount) {
            if (this.answer != null) {
                List<String> list = CompleteAnswer.splitBlanks(this.answer.asCompletion().getAnswerText(), this.blankCount);
                int delta = blankCount - this.blankCount;
                if (delta > 0) {
                    for (int i = 0; i < delta; i++) {
                        list.add("");
                    }
                } else {
                    for (int i2 = 0; i2 < -delta; i2++) {
                        list.remove(list.size() - 1);
                    }
                }
                this.answer.asCompletion().setBlankAnswers(list);
            }
            this.blankCount = blankCount;
        }
    }

    /**
     * 8 bytes, the amount AnswerSheet.binarySize allows per question; values are cut to 16 bits.
     */
    @Override // belrenor.ux.student.answersheet.Question
    public final void write(ByteBuffer buffer) {
        buffer.putShort((short) this.number);
        buffer.putShort((short) getStyle());
        buffer.putShort((short) this.blankCount);
        buffer.putShort((short) 0);
    }

    @Override // belrenor.ux.student.answersheet.Question
    public final CompleteQuestion asCompletion() {
        return this;
    }

    @Override
    public final String toString() {
        String ret = "";
        String ret2 = ret + "{class-CompleteQuestion}";
        String ret3 = ret2 + "[Question id]" + this.number;
        return ret3 + "[Answer]" + this.answer.toString();
    }
}
