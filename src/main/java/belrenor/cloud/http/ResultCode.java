package belrenor.cloud.http;

public enum ResultCode {
    Succ, Failed, ErrNetWork, NoDisk
}
