/*
 * Orders FileInfo entries by ascending Size, with the long difference turned into -1, 0 or 1 by
 * FileSorter.sign.
 */
package belrenor.cloud.files;

import belrenor.cloud.http.entity.FileInfo;

final class SizeComparator extends SortComparatorBase {

    SizeComparator(FileSorter sorter) {
        super(sorter);
    }

    @Override
    public final int compare(FileInfo lhs, FileInfo rhs) {
        return FileSorter.sign(lhs.Size - rhs.Size);
    }
}
