package belrenor.cloud.ux.fragment;

import belrenor.cloud.ux.disk.BrowserSelectionListener;

/** A selection change on either disk tab updates the bottom buttons. */
final class FileBrowserListener implements BrowserSelectionListener {
    private final StorageManagerFragment fragment;

    FileBrowserListener(StorageManagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSelectionChanged(int selectedCount, boolean existDirectory) {
        fragment.refreshMenu();
    }
}
