package belrenor.cloud.http.entity;

public class CloudInnerSmbUserEntity implements java.io.Serializable {
    private String name;
    private String nickname;
    private String filesize;
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getNickname() { return nickname; }
    public void setNickname(String nickname) { this.nickname = nickname; }
    public String getFilesize() { return filesize; }
    public void setFilesize(String filesize) { this.filesize = filesize; }
}
