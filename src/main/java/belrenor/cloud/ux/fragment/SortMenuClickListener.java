package belrenor.cloud.ux.fragment;

import android.view.View;
import android.widget.PopupWindow;

import belrenor.classroom.client.R;
import belrenor.cloud.files.SortType;
import belrenor.cloud.ux.common.ViewClickListener;

/** Sort menu of the disk: by name, size or time, then lists again. */
final class SortMenuClickListener extends ViewClickListener {
    private final StorageManagerFragment fragment;
    private final PopupWindow popupWindow;

    SortMenuClickListener(StorageManagerFragment fragment, PopupWindow popupWindow) {
        this.fragment = fragment;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onViewClick(View v) {
        popupWindow.dismiss();
        int id = v.getId();
        fragment.sortSettings.setSortType(id == R.id.sort_by_size ? SortType.SIZE
                : id == R.id.sort_by_time ? SortType.DATE : SortType.NAME);
        fragment.smbFileBrowser.sorter = fragment.sortSettings;
        fragment.smbFileBrowser.load(null);
    }
}
