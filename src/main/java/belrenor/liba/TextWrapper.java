/*
 * Splits text into lines that each fit a pixel width as measured by an Android Paint, and prefers
 * to break Latin text at spaces. wrapTextWithSize builds a Paint at the given text size and
 * delegates to wrapText, which walks the string with Paint.breakText and collects the pieces in
 * order.
 */
package belrenor.liba;

import android.graphics.Paint;

import java.util.Iterator;
import java.util.LinkedList;


public final class TextWrapper {

    /**
     * Uses a new Paint at the given text size.
     */
    public static String[] wrapTextWithSize(int size, String sourceText, float maxWidth) {
        Paint textPaint = new Paint();
        textPaint.setTextSize(size);

        return wrapText(textPaint, sourceText, maxWidth);
    }

    public static String[] wrapText(Paint textPaint, String sourceText, float maxWidth) {
        LinkedList<String> list = new LinkedList<String>();
        int srcTextLen = sourceText.length();
        int startPos = 0;

        // An empty sourceText skips the loop and yields a zero-length array.
        while (startPos < srcTextLen) {
            // breakText counts how many chars from startPos fit in maxWidth; when not even one
            // fits, a whole code point is taken so the loop always advances and never splits a
            // surrogate pair.
            int measureLen = textPaint.breakText(sourceText, startPos, srcTextLen, true, maxWidth, null);
            if (measureLen == 0) measureLen = Character.charCount(sourceText.codePointAt(startPos));
            int endPos = startPos + measureLen;
            if (endPos < srcTextLen && endPos > 0) {
                char lastChar = sourceText.charAt(endPos - 1);
                // Avoid breaking a latin word in the middle: wrap at the last space instead
                if ((Character.UnicodeBlock.of(lastChar) == Character.UnicodeBlock.BASIC_LATIN && lastChar != ' ')
                        && sourceText.charAt(endPos) != ' ') {
                    // Example: in "hello world" a fit of 8 ends at "hello wo"; the last space is
                    // at index 5, so the line becomes "hello " and the next one starts at "world".
                    // A word wider than the line with no space after startPos is still cut
                    // mid-word.
                    int lastSpaceIndex = sourceText.lastIndexOf(' ', endPos - 1);
                    if (lastSpaceIndex != -1) {
                        if (lastSpaceIndex >= startPos)
                            endPos = lastSpaceIndex + 1;
                    }
                }
            }
            String text = sourceText.substring(startPos, endPos);
            list.offer(text);
            startPos = endPos;
        }

        String[] arr = new String[list.size()];
        int i = 0;
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            arr[i++] = (String) iterator.next();
        }
        return arr;

    }
}
