package belrenor.cloud.files;

import belrenor.cloud.http.entity.FileInfo;

/** Folders first, then by name, ignoring case. */
final class NameComparator extends SortComparatorBase {
    NameComparator(FileSorter sorter) {
        super(sorter);
    }

    @Override
    public int compare(FileInfo lhs, FileInfo rhs) {
        if (lhs.IsDirectory != rhs.IsDirectory) {
            return lhs.IsDirectory ? -1 : 1;
        }
        return lhs.Name.compareToIgnoreCase(rhs.Name);
    }
}
