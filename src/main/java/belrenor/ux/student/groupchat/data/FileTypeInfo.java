/*
 * Classifies a path into a numeric category and subtype. A directory gets category 0; for any
 * other path, the text from the last dot of the file name is matched case-insensitively against a
 * fixed extension table. Names with no match or no dot fall to category 3 with subtype 0. fromFile
 * is the only way to get a filled-in instance, and the getters only read back its two fields.
 * Subtype numbers mean something only within their category, since each category's set restarts at
 * 0.
 */
package belrenor.ux.student.groupchat.data;

import java.io.File;

public final class FileTypeInfo {
	
	private static final String TXT_EXT								= ".txt";
	private static final String XML_EXT								= ".xml";
	private static final String PDF_EXT								= ".pdf";
	private static final String DOC_EXT								= ".doc";
	private static final String PPT_EXT								= ".ppt";
	private static final String XLS_EXT								= ".xls";
	
	private static final String BMP_EXT								= ".bmp";
	private static final String JPG_EXT								= ".jpg";
	private static final String GIF_EXT								= ".gif";
	private static final String PNG_EXT								= ".png";
	
	private static final String MP3_EXT								= ".mp3";
	private static final String WAV_EXT								= ".wav";
	private static final String OGG_EXT								= ".ogg";
	
	private static final String MP4_EXT								= ".mp4";
	private static final String AVI_EXT								= ".avi";
	private static final String RMVB_EXT							= ".rmvb";
	
	private static final String ZIP_EXT								= ".zip";
	private static final String RAR_EXT								= ".rar";
	
	/**
	 * These are the values getCategory reports; ENTRIES reads them during static initialisation,
	 * which works only because they are declared above the table, since the fields are not final.
	 */
	private static int CATEGORY_DIRECTORY							= 0;
	private static int CATEGORY_DOCUMENT							= 1;
	private static int CATEGORY_IMAGE								= 2;
	private static int CATEGORY_OTHER								= 3;
	private static int CATEGORY_AUDIO								= 4;
	private static int CATEGORY_VIDEO								= 5;
	private static int CATEGORY_ARCHIVE								= 6;
	
	/**
	 * Document subtypes; image, audio, video and archive use their own sets below, each also
	 * starting at 0.
	 */
	private static int SUBTYPE_NONE									= 0;
	private static int SUBTYPE_1									= 1;
	private static int SUBTYPE_2									= 2;
	private static int SUBTYPE_3									= 3;
	private static int SUBTYPE_4									= 4;
	private static int SUBTYPE_5									= 5;
	
	private static int ALT_SUBTYPE_NONE								= 0;
	private static int ALT_SUBTYPE_1								= 1;
	private static int ALT_SUBTYPE_2								= 2;
	private static int ALT_SUBTYPE_3								= 3;
	
	private static int AUDIO_SUBTYPE_NONE							= 0;
	private static int AUDIO_SUBTYPE_1								= 1;
	private static int AUDIO_SUBTYPE_2								= 2;
	
	private static int VIDEO_SUBTYPE_NONE							= 0;
	private static int VIDEO_SUBTYPE_1								= 1;
	private static int VIDEO_SUBTYPE_2								= 2;
	
	private static int ARCHIVE_SUBTYPE_NONE							= 0;
	private static int ARCHIVE_SUBTYPE_1							= 1;
	
	/**
	 * fromFile scans these rows in order and stops at the first match, so if an extension appeared
	 * twice, its first row would win.
	 */
	private final static FileTypeEntry[] ENTRIES				= {
			new FileTypeEntry(TXT_EXT, CATEGORY_DOCUMENT, SUBTYPE_NONE),
			new FileTypeEntry(XML_EXT, CATEGORY_DOCUMENT, SUBTYPE_3),
			new FileTypeEntry(PDF_EXT, CATEGORY_DOCUMENT, SUBTYPE_2),
			new FileTypeEntry(DOC_EXT, CATEGORY_DOCUMENT, SUBTYPE_1),
			new FileTypeEntry(PPT_EXT, CATEGORY_DOCUMENT, SUBTYPE_4),
			new FileTypeEntry(XLS_EXT, CATEGORY_DOCUMENT, SUBTYPE_5),
			new FileTypeEntry(BMP_EXT, CATEGORY_IMAGE, ALT_SUBTYPE_NONE),
			new FileTypeEntry(JPG_EXT, CATEGORY_IMAGE, ALT_SUBTYPE_1),
			new FileTypeEntry(GIF_EXT, CATEGORY_IMAGE, ALT_SUBTYPE_2),
			new FileTypeEntry(PNG_EXT, CATEGORY_IMAGE, ALT_SUBTYPE_3),
			new FileTypeEntry(MP3_EXT, CATEGORY_AUDIO, AUDIO_SUBTYPE_NONE),
			new FileTypeEntry(WAV_EXT, CATEGORY_AUDIO, AUDIO_SUBTYPE_1),
			new FileTypeEntry(OGG_EXT, CATEGORY_AUDIO, AUDIO_SUBTYPE_2),
			new FileTypeEntry(MP4_EXT, CATEGORY_VIDEO, VIDEO_SUBTYPE_NONE),
			new FileTypeEntry(AVI_EXT, CATEGORY_VIDEO, VIDEO_SUBTYPE_1),
			new FileTypeEntry(RMVB_EXT, CATEGORY_VIDEO, VIDEO_SUBTYPE_2),
			new FileTypeEntry(ZIP_EXT, CATEGORY_ARCHIVE, ARCHIVE_SUBTYPE_NONE),
			new FileTypeEntry(RAR_EXT, CATEGORY_ARCHIVE, ARCHIVE_SUBTYPE_1) };
	
	/**
	 * Both fields start at 0; fromFile sets category on every path but leaves subtype at 0 when no
	 * row matches.
	 */
	private int category = 0;
	
	private int subtype = 0;
	
	/**
	 * The path need not exist: isDirectory is false for a missing path, so the path is classified
	 * by its name alone. Example: "/sdcard/Notes.PDF" gives ".PDF", which matches ".pdf" ignoring
	 * case, so the result is category 1, subtype 2.
	 */
	public static FileTypeInfo fromFile(String path) {
		FileTypeInfo ret = new FileTypeInfo();
		
		ret.category = CATEGORY_OTHER;
		File f = new File(path);
		if (f.isDirectory()) {
			ret.category = CATEGORY_DIRECTORY;
		}
		else {
			String fileName = f.getName();
			String ext = extensionOf(fileName);
			if (ext != null) {
				int i = 0;
				for(; i < ENTRIES.length; i++) {
					if (ext.equalsIgnoreCase(ENTRIES[i].extension)) {
						ret.category = ENTRIES[i].category;
						ret.subtype = ENTRIES[i].subtype;
						break;
					}
				}
				// i reaches ENTRIES.length only when the loop ends without break, that is, when no
				// row matched.
				if (i == ENTRIES.length) {
					ret.category = CATEGORY_OTHER;
				}
			}
			else {
				ret.category = CATEGORY_OTHER;
			}
		}
		
		return ret;
	}
	
	/**
	 * Keeps the dot: "a.tar.gz" gives ".gz", "archive" gives null, and "a." gives ".", which
	 * matches no row.
	 */
	private static String extensionOf(String fileName) {
		
		String ret = null;
		int idx = fileName.lastIndexOf('.');
		if (-1 == idx) {
			ret = null;
		}
		else {
			ret = fileName.substring(idx);
		}
		
		return ret;
	}
	
	public final int getCategory() {
		return category;
	}
	
	public final int getSubtype() {
		return subtype;
	}
}
