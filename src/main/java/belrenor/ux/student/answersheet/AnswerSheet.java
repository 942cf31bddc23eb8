/*
 * Models one answer sheet: its name, option names, index and id, ordered questions, and those
 * questions grouped by remark. Questions come either from a DOM tree through parseRoot and
 * parseSheet, which accept versions 1.0 and 2.0, or from setQuestions; both paths end in
 * rebuildGroups so the groups match the list. Output goes through toXmlElement, which builds a DOM
 * element, writeBinary, which writes the sheet layout, and writeAnsweredIndexes, which writes
 * records for answered questions. binarySize and answeredSize compute the byte counts of the two
 * binary writers, so a buffer can be sized before writing.
 */
package belrenor.ux.student.answersheet;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public final class AnswerSheet {
    /**
     * Written as UTF-16LE bytes without a byte-order mark by writeBinary and measured the same way
     * by binarySize, so it must be non-null before either runs.
     */
    private String sheetName;
    private List<String> optionNames = new ArrayList<>();
    private int sheetIndex;
    private int sheetId;
    private List<Question> questions = new ArrayList<>();
    /**
     * Keyed by question remark in first-seen order and refilled only by rebuildGroups, so it
     * reflects the question list as of the last setQuestions or parseSheet.
     */
    private Map<String, QuestionGroup> groups = new LinkedHashMap<>();

    /**
     * Writes the same version attribute parseSheet checks, plus questionCount; parseSheet walks
     * the child elements itself and does not read questionCount back.
     */
    private Element toXmlElement(Document document) {
        Element sheetElement = document.createElement("AnswerSheet");
        sheetElement.setAttribute("answerSheetVserion", "2.0");
        sheetElement.setAttribute("questionCount", String.valueOf(this.questions.size()));
        for (int i = 0; i < this.questions.size(); i++) {
            sheetElement.appendChild(this.questions.get(i).toXml(document));
        }
        return sheetElement;
    }

    /**
     * Layout: a short holding the name length in UTF-16 units (bytes / 2, so "Ab" gives 2), a
     * short question count, one zero byte, the name bytes, each question's record, then a zero
     * short. binarySize must change whenever this order or any field width changes.
     */
    private void writeBinary(ByteBuffer buffer) {
        byte[] sheetNameBytes = null;
        try {
            sheetNameBytes = this.sheetName.getBytes("UnicodeLittleUnmarked");
            buffer.putShort((short) (sheetNameBytes.length / 2));
            buffer.putShort((short) this.questions.size());
            buffer.put((byte) 0);
            buffer.put(sheetNameBytes);
            for (int i = 0; i < this.questions.size(); i++) {
                this.questions.get(i).write(buffer);
            }
            buffer.putShort((short) 0);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Two passes: the first counts valid answers so the count can precede the records, the second
     * writes each valid answer's question number as a short followed by its record. With no valid
     * answer only the zero count is written, the 2 bytes answeredSize reports.
     */
    private void writeAnsweredIndexes(ByteBuffer buffer) {
        AnswerItem answerItem = null;
        short answeredCount = 0;
        for (int i = 0; i < this.questions.size(); i++) {
            answerItem = this.questions.get(i).getAnswer();
            if (answerItem.isValid()) {
                answeredCount = (short) (answeredCount + 1);
            }
        }
        buffer.putShort(answeredCount);
        if (answeredCount > 0) {
            for (int i2 = 0; i2 < this.questions.size(); i2++) {
                answerItem = this.questions.get(i2).getAnswer();
                if (answerItem.isValid()) {
                    buffer.putShort((short) this.questions.get(i2).getNumber());
                    this.questions.get(i2).getAnswer().writeTo(buffer);
                }
            }
        }
    }

    /**
     * DOM getAttribute returns an empty string for a missing attribute, so a root without
     * answerSheetTestVersion fails the check. The name is stored before parseSheet runs, so if the
     * sheet element's own version check fails the new name sits beside the old questions.
     */
    private void parseRoot(Element root) throws AnswerSheetFormatException {
        String version = root.getAttribute("answerSheetTestVersion");
        if (!version.equals("1.0") && !version.equals("2.0")) {
            throw new AnswerSheetFormatException();
        } else {
            String name = root.getAttribute("answerSheetName");
            Element sheetElement = AnswerSheetUtil.findElement(root.getFirstChild());
            this.sheetName = name;
            parseSheet(sheetElement);
        }
    }

    /**
     * The put and get calls in these writers and readers follow the buffer's current byte order;
     * this switches it to little-endian, the same order as the UTF-16 text they carry.
     */
    private static void setLittleEndian(ByteBuffer bb) {
        bb.order(ByteOrder.LITTLE_ENDIAN);
    }

    /**
     * Mirrors writeBinary: 5 header bytes, the name bytes, 8 bytes per question (the four shorts
     * ChoiceQuestion.write and CompleteQuestion.write emit) and the 2-byte terminator. For a name
     * of 4 bytes and 3 questions: 4 + 5 + 24 + 2 = 35. Returns -1 when the charset is unavailable.
     */
    private int binarySize() {
        byte[] sheetNameBytes = null;
        int result = -1;
        try {
            sheetNameBytes = this.sheetName.getBytes("UnicodeLittleUnmarked");
            result = sheetNameBytes.length + 5 + (this.questions.size() << 3) + 2;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 2 bytes for the count, plus, for each valid answer, 2 bytes for the question number and
     * getRecordSize bytes. For example, one choice answer with 2 selections gives 2 + 2 + 17 = 21.
     */
    private int answeredSize() {
        int result = 2;
        for (int i = 0; i < this.questions.size(); i++) {
            if (this.questions.get(i).getAnswer().isValid()) {
                result += 2;
                result += this.questions.get(i).getAnswer().getRecordSize();
            }
        }
        return result;
    }

    private static byte[] placeholderBytes() {
        return null;
    }

    /**
     * Creates a group the first time a remark appears and appends each question to its group in
     * sheet order; remarks A, B, A give group A holding the first and third questions and group B
     * holding the second.
     */
    private void rebuildGroups() {
        this.groups.clear();
        for (int i = 0; i < this.questions.size(); i++) {
            if (!this.groups.containsKey(this.questions.get(i).getRemark())) {
                this.groups.put(this.questions.get(i).getRemark(),
                        new QuestionGroup(this.questions.get(i).getRemark()));
            }
            this.groups.get(this.questions.get(i).getRemark()).questions.add(this.questions.get(i));
        }
    }

    /**
     * Returns the live map, which the next rebuildGroups clears and refills.
     */
    public final Map<String, QuestionGroup> getGroups() {
        return this.groups;
    }

    public final void setSheetIndex(int sheetIndex) {
        this.sheetIndex = sheetIndex;
    }

    public final void setSheetName(String sheetName) {
        this.sheetName = sheetName;
    }

    /**
     * Keeps the caller's list itself; questions added to it later do not reach the groups until
     * setQuestions or parseSheet runs again.
     */
    public final void setQuestions(List<Question> questions) {
        this.questions = questions;
        rebuildGroups();
    }

    /**
     * A bad version throws before anything is replaced, so questions and groups stay as they were.
     * The sheet's version string is handed to Question.parse for every question, so all of them
     * are read by the same format rules.
     */
    public final void parseSheet(Element sheetRoot) throws AnswerSheetFormatException {
        String version = sheetRoot.getAttribute("answerSheetVserion");
        if (!version.equals("1.0") && !version.equals("2.0")) {
            throw new AnswerSheetFormatException();
        } else {
            this.questions = new ArrayList<>();
            Element questionElement = AnswerSheetUtil.findElement(sheetRoot.getFirstChild());
            while (questionElement != null) {
                this.questions.add(Question.parse(version, questionElement));
                questionElement = AnswerSheetUtil.findElement(questionElement.getNextSibling());
            }
            rebuildGroups();
        }
    }

    public final String getSheetName() {
        return this.sheetName;
    }

    public final void setSheetId(int sheetId) {
        this.sheetId = sheetId;
    }

    public final void setOptionNames(List<String> optionNames) {
        this.optionNames = optionNames;
    }

    public final List<Question> getQuestions() {
        return this.questions;
    }

    public final List<String> getOptionNames() {
        return this.optionNames;
    }

    public final int getSheetIndex() {
        return this.sheetIndex;
    }

    public final int getSheetId() {
        return this.sheetId;
    }

    /**
     * A null option list counts as zero options.
     */
    public final int getOptionCount() {
        return this.optionNames == null ? 0 : this.optionNames.size();
    }

    @Override
    public final String toString() {
        String ret = "";
        String ret2 = ret + "{class-AnswerSheet}";
        String ret3 = ret2 + "[Answer sheet name]" + this.sheetName;
        String ret4 = ret3 + "[Question]";
        for (int i = 0; i < this.questions.size(); i++) {
            ret4 = ret4 + this.questions.get(i).toString();
        }
        return ret4;
    }
}
