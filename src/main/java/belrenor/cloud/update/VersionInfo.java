/*
 * Describes a new version offered in a SoftwareResponse: its number, size in an int, download URL,
 * change log and checksum. It must be Serializable because SoftwareResponse holds it in a
 * non-transient field, and all accessors are private, so outside code sees values through
 * toString, serialization or reflection.
 */
package belrenor.cloud.update;

import java.io.Serializable;

// ResponseSoftware->newVersion
public final class VersionInfo implements Serializable {
	private static final long serialVersionUID = 122L;
	private String number;
	/**
	 * An int, so values above Integer.MAX_VALUE cannot be stored.
	 */
	private int size;
	private String url;
	private String changeLog;
	private String checksum;

	private String getNumber() {
		return number;
	}

	private void setNumber(String number) {
		this.number = number;
	}

	private void setSize(int size) {
		this.size = size;
	}

	private String getUrl() {
		return url;
	}

	private void setUrl(String url) {
		this.url = url;
	}

	private int getSize() {
		return size;
	}

	private void setChecksum(String checksum) {
		this.checksum = checksum;
	}

	private String getChecksum() {
		return checksum;
	}

	private void setChangeLog(String changeLog) {
		this.changeLog = changeLog;
	}

	private String getChangeLog() {
		return changeLog;
	}

	@Override
	public final String toString() {
		return "NewVersion [number=" + number + ", url=" + url + ", size=" + size + ", checksum=" + checksum + ", change_log=" + changeLog + "]";
	}
}
