package belrenor.cloud.http.entity;

public class CloudDiskStatusEntity extends CloudEntity {
    private String status;
    private String sambaStatus;
    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }
    public String getSambaStatus() { return sambaStatus; }
    public void setSambaStatus(String sambaStatus) { this.sambaStatus = sambaStatus; }
}
