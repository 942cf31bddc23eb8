package belrenor.cloud.http.entity;

public class CloudBWListEntity extends CloudEntity {
    private java.util.List<CloudInnerBWInfoEntity> list;
    public java.util.List<CloudInnerBWInfoEntity> getList() { return list; }
    public void setList(java.util.List<CloudInnerBWInfoEntity> list) { this.list = list; }
}
