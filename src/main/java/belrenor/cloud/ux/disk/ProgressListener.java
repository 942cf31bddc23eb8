package belrenor.cloud.ux.disk;

/** Told a transfer's percentage (101 = failed). */
public interface ProgressListener {
    void setProgress(int progress);
}
