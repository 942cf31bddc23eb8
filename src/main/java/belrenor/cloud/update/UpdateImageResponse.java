/*
 * Holds the top-level update response: an integer error code, a version, a message and one
 * SoftwareResponse per item. getErrcode is its only public accessor; the other accessors are
 * private, so outside code reaches those values only through toString, serialization or
 * reflection.
 */
package belrenor.cloud.update;

import java.io.Serializable;
import java.util.List;

// ResponseUpdateImageEntity
public class UpdateImageResponse implements Serializable {
	/**
	 * Fixed serialVersionUID so serialized instances stay compatible across compatible class
	 * changes.
	 */
	private static final long serialVersionUID = 120L;
	/**
	 * An int here, while SoftwareResponse stores its own errcode as a String.
	 */
	private int errcode;
	private String version;
	private String errmsg;
	private List<SoftwareResponse> software;

	private void setErrcode(int mErrcode) {
		this.errcode = mErrcode;
	}

	private void setVersion(String version) {
		this.version = version;
	}

	private void setSoftware(List<SoftwareResponse> software) {
		this.software = software;
	}

	private String getVersion() {
		return version;
	}

	private void setErrmsg(String errmsg) {
		this.errmsg = errmsg;
	}

	private List<SoftwareResponse> getSoftware() {
		return software;
	}

	private String getErrmsg() {
		return errmsg;
	}

	public final int getErrcode() {
		return errcode;
	}

	@Override
	public String toString() {
		return "ResponseUpdateImageEntity [version=" + version + ", errcode=" + errcode + ", errmsg=" + errmsg + ", software=" + software + "]";
	}

}
