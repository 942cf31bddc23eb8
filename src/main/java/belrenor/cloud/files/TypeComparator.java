package belrenor.cloud.files;

import belrenor.cloud.http.entity.FileInfo;

/** By extension, then by name. */
final class TypeComparator extends SortComparatorBase {
    TypeComparator(FileSorter sorter) {
        super(sorter);
    }

    @Override
    public int compare(FileInfo lhs, FileInfo rhs) {
        int c = FileSorter.extensionOf(lhs.Name).compareToIgnoreCase(FileSorter.extensionOf(rhs.Name));
        return c != 0 ? c : lhs.Name.compareToIgnoreCase(rhs.Name);
    }
}
