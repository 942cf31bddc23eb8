package belrenor.cloud.http.entity;

public class CloudSmbUserListEntity extends CloudEntity {
    private java.util.List<CloudInnerSmbUserEntity> list;
    public java.util.List<CloudInnerSmbUserEntity> getList() { return list; }
    public void setList(java.util.List<CloudInnerSmbUserEntity> list) { this.list = list; }
}
