/*
 * Holds a fill-in-the-blank answer as a single string in which blanks are joined by the separator
 * char 18 and an empty blank is written as the marker char 17. splitBlanks and setBlankAnswers
 * convert between that string and a list of blank texts, and cachedBlanks keeps a list so
 * getBlankContexts need not split again. The same string goes into the XML Answer element and, as
 * UTF-16LE bytes, into a binary record of type 2. A string made only of markers and separators is
 * stored as empty, so an answer whose blanks are all empty counts as invalid.
 */
package belrenor.ux.student.answersheet;

import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public final class CompleteAnswer extends AnswerItem {
    private static String blankPlaceholder = "______";
    private static final char blankMarker = 17;
    private static final char blankSeparator = 18;
    private String answerText;
    /**
     * Null means the next getBlankContexts call splits answerText afresh.
     */
    private List<String> cachedBlanks = null;

    /**
     * blankIndex is zero-based: (1, "") gives "(2).______" and (0, "x") gives "(1).x".
     */
    public static String formatNumberedBlank(int blankIndex, String content) {
        if (content.isEmpty()) {
            return "(" + (blankIndex + 1) + ")." + blankPlaceholder;
        }
        return "(" + (blankIndex + 1) + ")." + content;
    }

    private static String blankIfEmpty(String s) {
        return s.isEmpty() ? blankPlaceholder : s;
    }

    /**
     * Same encoding as setBlankAnswers without touching any state: ["a", "", "b"] becomes a,
     * separator, marker, separator, b once the trailing separator is dropped. ["", ""] encodes to
     * marker, separator, marker, which holds nothing but markers and separators and so returns "".
     */
    private static String joinBlanks(List<String> blanks) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < blanks.size(); i++) {
            if (blanks.get(i).isEmpty()) {
                sb.append(blankMarker);
            } else {
                sb.append(blanks.get(i));
            }
            sb.append(blankSeparator);
        }
        if (sb.length() > 0) {
            sb.delete(sb.length() - 1, sb.length());
        }
        String result = sb.toString();
        int i2 = 0;
        while (i2 < result.length() && (blankMarker == result.charAt(i2) || blankSeparator == result.charAt(i2))) {
            i2++;
        }
        return result.length() == i2 ? "" : result;
    }

    /**
     * Non-empty text ignores expectedCount and yields one entry per separator plus one, turning a
     * piece that starts with the marker into "". Every piece must be non-empty, since charAt(0)
     * throws on an empty one; the encoding guarantees this by writing the marker for empty blanks.
     * Empty text yields expectedCount empty strings.
     */
    static List<String> splitBlanks(String text, int expectedCount) {
        List<String> blanks = new ArrayList<>();
        if (!text.isEmpty()) {
            int start = 0;
            while (true) {
                int separatorPos = text.indexOf((int) blankSeparator, start);
                if (-1 == separatorPos) {
                    break;
                }
                String blank = text.substring(start, separatorPos);
                if (blankMarker == blank.charAt(0)) {
                    blank = "";
                }
                blanks.add(blank);
                start = separatorPos + 1;
            }
            String lastBlank = text.substring(start, text.length());
            if (blankMarker == lastBlank.charAt(0)) {
                lastBlank = "";
            }
            blanks.add(lastBlank);
        } else {
            for (int i = 0; i < expectedCount; i++) {
                blanks.add("");
            }
        }
        return blanks;
    }

    @Override // belrenor.ux.student.answersheet.AnswerItem
    public final int getRecordSize() {
        return getPayloadSize() + 9;
    }

    @Override // belrenor.ux.student.answersheet.AnswerItem
    public final Element toElement(Document doc) {
        Element answerElement = null;
        if (isValid()) {
            answerElement = doc.createElement("Answer");
            answerElement.setTextContent(this.answerText);
        }
        return answerElement;
    }

    /**
     * Clears the cache so the next getBlankContexts splits the new text.
     */
    public final void setAnswerText(String answerText) {
        this.answerText = answerText;
        this.cachedBlanks = null;
    }

    /**
     * A missing element reads back as empty text, the state for which toElement writes nothing.
     * Version 1.0 text carries one leading character that is dropped here; other versions keep the
     * text whole.
     */
    @Override // belrenor.ux.student.answersheet.AnswerItem
    public final void appendTo(String testVersion, Element element) {
        if (element == null) {
            this.answerText = "";
            return;
        }
        this.answerText = element.getTextContent();
        if (testVersion.equals("1.0")) {
            this.answerText = this.answerText.substring(1, this.answerText.length());
        }
    }

    /**
     * Type 2, then the byte size, the UTF-16LE bytes (2 per UTF-16 unit) and a zero byte; "ab"
     * gives 4 + 4 + 4 + 1 = 13 bytes, as getRecordSize reports.
     */
    @Override // belrenor.ux.student.answersheet.AnswerItem
    public final void writeTo(ByteBuffer buffer) {
        buffer.putInt(2);
        buffer.putInt(getPayloadSize());
        if (isValid()) {
            byte[] bytes = null;
            try {
                bytes = this.answerText.getBytes("UnicodeLittleUnmarked");
                buffer.put(bytes);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        buffer.put((byte) 0);
    }

    /**
     * Starts at the size field, past the type int; questionContext must be a CompleteQuestion
     * because of the cast below, and the final get consumes writeTo's trailing zero byte.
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
            byte[] bytes2 = new byte[size];
            bb.get(bytes2);
            try {
                this.answerText = new String(bytes2, "UnicodeLittleUnmarked");
                // Pads the blank list to the question's blankCount and re-encodes it, so "a"
                // decoded for a 3-blank question becomes a, separator, marker, separator, marker.
                // The list returned is the cache itself, so the padding lands in the cache too;
                // surplus blanks are left as they are.
                int blankCount = ((CompleteQuestion) questionContext).getBlankCount();
                List<String> blanks = getBlankContexts(blankCount);
                int deficit = blankCount - blanks.size();
                if (deficit > 0) {
                    for (int i = 0; i < deficit; i++) {
                        blanks.add("");
                    }
                    setBlankAnswers(blanks);
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        bb.get();
    }

    /**
     * Keeps the given list as the cache without copying it, so later edits to that list change
     * getBlankContexts results but not answerText.
     */
    public final void setBlankAnswers(List<String> blanks) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < blanks.size(); i++) {
            if (blanks.get(i).isEmpty()) {
                sb.append(blankMarker);
            } else {
                sb.append(blanks.get(i));
            }
            sb.append(blankSeparator);
        }
        if (sb.length() > 0) {
            sb.delete(sb.length() - 1, sb.length());
        }
        String result = sb.toString();
        int i2 = 0;
        while (i2 < result.length() && (blankMarker == result.charAt(i2) || blankSeparator == result.charAt(i2))) {
            i2++;
        }
        this.answerText = result.length() == i2 ? "" : result;
        this.cachedBlanks = blanks;
    }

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

    /**
     * expectedCount only matters when nothing is cached and the text is empty. Only setAnswerText,
     * setBlankAnswers and reset replace the cache, so it can differ from answerText after appendTo
     * or load.
     */
    public final List<String> getBlankContexts(int expectedCount) {
        if (this.cachedBlanks == null) {
            this.cachedBlanks = splitBlanks(this.answerText, expectedCount);
        } else {
            Log.d("<<ANS>>", "getBlankContexts use cache");
        }
        return this.cachedBlanks;
    }

    @Override // belrenor.ux.student.answersheet.AnswerItem
    public final int getType() {
        return 2;
    }

    /**
     * Splits answerText fresh instead of using the cache. Several blanks are numbered and each
     * followed by two spaces: ["a", ""] gives "(1).a  (2).______  "; a single blank is returned as
     * it is, with no number or placeholder.
     */
    public final String toDisplayString(int blankCount) {
        List<String> contexts = splitBlanks(this.answerText, blankCount);
        StringBuffer sb = new StringBuffer();
        if (contexts.size() > 1) {
            for (int i = 0; i < contexts.size(); i++) {
                String context = contexts.get(i);
                sb.append(formatNumberedBlank(i, context) + "  ");
            }
        } else if (1 == contexts.size()) {
            sb.append(contexts.get(0));
        }
        return sb.toString();
    }

    @Override
    public final Object clone() {
        return copy();
    }

    /**
     * Several blanks are each followed by a comma, the last one included, with "______" for
     * empties: ["a", ""] gives "a,______,". A single blank gets the placeholder rule but no comma.
     */
    public final String toCsvString(int blankCount) {
        List<String> contexts = splitBlanks(this.answerText, blankCount);
        StringBuffer sb = new StringBuffer();
        if (contexts.size() > 1) {
            for (int i = 0; i < contexts.size(); i++) {
                String context = contexts.get(i);
                sb.append(blankIfEmpty(context) + ",");
            }
        } else if (1 == contexts.size()) {
            sb.append(blankIfEmpty(contexts.get(0)));
        }
        return sb.toString();
    }

    @Override // belrenor.ux.student.answersheet.AnswerItem
    public final boolean isValid() {
        return this.answerText != null && !this.answerText.isEmpty();
    }

    @Override // belrenor.ux.student.answersheet.AnswerItem
    public final void reset() {
        this.answerText = "";
        this.cachedBlanks = null;
    }

    /**
     * Compares the encoded text only, ignoring the cache; o must yield a CompleteAnswer from
     * asCompletion.
     */
    @Override
    public final boolean equals(Object o) {
        AnswerItem obj = (AnswerItem) o;
        return this.answerText.equals(obj.asCompletion().answerText);
    }

    /**
     * Copies the text but not the cache, so the copy splits afresh on its first getBlankContexts.
     */
    @Override // belrenor.ux.student.answersheet.AnswerItem
    public final AnswerItem copy() {
        CompleteAnswer obj = new CompleteAnswer();
        obj.answerText = this.answerText;
        return obj;
    }

    @Override // belrenor.ux.student.answersheet.AnswerItem
    public final CompleteAnswer asCompletion() {
        return this;
    }

    public final String getAnswerText() {
        return this.answerText;
    }

    @Override
    public final String toString() {
        return "{class-CompleteAnswer}" + "[Answer]" + this.answerText;
    }
}
