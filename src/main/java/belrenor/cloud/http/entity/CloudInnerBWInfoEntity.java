package belrenor.cloud.http.entity;

public class CloudInnerBWInfoEntity implements java.io.Serializable {
    private String url;
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
}
