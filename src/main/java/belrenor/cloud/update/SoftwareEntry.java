/*
 * Holds the id, branch, name and version of one software item for an update request; every
 * accessor is private, so values are reachable from outside only through toString or reflection.
 */
package belrenor.cloud.update;

// RequestEntity, private + get/set
public final class SoftwareEntry {
    private String id;
    private String branch;
    private String name;
    private String version;

    private String getId() {
        return id;
    }

    private void setId(final String id) {
        this.id = id;
    }

    private String getBranch() {
        return branch;
    }

    private void setBranch(final String branch) {
        this.branch = branch;
    }

    private String getName() {
        return name;
    }

    private void setName(final String name) {
        this.name = name;
    }

    private String getVersion() {
        return version;
    }

    private void setVersion(final String version) {
        this.version = version;
    }

    @Override
    public final String toString() {
        // The printed label is RequestSoftware, not the class name, which matters when searching
        // logs.
        return "RequestSoftware [id=" + id + ", branch=" + branch + ", name=" + name + ", version=" + version + "]";
    }
}
