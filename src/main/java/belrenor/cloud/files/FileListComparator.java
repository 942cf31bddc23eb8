package belrenor.cloud.files;

import java.util.Comparator;

import belrenor.cloud.http.entity.FileInfo;

/** Folders first, then by name, ignoring case. */
final class FileListComparator implements Comparator<FileInfo> {
    @Override
    public int compare(FileInfo lhs, FileInfo rhs) {
        if (lhs.IsDirectory != rhs.IsDirectory) {
            return lhs.IsDirectory ? -1 : 1;
        }
        return lhs.Name.compareToIgnoreCase(rhs.Name);
    }
}
