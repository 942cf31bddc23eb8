/*
 * One entry in the file browser. loadFiles fills it from a File, FileCheckListener toggles
 * checked, and OkClickListener reads checked and path.
 */
package belrenor.ux.student.form;

import belrenor.classroom.client.R;

public class FileItem {
	private DlgWksFileBrowser browser;
	public String name;
    public boolean isDirectory;
    public String path;
    public long size;
    public boolean readable;
    public int order;
    public int priority;
    public boolean checked;
    public FileItem(DlgWksFileBrowser dlgWksFileBrowser) {
        size = 0;
        isDirectory = false;
        checked = false;
        readable = false;
    }
    
    public FileItem() {
    	
    }

    /**
     * Makes the same icon choice that FileAdapter makes inline when binding a row.
     */
    public final int iconRes() {
        return isDirectory ? R.drawable.classroom_file_recv_dir : R.drawable.classroom_file_recv_file;
    }
}
