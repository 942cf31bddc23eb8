/*
 * Holds a choice answer as an ordered list of zero-based choice indices and converts it to and
 * from XML text and a binary record. Version 1.0 XML text is comma-separated labels looked up in
 * AnswerSheetUtil.choiceLabels, while 2.0 text is one digit character per index. The binary record
 * is an int type, an int byte size, one int per index and a trailing zero byte. An empty list
 * means no answer: isValid is false, toElement yields null and the record carries no indices.
 */
package belrenor.ux.student.answersheet;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public final class ChoiceAnswer extends AnswerItem {
    /**
     * Starts null; isValid, getPayloadSize, equals and toString dereference it, so appendTo, load,
     * reset or setSelectedChoices must run first.
     */
    private List<Integer> selectedChoices;

    public final List<Integer> getSelectedChoices() {
        return this.selectedChoices;
    }

    /**
     * Type int (4) + size int (4) + payload + trailing byte (1), matching writeTo; three
     * selections give 12 + 9 = 21.
     */
    @Override // belrenor.ux.student.answersheet.AnswerItem
    public final int getRecordSize() {
        return getPayloadSize() + 9;
    }

    @Override // belrenor.ux.student.answersheet.AnswerItem
    public final Element toElement(Document doc) {
        Element answerElement = null;
        if (isValid()) {
            answerElement = doc.createElement("Answer");
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < this.selectedChoices.size(); i++) {
                // Adding 48 turns each index into a character counted from '0', so [0, 2] becomes
                // "02", which the 2.0 branch of appendTo reads back by subtracting '0'.
                sb.append((char) (this.selectedChoices.get(i).intValue() + 48));
            }
            AnswerSheetUtil.assertCondition(sb.length() != 0);
            answerElement.setTextContent(sb.toString());
        }
        return answerElement;
    }

    @Override // belrenor.ux.student.answersheet.AnswerItem
    public final void appendTo(String testVersion, Element element) {
        // toElement yields no element for an invalid answer, so a missing element reads back as an
        // empty list rather than keeping the old selections.
        if (element == null) {
            reset();
            return;
        }
        String text = element.getTextContent();
        AnswerSheetUtil.assertCondition(!text.isEmpty());
        this.selectedChoices = new ArrayList<>();
        // Version 1.0: split at each comma (char 44), then map each label to the position of the
        // equal entry in choiceLabels; labels matching no entry are dropped, so they shorten the
        // list instead of failing.
        if (testVersion.equals("1.0")) {
            List<String> labels = new ArrayList<>();
            int index = 0;
            while (true) {
                int comma = text.indexOf(44, index);
                if (comma < 0) {
                    labels.add(text.substring(index));
                    for (int j = 0; j < labels.size(); j++) {
                        for (int i = 0; i < AnswerSheetUtil.choiceLabels.length; i++) {
                            if (labels.get(j).equals(AnswerSheetUtil.choiceLabels[i])) {
                                this.selectedChoices.add(i);
                                break;
                            }
                        }
                    }
                    return;
                }
                labels.add(text.substring(index, comma));
                index = comma + 1;
            }
        } else if (testVersion.equals("2.0")) {
            for (int index2 = 0; index2 < text.length(); index2++) {
                this.selectedChoices.add(Integer.valueOf(text.charAt(index2) - '0'));
            }
        }
    }

    @Override // belrenor.ux.student.answersheet.AnswerItem
    public final void writeTo(ByteBuffer buffer) {
        // The leading int is the type code, the same value getType returns.
        buffer.putInt(0);
        buffer.putInt(getPayloadSize());
        if (isValid()) {
            for (int i = 0; i < this.selectedChoices.size(); i++) {
                buffer.putInt(this.selectedChoices.get(i).intValue());
            }
        }
        // Trailing zero byte, which load consumes with its final get.
        buffer.put((byte) 0);
    }

    /**
     * Starts at the size field, so the buffer must already be past the type int that writeTo puts
     * first. A size of 12 reads 3 ints and a size of 0 empties the list; questionContext is not
     * used here.
     */
    @Override // belrenor.ux.student.answersheet.AnswerItem
    public final void load(ByteBuffer bb, Question questionContext) {
        int size = bb.getInt();
        if (size == 0) {
            reset();
        } else {
            // Negative sizes and sizes beyond the remaining bytes are rejected before the list is
            // replaced, so the old selections survive the exception.
            if (size < 0 || size > bb.remaining()) {
                throw new BufferUnderflowException();
            }
            int count = size / 4;
            this.selectedChoices = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                this.selectedChoices.add(Integer.valueOf(bb.getInt()));
            }
        }
        bb.get();
    }

    public final void setSelectedChoices(List<Integer> selectedChoices) {
        this.selectedChoices = selectedChoices;
    }

    /**
     * 4 bytes per selected index, 0 when nothing is selected.
     */
    @Override // belrenor.ux.student.answersheet.AnswerItem
    protected final int getPayloadSize() {
        return !isValid() ? 0 : this.selectedChoices.size() << 2;
    }

    @Override // belrenor.ux.student.answersheet.AnswerItem
    public final int getType() {
        return 0;
    }

    @Override
    public final Object clone() {
        return copy();
    }

    @Override // belrenor.ux.student.answersheet.AnswerItem
    public final boolean isValid() {
        return this.selectedChoices.size() != 0;
    }

    @Override // belrenor.ux.student.answersheet.AnswerItem
    public final void reset() {
        this.selectedChoices = new ArrayList<>();
    }

    /**
     * Lists of different length are unequal, and same-length lists are compared position by
     * position, so [0, 2] and [2, 0] differ. o must be an AnswerItem whose asChoice yields a
     * ChoiceAnswer.
     */
    @Override
    public final boolean equals(Object o) {
        boolean isEqual = false;
        AnswerItem obj = (AnswerItem) o;
        if (this.selectedChoices.size() == obj.asChoice().selectedChoices.size()) {
            for (int i = 0; i < this.selectedChoices.size(); i++) {
                if (this.selectedChoices.get(i) != obj.asChoice().selectedChoices.get(i)) {
                    return isEqual;
                }
            }
            isEqual = true;
        }
        return isEqual;
    }

    @Override // belrenor.ux.student.answersheet.AnswerItem
    public final AnswerItem copy() {
        ChoiceAnswer obj = new ChoiceAnswer();
        // The copy gets its own list object, so in-place edits such as
        // ChoiceQuestion.setChoiceCount affect only one of them.
        obj.selectedChoices = new ArrayList<>(this.selectedChoices);
        return obj;
    }

    @Override // belrenor.ux.student.answersheet.AnswerItem
    public final ChoiceAnswer asChoice() {
        return this;
    }

    @Override
    public final String toString() {
        String ret = "";
        String ret2 = ret + "{class-ChoiceAnswer}";
        String ret3 = ret2 + "[answer is]";
        for (int i = 0; i < this.selectedChoices.size(); i++) {
            ret3 = ret3 + String.valueOf(this.selectedChoices.get(i));
        }
        return ret3;
    }
}
