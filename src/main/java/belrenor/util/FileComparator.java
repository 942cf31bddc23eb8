/*
 * Sorts FileItems with directories before files. Within each group, items are ordered by name
 * using case-sensitive String.compareTo.
 */
package belrenor.util;

import java.util.Comparator;

public final class FileComparator implements Comparator
{
	public FileComparator(FileBrowser _browser)
	{
	}
	private FileBrowser browser;
	private static int compareEntries(FileItem f1, FileItem f2)
	{
		 if( f1.isDirectory  && !f2.isDirectory )
			//第一个是目录，第二个是文件的时候
		 {
			    // Only the sign matters to a comparator; -1000 and 1000 simply force directories
			    // ahead of files.
			    return -1000;
		 }
		 else if( !f1.isDirectory && f2.isDirectory)
		 {
		    return 1000;
		 }
		 
		 return f1.name.compareTo(f2.name);
	}
	
    @Override
    public final int compare(Object o1, Object o2)
    {
	    	return compareEntries((FileItem)o1, (FileItem)o2);
    }
}
