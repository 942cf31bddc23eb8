/*
 * Orders FileItems for the browser listing using a case-sensitive name comparison within each
 * group.
 */
package belrenor.ux.student.form;

import java.util.Comparator;

public final class FileComparator implements Comparator<FileItem>
{
    private DlgWksFileBrowser browser;

    public FileComparator(DlgWksFileBrowser dlgWksFileBrowser) {
    }

    // Folders come before files; otherwise sorted by name.
    private static int compareItems(FileItem fileItem, FileItem fileItem2) {
        // Only the sign matters: -1000 places the item before the other and 1000 places it after.
        // String.compareTo is case-sensitive, so "Zeta" sorts before "alpha".
        return (fileItem.isDirectory && !fileItem2.isDirectory) ? -1000 : (fileItem.isDirectory || !fileItem2.isDirectory) ? fileItem.name.compareTo(fileItem2.name) : 1000;
    }

	@Override
	public int compare(FileItem lhs, FileItem rhs) {
		return compareItems(lhs,rhs);
	}
}
