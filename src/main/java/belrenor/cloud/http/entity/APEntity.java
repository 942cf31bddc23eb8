package belrenor.cloud.http.entity;

public class APEntity implements java.io.Serializable {
    private String hostname;
    private String description;
    private String user;
    private String pwd;
    private String hwid;
    private String mode;
    private String samba_state;
    private java.util.List<String> ip_list;
    private java.util.List<String> mac_list;
    public String getHostname() { return hostname; }
    public void setHostname(String hostname) { this.hostname = hostname; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public String getUser() { return user; }
    public void setUser(String user) { this.user = user; }
    public String getPwd() { return pwd; }
    public void setPwd(String pwd) { this.pwd = pwd; }
    public String getHwid() { return hwid; }
    public void setHwid(String hwid) { this.hwid = hwid; }
    public String getMode() { return mode; }
    public void setMode(String mode) { this.mode = mode; }
    public String getSamba_state() { return samba_state; }
    public void setSamba_state(String samba_state) { this.samba_state = samba_state; }
    public java.util.List<String> getIp_list() { return ip_list; }
    public void setIp_list(java.util.List<String> ip_list) { this.ip_list = ip_list; }
    public java.util.List<String> getMac_list() { return mac_list; }
    public void setMac_list(java.util.List<String> mac_list) { this.mac_list = mac_list; }

    /** The box's address: the first entry of ip_list ("ip:mask"), without the mask. */
    public static String getIP(APEntity ap) {
        if (ap.ip_list == null || ap.ip_list.isEmpty()) {
            return null;
        }
        String entry = ap.ip_list.get(0);
        int colon = entry.indexOf(':');
        return colon < 0 ? entry : entry.substring(0, colon);
    }
}
