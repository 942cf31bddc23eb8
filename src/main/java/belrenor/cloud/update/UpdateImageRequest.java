/*
 * Combines a protocol version, one DeviceInfo and a list of SoftwareEntry items into an update
 * request body; every accessor is private, so outside code reaches the values only through
 * toString or reflection.
 */
package belrenor.cloud.update;

import java.util.List;

// RequestEntity, private + get/set
public final class UpdateImageRequest {
    private String version;
    private DeviceInfo devInfo;
    private List<SoftwareEntry> software;

    private String getVersion() {
        return version;
    }

    private void setVersion(final String version) {
        this.version = version;
    }

    private void setSoftware(final List<SoftwareEntry> software) {
        this.software = software;
    }

    private void setDevInfo(final DeviceInfo devInfo) {
        this.devInfo = devInfo;
    }

    private DeviceInfo getDevInfo() {
        return devInfo;
    }

    private List<SoftwareEntry> getSoftware() {
        return software;
    }

    @Override
    public final String toString() {
        // Nests the toString output of DeviceInfo and, through List.toString, of each
        // SoftwareEntry, giving a form such as software=[RequestSoftware [...], ...].
        return "RequestUpdateImageEntity [version=" + version + ", devinfo=" + devInfo + ", software=" + software + "]";
    }
}
