package belrenor.cloud.ux.disk;

/** Told how many entries of a file list are selected and whether a folder is among them. */
public interface BrowserSelectionListener {
    void onSelectionChanged(int selectedCount, boolean existDirectory);
}
