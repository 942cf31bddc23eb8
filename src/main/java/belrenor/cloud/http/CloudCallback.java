package belrenor.cloud.http;

/** Receives the outcome of one cloud box request. */
public interface CloudCallback {
    void onResult(ResultCode resultCode, Object obj);
}
