/*
 * Removes the characters that file names may not contain from text as it is typed into a field. If
 * every character passes, filter returns null, so the field keeps the input unchanged; otherwise
 * it returns a trimmed copy.
 */
package belrenor.ux.student.form;

import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

public final class FileNameFilter implements InputFilter {
    // When true, characters that are invalid in file names are kept.
    private boolean allowReserved;

    public FileNameFilter() {
        this.allowReserved = false;
    }

    private FileNameFilter(boolean allowReserved) {
        this.allowReserved = allowReserved;
    }

    private static void noop() {
    }

    private static boolean isAllowed(char c) {
        return c != '/' && c != '\\' && c != ':' && c != '*' && c != '?' && c != '"' && c != '<' && c != '>' && c != '|';
    }

    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Counts the characters kept so far. Once a copy exists, this is the index in that copy of
        // the next character to check.
        int keptIndex = 0;

        int index;
        for(index = 0; index < dstart; ++index) {
            dest.charAt(index);
        }

        SpannableStringBuilder filtered = null;

        for(int position = start; position < end; ++position) {
            char current = source.charAt(position);
            byte allowed;
            // A character matching any of these fixed codes is marked for removal.
            if(current == 47 || current == 92 || current == 58 || current == 42 || current == 63 || current == 34 || current == 60 || current == 62 || current == 124) {
                allowed = 0;
            } else {
                allowed = 1;
            }

            if(allowed != 0) {
                ++keptIndex;
            } else if(this.allowReserved) {
                ++keptIndex;
            } else {
                if(filtered == null) {
                    // The copy is made only at the first removal, and the index is resynced to it.
                    // For source "a/b", the copy is "a/b" and the index is 1.
                    filtered = new SpannableStringBuilder(source, start, end);
                    keptIndex = position - start;
                }

                int next = keptIndex + 1;
                // This deletes the marked character. The index does not move, because the next
                // character shifts into that slot: "a/b" becomes "ab", and 'b' then moves the
                // index to 2.
                filtered.delete(keptIndex, next);
                keptIndex = next - 1;
            }
        }

        for(index = dend; index < dest.length(); ++index) {
            dest.charAt(index);
        }

        return filtered;
    }
}
