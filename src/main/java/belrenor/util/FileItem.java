/*
 * Plain data record for one browser entry: identity, size, directory flag and selection state,
 * plus an icon lookup and a linear array search.
 */
package belrenor.util;

import belrenor.classroom.client.R;

public class FileItem
{
	public FileItem(FileBrowser browser){
	}
	private FileBrowser browser;
	
	public  FileItem()
	{
		
	}
	
	public String name;
	public String path;
	public long size = 0;
	public boolean isDirectory = false;
	
	public boolean checked = false;
	public boolean selectable = false;

	public int sortKey = 0;
	public int depth = 0;
	public final int getIconResId()
	{
	    // Chooses the folder or file icon from isDirectory alone.
	    return this.isDirectory ? R.drawable.classroom_file_recv_dir : R.drawable.classroom_file_recv_file;
	}
	
	/**
	 * Linear search with equals that returns the first matching index, or -1 if there is none.
	 * Elements must be non-null, because equals is called on each one.
	 */
	public static int indexOf(Object[] objArray,Object obj)
	{
		int i = 0;
		for(Object o:objArray)
		{
			if(o.equals(obj))
			{
				return i;
			}
			else
			{
				i++;
			}
		}
		return -1;
		
	}
}
