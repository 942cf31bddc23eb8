/*
 * Holds the per-software part of an update response: identity fields, an error code and message,
 * an update type and a nested VersionInfo. It is Serializable, and every accessor is private, so
 * outside code reaches the values only through toString, serialization or reflection.
 */
package belrenor.cloud.update;

import java.io.Serializable;

// ResponseSoftware
public final class SoftwareResponse implements Serializable {
	/**
	 * A fixed serialVersionUID keeps previously serialized instances readable after compatible
	 * changes to the class.
	 */
	private static final long serialVersionUID = 121L;
	private String id;
	private String branch;
	private String name;
	private String errcode;
	private String errmsg;
	private String updateType;
	/**
	 * VersionInfo also implements Serializable, which this non-transient field needs for
	 * serialization to succeed.
	 */
	private VersionInfo newVersion;

	/**
	 * Static, so it is not written out when an instance is serialized.
	 */
	private static String needUpdateStatus = "NEED_UPDATE";
	
	private String getId() {
		return id;
	}

	private void setId(String id) {
		this.id = id;
	}

	private void setNewVersion(VersionInfo newVersion) {
		this.newVersion = newVersion;
	}

	private String getBranch() {
		return branch;
	}

	private void setBranch(String branch) {
		this.branch = branch;
	}

	private String getName() {
		return name;
	}

	private void setName(String name) {
		this.name = name;
	}

	private String getErrcode() {
		return errcode;
	}

	private void setErrcode(String errcode) {
		this.errcode = errcode;
	}

	private String getErrmsg() {
		return errmsg;
	}

	private void setErrmsg(String errmsg) {
		this.errmsg = errmsg;
	}

	private String getUpdateType() {
		return updateType;
	}

	private void setUpdateType(String update_type) {
		this.updateType = update_type;
	}

	private VersionInfo getNewVersion() {
		return newVersion;
	}


	@Override
	public final String toString() {
		// Nested newVersion is printed through VersionInfo.toString, or as "null" when absent.
		return "ResponseSoftware [id=" + id + ", branch=" + branch + ", name=" + name + ", errcode=" + errcode + ", errmsg=" + errmsg + ", update_type=" + updateType + ", new_version=" + newVersion + "]";
	}

}
