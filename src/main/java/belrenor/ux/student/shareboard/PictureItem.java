/*
 * Describes one picture in the browser list: its URI, path, display name, date added, thumbnail
 * and byte size, plus a size string built by formatSize.
 */
package belrenor.ux.student.shareboard;

import android.graphics.Bitmap;
import android.net.Uri;

import java.text.DecimalFormat;

public class PictureItem {
    
	private DlgPictureBrowser browser;
	
	public long dateAdded;
	public long fileSize;
	public Bitmap thumbnail;
	public Uri    uri;
	public String displayName;
	public String formattedSize;
	public String path;
	
	public PictureItem() {
		
	}
	
	/**
	 * The no-argument constructor leaves the strings null; this one sets every string to empty and
	 * the other fields to zero or null.
	 */
	public PictureItem(DlgPictureBrowser browser) {
		
		this.dateAdded = 0;
		this.fileSize = 0;
		this.thumbnail = null;
		this.uri = null;
		this.displayName = "";
		this.formattedSize = "";
		this.path = "";
	}
	
	/**
	 * First replaces a null displayName with an empty string. Then it divides by 1024 for each
	 * unit step and keeps one decimal; for example, 3145728 bytes gives 3.0MB.
	 */
	public final void formatSize() {
		
		this.displayName = null != this.displayName ? this.displayName : "";
        DecimalFormat decFormat = new DecimalFormat("0.0");
        if (this.fileSize < 1024) {
        	this.formattedSize = decFormat.format((double) this.fileSize) + "B";
        } else if (this.fileSize < 1048576) {
        	this.formattedSize = decFormat.format(this.fileSize / 1024.0) + "KB";
        } else if (this.fileSize < 1073741824) {
        	this.formattedSize = decFormat.format((this.fileSize / 1024.0) / 1024.0) + "MB"; 
        } else {
        	this.formattedSize = decFormat.format(((this.fileSize / 1024.0) / 1024.0) / 1024.0) + "GB";
        }
	}
}
