/*
 * Holds one picture found by DlgPictureBrowser. Every field starts empty: time and size are zero,
 * bitmap and uri are null, and name and path are "".
 */
package belrenor.ux.student.whiteboard;

import android.graphics.Bitmap;
import android.net.Uri;

import java.text.DecimalFormat;

public final class PictureItem {
	public PictureItem(DlgPictureBrowser browser) {
		super();
		
		this.timestamp = 0;
		this.size = 0;
		this.thumbnail = null;
		this.uri = null;
		this.name = "";
		this.path = "";
		
		this.browser = browser;
	}
	/**
	 * Replaces a null name with "" and stores a 1024-based, one-decimal size label in tag. For
	 * example, 3,500,000 bytes / 1,048,576 gives about 3.34, so the label is "3.3MB".
	 */
	public final void formatSize() {
		this.name = this.name == null ? "" : this.name;

		DecimalFormat f = new DecimalFormat("0.0");
		String sizeText;
		
		if (this.size < 1024) {
			sizeText = f.format((double)this.size) + "B";
		} else if (this.size < (1024 * 1024)) {
			sizeText = f.format((double)this.size / 1024.0) + "KB";
		} else if (this.size < (1024 * 1024 * 1024)) {
			sizeText  = f.format((double)this.size / 1024.0 / 1024.0) + "MB";
		} else {
			sizeText = f.format((double)this.size / 1024.0 / 1024.0 / 1024.0) + "GB";
		}
		this.tag = sizeText;
	}
	public long timestamp;
	public long size;
	public Bitmap thumbnail;
	public Uri uri;
	public String name;
	private String tag;
	public String path;
	private DlgPictureBrowser browser;
}
