package belrenor.cloud.http.entity;

public class CloudEntity implements java.io.Serializable {
    private int errorcode;
    private String message;
    public int getErrorcode() { return errorcode; }
    public void setErrorcode(int errorcode) { this.errorcode = errorcode; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
}
