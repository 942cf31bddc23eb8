package android.support.v4.media.a;

/** Receives the outcome of an update request or download (a belrenor.cloud.DownloadResult). */
public interface j {
    void a(Object result);
}
