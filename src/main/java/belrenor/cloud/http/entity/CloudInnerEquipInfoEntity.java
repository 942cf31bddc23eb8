package belrenor.cloud.http.entity;

public class CloudInnerEquipInfoEntity implements java.io.Serializable {
    private String mac_address;
    private String name;
    private String is_online;
    private String is_forbidden;
    private String is_no_limit;
    private String is_localhost;
    public String getMac_address() { return mac_address; }
    public void setMac_address(String mac_address) { this.mac_address = mac_address; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getIs_online() { return is_online; }
    public void setIs_online(String is_online) { this.is_online = is_online; }
    public String getIs_forbidden() { return is_forbidden; }
    public void setIs_forbidden(String is_forbidden) { this.is_forbidden = is_forbidden; }
    public String getIs_no_limit() { return is_no_limit; }
    public void setIs_no_limit(String is_no_limit) { this.is_no_limit = is_no_limit; }
    public String getIs_localhost() { return is_localhost; }
    public void setIs_localhost(String is_localhost) { this.is_localhost = is_localhost; }
}
