package belrenor.cloud.http.entity;

public class CloudEquipStatusEntity extends CloudEntity {
    private int onlinenum;
    public int getOnlinenum() { return onlinenum; }
    public void setOnlinenum(int onlinenum) { this.onlinenum = onlinenum; }
}
