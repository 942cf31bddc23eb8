/*
 * Holds one entry of a file list, either a file or a directory, with its name, path, byte size and
 * a readable size string that formatSize builds.
 */
package belrenor.ux.student.shareboard;

import java.text.DecimalFormat;

import belrenor.classroom.client.R;

public class FileItem {
    
	private DlgSaveFile dialog;
	
	public String name;
	public String path;
	public String sizeText;
	public long   size;
	public boolean isDirectory;
	
	public FileItem() {
		
	}
	
	protected FileItem(DlgSaveFile saveFileDialog) {
		
		size = 0;
		isDirectory = false;
	}
	
	/**
	 * Picks the directory drawable or the file drawable from isDirectory.
	 */
	public final int getIconResource() {
		
		return isDirectory ? R.drawable.classroom_file_recv_dir : R.drawable.classroom_file_recv_file;
	}
	
	/**
	 * Each step divides by another 1024 and keeps one decimal. For example, size 1536 falls in the
	 * second branch and gives 1.5KB, while 500 gives 500.0B.
	 */
	public final void formatSize() {
		
        DecimalFormat decFormat = new DecimalFormat("0.0");
        if (this.size < 1024) {
            this.sizeText = decFormat.format((double) this.size) + "B";
        } else if (this.size < 1048576) {
            this.sizeText = decFormat.format(this.size / 1024.0) + "KB";
        } else if (this.size < 1073741824) {
            this.sizeText = decFormat.format(this.size / 1024.0 / 1024.0) + "MB";
        } else {
            this.sizeText = decFormat.format(this.size / 1024.0 / 1024.0 / 1024.0) + "GB";
        }
	}
}
