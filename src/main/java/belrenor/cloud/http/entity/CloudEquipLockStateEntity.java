package belrenor.cloud.http.entity;

public class CloudEquipLockStateEntity extends CloudEntity {
    private String status;
    public String getStatus() { return status; }
}
