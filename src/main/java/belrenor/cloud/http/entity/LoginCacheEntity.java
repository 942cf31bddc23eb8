package belrenor.cloud.http.entity;

public class LoginCacheEntity implements java.io.Serializable {
    private String token;
    private String user;
    private String pwd;
    private String hwid;
    private boolean teacher;
    public String getToken() { return token; }
    public void setToken(String token) { this.token = token; }
    public String getUser() { return user; }
    public void setUser(String user) { this.user = user; }
    public String getPwd() { return pwd; }
    public void setPwd(String pwd) { this.pwd = pwd; }
    public String getHwid() { return hwid; }
    public void setHwid(String hwid) { this.hwid = hwid; }
    public boolean isTeacher() { return teacher; }
    public void setTeacher(boolean teacher) { this.teacher = teacher; }
}
