/*
 * Wraps a java.io.File built from a path and derives its FileTypeInfo lazily.
 */
package belrenor.ux.student.groupchat.data;

public final class FileItem {
	private java.io.File file = null;
	private FileTypeInfo icon = null;

	public FileItem(String path) {
		file = new java.io.File(path);
	}

	public final long getLength() {
		return file.length();
	}

	public final String getName() {
		return file.getName();
	}

	public final String getPath() {
		return file.getPath();
	}

	public final FileTypeInfo getIcon() {
		// Cached after the first computation; a null result is computed again on the next call.
		if (icon == null) {
			icon = FileTypeInfo.fromFile(file.getPath());
		}
		return icon;
	}
}
