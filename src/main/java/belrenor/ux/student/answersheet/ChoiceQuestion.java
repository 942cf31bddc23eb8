/*
 * Represents a multiple-choice question (style 0) with a choice count. It writes itself as an XML
 * Question element with a ChoiceCount child and, only when toElement returns one, the answer's
 * element, and as four 16-bit binary fields. Changing the choice count trims the answer's
 * selections in place.
 */
package belrenor.ux.student.answersheet;

import java.nio.ByteBuffer;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public final class ChoiceQuestion extends Question {
    private static int maxChoiceCount = 8;
    private static int minChoiceCount = 2;
    private int choiceCount;

    public ChoiceQuestion(int number) {
        super(number);
        this.style = 0;
    }

    public final int getChoiceCount() {
        return this.choiceCount;
    }

    @Override // belrenor.ux.student.answersheet.Question
    public final Element toXml(Document doc) {
        Element questionElement = doc.createElement("Question");
        questionElement.setAttribute("questionNumber", String.valueOf(this.number));
        questionElement.setAttribute("style", String.valueOf(getStyle()));
        Element choiceNode = doc.createElement("ChoiceCount");
        choiceNode.setTextContent(String.valueOf(this.choiceCount));
        questionElement.appendChild(choiceNode);
        Element answerNode = this.answer.toElement(doc);
        if (answerNode != null) {
            questionElement.appendChild(answerNode);
        }
        return questionElement;
    }

    /**
     * Scans from the front while index + 1 <= count and drops everything from the first
     * out-of-range index to the end, editing the answer's own list. Selections [0, 3, 1] with
     * count 3 stop at 3, so only [0] remains. Needs the answer to be a ChoiceAnswer whose list is
     * non-null.
     */
    public final void setChoiceCount(int count) {
        this.choiceCount = count;
        if (this.answer != null) {
            List<Integer> choices = this.answer.asChoice().getSelectedChoices();
            int i = 0;
            while (i < choices.size() && choices.get(i).intValue() + 1 <= count) {
                i++;
            }
            int excess = choices.size() - i;
            for (int k = excess; k > 0; k--) {
                choices.remove(choices.size() - 1);
            }
        }
    }

    /**
     * Number, style, choice count and a zero short make 8 bytes, the amount AnswerSheet.binarySize
     * counts per question; each value is cut to 16 bits.
     */
    @Override // belrenor.ux.student.answersheet.Question
    public final void write(ByteBuffer buffer) {
        buffer.putShort((short) this.number);
        buffer.putShort((short) getStyle());
        buffer.putShort((short) this.choiceCount);
        buffer.putShort((short) 0);
    }

    @Override // belrenor.ux.student.answersheet.Question
    public final ChoiceQuestion asChoice() {
        return this;
    }

    @Override
    public final String toString() {
        String ret = "";
        String ret2 = ret + "{class-ChoiceQuestion}";
        String ret3 = ret2 + "[Question id]" + this.number;
        String ret4 = ret3 + "[Choice count]" + this.choiceCount;
        return ret4 + "[Answer]" + this.answer.toString();
    }
}
