package belrenor.cloud.http.entity;

public class CloudLoginEntity extends CloudEntity {
    private String token;
    private String accountType;
    public String getToken() { return token; }
    public void setToken(String token) { this.token = token; }
    public String getAccountType() { return accountType; }
    public void setAccountType(String accountType) { this.accountType = accountType; }
}
