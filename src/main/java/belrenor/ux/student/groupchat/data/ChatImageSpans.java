/*
 * Turns an emotion id or an image file into a one-character Editable: a single "*" covered by an
 * image span. The span holds a GroupImageProperty that records the emotion or path, the same
 * record the storage classes write as Image elements. Files are checked for a GIF header and are
 * otherwise decoded as still bitmaps. A negative id, a missing face or a file that does not decode
 * gives null.
 */
package belrenor.ux.student.groupchat.data;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public final class ChatImageSpans {

	/**
	 * For example, id 3 with a loaded face gives "*" spanned from 0 to 1 and tagged as emotion 3.
	 */
	public static Editable createSpanFromResource(int imageId) {
		Editable msgObj = null;

		if (imageId >= 0) {
			Bitmap image = FaceImages.getFace(imageId);
			if (image != null) {
				EmotionImageSpan span = new EmotionImageSpan(image);
				GroupImageProperty prop = new GroupImageProperty();
				prop.setEmotion(true);
				prop.setEmotionId(imageId);
				span.setProperty(prop);
					
				// The span needs one character to cover. SPAN_EXCLUSIVE_EXCLUSIVE keeps text typed
				// at either edge outside it.
				SpannableStringBuilder sb = new SpannableStringBuilder("*");
				sb.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				msgObj = sb;
			}
		}

		return msgObj;
	}

	/**
	 * Compares only the first six bytes with the signature noted below. A null path, a directory,
	 * an unreadable file or fewer than six bytes read each give false.
	 */
	public static boolean isGifFile(String path) {
		boolean retVal = false;

		if (null != path) {
			File f = new File(path);
			if (!f.isDirectory() && f.canRead()) {
				FileInputStream input = null;
				try {
					input = new FileInputStream(f);
					byte buf[] = new byte[6];
					// "GIF87a" / "GIF89a" header
					if (6 == input.read(buf)) {
						retVal = (buf[0] == 0x47) && (buf[1] == 0x49)
								&& (buf[2] == 0x46) && (buf[3] == 0x38)
								&& ((buf[4] == 0x37) || (buf[4] == 0x39))
								&& (buf[5] == 0x61);
					}
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					if (input != null) {
						try {
							input.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}

		return retVal;
	}

	public static Editable createSpanFromPath(String path) {
		Editable msgObj = null;

		if (null != path) {
			if (FaceSpanFactory.isGifFile(path)) {
				msgObj = FaceSpanFactory.createGifSpan(path);
			} else {
				Bitmap image = BitmapFactory.decodeFile(path);
				if (image != null) {
					Log.d("<<XHL>>", "add a image from file");
					EmotionImageSpan span = new EmotionImageSpan(image);
					GroupImageProperty prop = new GroupImageProperty();
					prop.setEmotion(false);
					prop.setPath(path);
					span.setProperty(prop);
					
					SpannableStringBuilder sb = new SpannableStringBuilder("*");
					sb.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					msgObj = sb;
				}
			}
		}

		return msgObj;
	}

	/**
	 * Wraps the image the decoder reports in a ChatImage that also keeps the decoder. A missing
	 * file or a null decoder gives null.
	 */
	private static Editable createGifSpan(String path) {
		Editable msgObj = null;

		if (path != null) {
			try {
				GifDecoder decoder = GifDecoder.decode(new FileInputStream(path));
				if (null != decoder) {
					Bitmap image = decoder.getImage();
					ChatImage chatImage = new ChatImage(image);
					GroupImageProperty prop = new GroupImageProperty();
					prop.setEmotion(false);
					prop.setPath(path);
					
					chatImage.setInfo(decoder);
					chatImage.setProperty(prop);

					SpannableStringBuilder sb = new SpannableStringBuilder("*");
					sb.setSpan(chatImage, 0, 1,
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

					msgObj = sb;
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}
		return msgObj;
	}

}
