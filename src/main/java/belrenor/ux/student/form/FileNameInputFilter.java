/*
 * Input filter that removes the characters listed below from text typed or pasted into a field, so
 * what is left can be used in a file name.
 */
package belrenor.ux.student.form;

import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

public final class FileNameInputFilter implements InputFilter {
    /**
     * Only the private constructor can set this to true, which keeps every character.
     */
    private boolean allowIllegalChars;

    public FileNameInputFilter() {
        allowIllegalChars = false;
    }

    private FileNameInputFilter(boolean allowIllegalFileNameChar) {
        allowIllegalChars = allowIllegalFileNameChar;
    }

    private static void doNothing() {
    }

    // 文件名中不允许出现的字符: / \ : * ? " < > |
    private static boolean isAllowedFileNameChar(char c) {
        return c != '/' && c != '\\' && c != ':' && c != '*' && c != '?' && c != '"' && c != '<'
                && c != '>' && c != '|';
    }

    @Override
    public final CharSequence filter(
            CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        for (int i = 0; i < dstart; i++) {
            dest.charAt(i);
        }
        // Returning null tells Android to accept the source unchanged. sb is therefore built only
        // when a rejected character first appears.
        SpannableStringBuilder sb = null;
        int realEnd = 0;
        // realEnd counts the kept characters, which is also sb's index for the current source
        // character. After a deletion realEnd stays put, so the next character lands in the freed
        // slot.
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if (isAllowedFileNameChar(c)) {
                realEnd += 1;
            } else {
                if (allowIllegalChars) {
                    realEnd++;
                } else {
                    if (sb == null) {
                        sb = new SpannableStringBuilder(source, start, end);
                        // At the first rejected character, every earlier character was kept, so
                        // its index in sb is i - start. For source "a:b" with start 0, the colon
                        // gives realEnd 1 and is deleted, then 'b' raises realEnd to 2, and "ab"
                        // is returned.
                        realEnd = i - start;
                    }
                    sb.delete(realEnd, realEnd + 1);
                }
            }
        }
        for (int i = dend; i < dest.length(); i++) {
            dest.charAt(i);
        }
        return sb;
    }
}
