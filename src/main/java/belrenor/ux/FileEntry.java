/*
 * Holds one file or folder row in public fields, picks its icon, and offers value comparison plus
 * lower-bound binary searches over ascending lists and float arrays.
 */
package belrenor.ux;

import java.math.BigDecimal;
import java.util.ArrayList;

import belrenor.classroom.client.R;

public class FileEntry {

    public FileEntry() {
    }

    /**
     * Sets zero and false defaults; path and name stay null.
     */
    public FileEntry(FileBrowser filebrowser) {
        size = 0L;
        isDirectory = false;
        isSelected = false;
        isChecked = false;
        iconIndex = 0;
        rank = 0;
    }

    public final int getIconResId() {
        int i;
        if (isDirectory)
            i = R.drawable.classroom_file_recv_dir;
        else
            i = R.drawable.classroom_file_recv_file;
        return i;
    }

    public boolean isChecked;
    public boolean isDirectory;
    public boolean isSelected;
    public int iconIndex;
    public String path;
    public String name;
    public long size;
    public int rank;
    private FileBrowser browser;

    /**
     * Compares by the decimal value of each toString, so Integer 2 and Double 2.0 compare equal;
     * text that is not a number throws NumberFormatException.
     */
    public static <num1_t, num2_t> int compareValues(num1_t first, num2_t second) {
        return (new BigDecimal(first.toString())).compareTo(new BigDecimal(
                second.toString()));
    }

    /**
     * Returns the first index whose value is not below num2, or the size when every value is below
     * it; the list must be ascending. In [1, 3, 3, 5] a search for 3 gives 1 and a search for 6
     * gives 4.
     */
    private static <num1_t, num2_t> int lowerBoundObject(ArrayList<num1_t> list, num2_t num2) {
        int i = 0;
        int j = list.size();
        for (; j > 0; j >>>= 1) {
            int k = i + (j >>> 1);
            num1_t num1 = list.get(k);
            if ((new BigDecimal(num1.toString())).compareTo(new BigDecimal(
                    num2.toString())) < 0) {
                i = k + 1;
                // With the shift below, the range shrinks to (j - 1) >>> 1, the elements right of
                // k.
                j--;
            }
        }

        return i;
    }

    /**
     * Same lower-bound search over a float array.
     */
    public static int lowerBoundFloat(float af[], float f) {
        int i = 0;
        int j = af.length;
        for (; j > 0; j >>>= 1) {
            int k = i + (j >>> 1);
            float f1 = af[k];
            if (f1 < f) {
                i = k + 1;
                j--;
            }
        }

        return i;
    }
}
