/*
 * One entry in the DlgSaveFile file list: name, path, size in bytes, a display label, and a
 * directory flag that picks the row icon.
 */
package belrenor.ux.student.whiteboard;

import java.text.DecimalFormat;

import belrenor.classroom.client.R;

public final class FileItem {
	protected FileItem(DlgSaveFile file) {
		super();
		
		this.size = 0;
		this.directory = false;
		
		this.parent = file;
	}
	public final int getIconResId() {
		return this.directory ? R.drawable.classroom_file_recv_dir : R.drawable.classroom_file_recv_file;
	}

	public String name;
	public String path;
	public long size;
	public String sizeText;
	public boolean directory;

	/**
	 * Labels size in 1024-based units with one decimal. For example, 1536 gives 1536 / 1024 = 1.5
	 * and "1.5KB", while sizes under 1024 stay in bytes, as in "500.0B".
	 */
	public final void formatSize() {
		DecimalFormat f = new DecimalFormat("0.0");
		if (this.size < 1024) {
			this.sizeText = f.format((double)this.size) + "B";
		} else if (this.size < (1024 * 1024)) {
			this.sizeText = f.format((double)this.size / 1024.0) + "KB";
		} else if (this.size < (1024 * 1024 * 1024)) {
			this.sizeText  = f.format((double)this.size / 1024.0 / 1024.0) + "MB";
		} else {
			this.sizeText = f.format((double)this.size / 1024.0 / 1024.0 / 1024.0) + "GB";
		}
	}
	
	private DlgSaveFile parent;
}
