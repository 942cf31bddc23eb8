package belrenor.cloud.files;

import java.util.Comparator;

import belrenor.cloud.http.entity.FileInfo;

/** A file comparator of one FileSorter. */
abstract class SortComparatorBase implements Comparator<FileInfo> {
    final FileSorter sorter;

    SortComparatorBase(FileSorter sorter) {
        this.sorter = sorter;
    }
}
