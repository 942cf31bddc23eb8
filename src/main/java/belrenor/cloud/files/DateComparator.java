/*
 * Orders FileInfo entries by ascending ModifyTime, using FileSorter.sign to turn the long
 * difference into -1, 0 or 1.
 */
package belrenor.cloud.files;

import belrenor.cloud.http.entity.FileInfo;

final class DateComparator extends SortComparatorBase {

    DateComparator(FileSorter sorter) {
        super(sorter);
    }

    @Override
    public final int compare(FileInfo lhs, FileInfo rhs) {
        return FileSorter.sign(lhs.ModifyTime - rhs.ModifyTime);
    }
}
