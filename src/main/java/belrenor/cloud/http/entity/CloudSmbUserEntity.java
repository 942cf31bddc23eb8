package belrenor.cloud.http.entity;

public class CloudSmbUserEntity extends CloudEntity {
    private CloudInnerSmbUserEntity user;
    public CloudInnerSmbUserEntity getUser() { return user; }
    public void setUser(CloudInnerSmbUserEntity user) { this.user = user; }
}
