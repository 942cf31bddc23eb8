package belrenor.ux.student.groupchat.data;

/** One row of FileTypeInfo's extension table. */
final class FileTypeEntry {
	final String extension;
	final int category;
	final int subtype;

	FileTypeEntry(String extension, int category, int subtype) {
		this.extension = extension;
		this.category = category;
		this.subtype = subtype;
	}
}
