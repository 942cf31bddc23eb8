/*
 * Strips a fixed set of characters from text typed or pasted into a field, unless the instance was
 * built to let every character through.
 */
package belrenor.ux.student.form;

import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

public final class FileNameInputFilter2 implements InputFilter {
    private boolean allowInvalid = false;

    public FileNameInputFilter2() {
    }

    private FileNameInputFilter2(boolean allowInvalid) {
        this.allowInvalid = allowInvalid;
    }

    private static void noop() {
    }

    private static boolean isAllowedFileChar(char ch) {
        // Returns false for exactly nine character codes and true for every other character.
        return ch != 47 && ch != 92 && ch != 58 && ch != 42 && ch != 63 && ch != 34 && ch != 60 && ch != 62 && ch != 124;
    }

    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dest0, int destEnd) {
        for (int i = 0; i < dest0; i++) {
            dest.charAt(i);
        }
        SpannableStringBuilder sb = null;
        int pos = 0;
        // pos tracks where the current character sits in the copy, which runs behind the source
        // once characters are deleted.
        for (int k = start; k < end; k++) {
            char charAt = source.charAt(k);
            if (isAllowedFileChar(charAt)) {
                pos++;
            } else if (this.allowInvalid) {
                pos++;
            } else {
                // Copy the source lazily on the first character that has to be removed
                if (sb == null) {
                    sb = new SpannableStringBuilder(source, start, end);
                    // Before the first deletion, pos equals k - start because every earlier
                    // character was kept.
                    pos = k - start;
                }
                // pos is not advanced after a delete, because the next character slides into that
                // slot.
                sb.delete(pos, pos + 1);
            }
        }
        for (; destEnd < dest.length(); destEnd++) {
            dest.charAt(destEnd);
        }
        // Returns null when nothing was removed, which tells the framework to keep the input as
        // typed. For "ab?c" with '?' disallowed, the copy becomes "abc".
        return sb;
    }
}
