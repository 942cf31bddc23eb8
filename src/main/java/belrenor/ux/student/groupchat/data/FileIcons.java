/*
 * Decodes thirteen file-type icons once into static bitmaps and picks one for a FileTypeInfo by
 * its category and subtype numbers. init must run first; before it every lookup returns null.
 * getIconFor holds the full mapping, and the helper methods repeat parts of it for single
 * categories.
 */
package belrenor.ux.student.groupchat.data;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import belrenor.classroom.client.R;

public final class FileIcons {
	private static Bitmap folderIcon = null;
	private static Bitmap unknownIcon = null;
	private static Bitmap txtIcon = null;
	private static Bitmap pdfIcon = null;
	private static Bitmap docIcon = null;
	private static Bitmap xmlIcon = null;
	private static Bitmap pptIcon = null;
	private static Bitmap xlsIcon = null;
	private static Bitmap bmpIcon = null;
	private static Bitmap mp3Icon = null;
	private static Bitmap mp4Icon = null;
	private static Bitmap zipIcon = null;
	private static Bitmap rarIcon = null;

	/**
	 * Set on the first init call so that later calls skip decoding.
	 */
	private static boolean initialized = false;

	/**
	 * Same subtype table as category 1 in getIconFor: 0 txt, 1 doc, 2 pdf, 3 xml, 4 ppt, 5 xls,
	 * anything else txt.
	 */
	private static Bitmap getIconByIndex(int index) {
		Bitmap icon = null;
		switch (index) {
		case 0:
			icon = txtIcon;
			break;
		case 1:
			icon = docIcon;
			break;
		case 2:
			icon = pdfIcon;
			break;
		case 3:
			icon = xmlIcon;
			break;
		case 4:
			icon = pptIcon;
			break;
		case 5:
			icon = xlsIcon;
			break;
		default:
			icon = txtIcon;
			break;
		}

		return icon;
	}

	/**
	 * The subtype is not read; every bitmap kind shares one icon, as do the mp3 and mp4 lookups
	 * below.
	 */
	private static Bitmap getBmpIcon(int subtype) {
		return bmpIcon;
	}

	private static Bitmap getMp3Icon(int subtype) {
		return mp3Icon;
	}

	private static Bitmap getMp4Icon(int subtype) {
		return mp4Icon;
	}

	private static Bitmap getArchiveIcon(int subtype) {
		Bitmap icon = null;
		switch (subtype) {
		case 0:
			icon = zipIcon;
			break;
		case 1:
			icon = rarIcon;
			break;
		default:
			icon = zipIcon;
			break;
		}

		return icon;
	}

	/**
	 * Category 0 is folder, 1 documents by subtype, 2 bitmap, 3 unknown, 4 mp3, 5 mp4 and 6
	 * archives by subtype; any other category returns null. For example, category 6 with subtype 1
	 * gives rarIcon, and category 1 with subtype 9 falls back to txtIcon. A null typeInfo throws
	 * NullPointerException.
	 */
	private static Bitmap getIconFor(FileTypeInfo typeInfo) {
		Bitmap icon = null;
		switch (typeInfo.getCategory()) {
		case 0:
			icon = folderIcon;
			break;
		case 1:
			switch (typeInfo.getSubtype()) {
			case 0:
				icon = txtIcon;
				break;
			case 1:
				icon = docIcon;
				break;
			case 2:
				icon = pdfIcon;
				break;
			case 3:
				icon = xmlIcon;
				break;
			case 4:
				icon = pptIcon;
				break;
			case 5:
				icon = xlsIcon;
				break;
			default:
				icon = txtIcon;
				break;
			}
			break;
		case 2:
			icon = getBmpIcon(typeInfo.getSubtype());
			break;
		case 3:
			icon = unknownIcon;
			break;
		case 4:
			icon = getMp3Icon(typeInfo.getSubtype());
			break;
		case 5:
			icon = getMp4Icon(typeInfo.getSubtype());
			break;
		case 6:
			switch (typeInfo.getSubtype()) {
			case 0:
				icon = zipIcon;
				break;
			case 1:
				icon = rarIcon;
				break;
			default:
				icon = zipIcon;
				break;
			}
			break;
		default:
			break;
		}
		return icon;
	}

	public static void init(Context context) {
		// Repeat calls only log; the context passed on a later call is not used.
		if (initialized) {
			ChatLogger.log("File icons already init");
		} else {
			initialized = true;
			// decodeResource returns null for a resource it cannot decode, and that null is what
			// the matching lookup then returns.
			folderIcon = BitmapFactory
					.decodeResource(context.getResources(), R.drawable.folder);
			unknownIcon = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.unknown);
			txtIcon = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.txt);
			pdfIcon = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.pdf);
			docIcon = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.doc);
			xmlIcon = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.xml);
			pptIcon = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.ppt);
			xlsIcon = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.xls);
			bmpIcon = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.bmp);
			mp3Icon = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.mp3);
			mp4Icon = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.mp4);
			zipIcon = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.zip);
			rarIcon = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.rar);
		}
	}
}
