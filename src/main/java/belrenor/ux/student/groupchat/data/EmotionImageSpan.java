/*
 * An ImageSpan that also carries a GroupImageProperty, which records either an image file path or
 * an emotion id. Every constructor hands its arguments unchanged to the matching ImageSpan
 * constructor, so drawing and alignment follow ImageSpan. The only added state is the property,
 * set and read through the two accessors.
 */
package belrenor.ux.student.groupchat.data;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.style.ImageSpan;

public class EmotionImageSpan extends ImageSpan {
	/**
	 * Stays null after any constructor; getProperty returns null until setProperty is called.
	 */
	private GroupImageProperty property = null;

	public EmotionImageSpan(Context context, Bitmap bitmap) {
		super(context, bitmap);
	}

	/**
	 * verticalAlignment takes ImageSpan's constants such as ALIGN_BOTTOM or ALIGN_BASELINE;
	 * constructors without it use ImageSpan's default.
	 */
	public EmotionImageSpan(Context context, Bitmap bitmap, int verticalAlignment) {
		super(context, bitmap, verticalAlignment);
	}

	public EmotionImageSpan(Context context, int resourceId) {
		super(context, resourceId);
	}

	public EmotionImageSpan(Context context, int resourceId, int verticalAlignment) {
		super(context, resourceId, verticalAlignment);
	}

	public EmotionImageSpan(Context context, Uri uri) {
		super(context, uri);
	}

	public EmotionImageSpan(Context context, Uri uri, int verticalAlignment) {
		super(context, uri, verticalAlignment);
	}

	public EmotionImageSpan(Bitmap bitmap) {
		super(bitmap);
	}

	public EmotionImageSpan(Bitmap bitmap, int verticalAlignment) {
		super(bitmap, verticalAlignment);
	}

	public EmotionImageSpan(Drawable drawable) {
		super(drawable);
	}

	public EmotionImageSpan(Drawable drawable, int verticalAlignment) {
		super(drawable, verticalAlignment);
	}

	public EmotionImageSpan(Drawable drawable, String source) {
		super(drawable, source);
	}

	public EmotionImageSpan(Drawable drawable, String source, int verticalAlignment) {
		super(drawable, source, verticalAlignment);
	}

	public void setProperty(GroupImageProperty property) {
		this.property = property;
	}

	public GroupImageProperty getProperty() {
		return property;
	}
}
