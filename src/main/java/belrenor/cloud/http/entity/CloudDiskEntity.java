package belrenor.cloud.http.entity;

import belrenor.cloud.ux.disk.DiskOperationType;

/** What the disk screen shows: whose disk and in which state. */
public class CloudDiskEntity implements java.io.Serializable {
    private DiskOperationType controlStatus;
    private String name;
    private String nickName;
    private String fileSize;
    public DiskOperationType getControlStatus() { return controlStatus; }
    public void setControlStatus(DiskOperationType controlStatus) { this.controlStatus = controlStatus; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getNickName() { return nickName; }
    public void setNickName(String nickName) { this.nickName = nickName; }
    public String getFileSize() { return fileSize; }
    public void setFileSize(String fileSize) { this.fileSize = fileSize; }
}
