/*
 * Holds the user's file-list sort settings: sort type, folders-first flag and a reversed flag. It
 * maps each of NAME, SIZE, DATE and TYPE to one comparator, and each comparator is built with this
 * sorter. It also offers static helpers for splitting a file name at its extension.
 */
package belrenor.cloud.files;

import java.util.Comparator;
import java.util.HashMap;

public final class FileSorter {

    boolean reversed;
    private boolean foldersFirst = true;

    private HashMap<SortType, Comparator> comparatorMap = new HashMap<SortType, Comparator>();
    private Comparator nameComparator = new NameComparator(this);
    private Comparator sizeComparator = new SizeComparator(this);
    private Comparator dateComparator = new DateComparator(this);
    private Comparator typeComparator = new TypeComparator(this);
    private SortType sortType = SortType.NAME;

    public FileSorter() {
        comparatorMap.put(SortType.NAME, nameComparator);
        comparatorMap.put(SortType.SIZE, sizeComparator);
        comparatorMap.put(SortType.DATE, dateComparator);
        comparatorMap.put(SortType.TYPE, typeComparator);
    }

    /**
     * Collapses a long difference to an int sign, because casting would truncate: a difference of
     * 4294967296 casts to 0 but gives 1 here.
     */
    static int sign(long val) {
        return val > 0 ? 1 : val < 0 ? -1 : 0;
    }

    /**
     * Splits at the last dot, so "archive.tar.gz" gives "gz", "README" gives "" and "name." gives
     * "".
     */
    public static String extensionOf(String filename) { // 获取文件扩展名
        String ext = "";
        int dot = filename.lastIndexOf('.');
        if (dot != -1) {
            ext = filename.substring(dot + 1, filename.length());
        }
        return ext;
    }

    /**
     * "archive.tar.gz" gives "archive.tar", and ".hidden" gives the empty string.
     */
    public static String stripExtension(String filename) { // 移除文件扩展名
        String base = filename;
        int dot = filename.lastIndexOf('.');
        if (dot != -1) {
            base = filename.substring(0, dot);
        }
        return base;
    }

    private void setReversed(boolean value) {
        reversed = value;
    }

    public final SortType getSortType() {
        return sortType;
    }

    public final void setSortType(SortType value) {
        sortType = value;
    }

    public final void setFoldersFirst(boolean value) {
        foldersFirst = value;
    }

    // 返回当前排序类型的Comparator
    public final Comparator getComparator() {
        // Any sort type outside the four keys registered in the constructor, including null,
        // yields null.
        return comparatorMap.get(sortType);
    }

    public final boolean getFoldersFirst() {
        return foldersFirst;
    }
}
