package belrenor.cloud.http.entity;

public class CloudEquipListEntity extends CloudEntity {
    private java.util.List<CloudInnerEquipInfoEntity> list;
    private int onlinenum;
    public java.util.List<CloudInnerEquipInfoEntity> getList() { return list; }
    public void setList(java.util.List<CloudInnerEquipInfoEntity> list) { this.list = list; }
    public int getOnlinenum() { return onlinenum; }
    public void setOnlinenum(int onlinenum) { this.onlinenum = onlinenum; }
}
