/*
 * Dispatches clicks from the storage screen's bottom bar, choosing the action by the clicked
 * view's id. Delete opens a confirm dialog. Download and upload act only on tab 0. Sort and more
 * toggle popups that are built on first use. The popups and dialogs live in fields of the
 * fragment, so the fragment and the other package listeners share them.
 */
package belrenor.cloud.ux.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import belrenor.classroom.client.R;
import belrenor.cloud.ux.common.CustomPopupWindow;
import belrenor.cloud.ux.common.SelectDialog;
import belrenor.cloud.ux.common.ViewClickListener;

final class ActionClickListener extends ViewClickListener {
    /**
     * Package-visible so DeleteConfirmCallback can reach the fragment through this listener.
     */
    final StorageManagerFragment fragment;

    ActionClickListener(StorageManagerFragment storageManagerFragment) {
        fragment = storageManagerFragment;
    }

    @Override
    public final void onViewClick(View v) {
        int id = v.getId();
        // 删除
        if (id == R.id.btnDelete) {
            // The dialog is built once and kept on the fragment. Later clicks reuse it.
            if (fragment.deleteDialog == null) {
                fragment.deleteDialog = new SelectDialog(fragment.activity, new DeleteConfirmCallback(this));
            }
            // Button 1 is restyled before every show, so its red colour and delete label are set
            // even when the dialog already exists.
            TextView btnOK = fragment.deleteDialog.getButton(1);
            btnOK.setTextColor(fragment.getResources().getColorStateList(R.drawable.selector_red_color_icon_switch));
            btnOK.setText(fragment.getString(R.string.delete));
            fragment.deleteDialog.show();
        }
        // 下载
        else if (id == R.id.btnDownload) {
            // Tab 1 holds the download browser, where download is not offered.
            if (fragment.tabHost.getCurrentTab() == 0) {
                fragment.smbFileBrowser.downloadSelected();
            }
        }
        // 上传
        else if (id == R.id.btnUpload) {
            if (fragment.tabHost.getCurrentTab() == 0) {
                // The upload target label comes from the disk's control status, for example the
                // cloud disk title for Teacher.
                fragment.smbFileBrowser.upload(fragment.getTitleForStatus(fragment.diskEntity.getControlStatus()));
            }
        }
        // 排序
        else if (id == R.id.btnSort) {
            // The first click creates, shows and binds the popup. Later clicks toggle it between
            // shown and dismissed.
            if (fragment.sortMenu == null) {
                fragment.sortMenu = new CustomPopupWindow(fragment.activity,
                        R.layout.cloud_sort_by_type_size_time_popupwindow,
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                fragment.sortMenu.showAsDropDown(fragment.btnSortTextView, -10, 0);
                // Items are bound after the popup is created, so the listeners are attached only
                // once per popup.
                fragment.bindSortMenuItems(fragment.sortMenu);
            } else if (fragment.sortMenu.isShowing()) {
                fragment.sortMenu.dismiss();
            } else {
                fragment.sortMenu.showAsDropDown(fragment.btnSortTextView, -10, 0);
            }
        }
        // 更多
        else if (id == R.id.btnMore) {
            if (fragment.moreMenu == null) {
                fragment.moreMenu = new CustomPopupWindow(fragment.activity,
                        R.layout.cloud_clouddisk_more_popupwindow, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                fragment.moreMenu.showAsDropDown(fragment.moreButton, -10, 0);
                fragment.bindMoreMenuItems(fragment.moreMenu);
            } else if (fragment.moreMenu.isShowing()) {
                fragment.moreMenu.dismiss();
            } else {
                fragment.moreMenu.showAsDropDown(fragment.moreButton, -10, 0);
            }
            // Runs after every more click, including the one that dismisses the menu. It needs
            // moreMenu to be non-null, which the branch above ensures.
            fragment.updateMenuEnabled();
        }
    }
}
