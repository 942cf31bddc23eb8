/*
 * Applies a changed status of the student's disk on the UI thread; slotSmbStatus posts it there.
 * It shows a toast for the result code and stores the new status. It then refreshes the title bar
 * and reloads the browser. When the disk becomes closed, failed or unlicensed, it dismisses every
 * open popup and dialog. Last, it refreshes the bottom buttons.
 */
package belrenor.cloud.ux.fragment;

import android.util.Log;

import belrenor.classroom.client.R;
import belrenor.cloud.files.DisplayUtils;
import belrenor.cloud.ux.disk.DiskOperationType;

final class StatusChangeTask implements Runnable {
    private StorageManagerFragment fragment;
    /**
     * The raw status code from the signal. It is kept separate from newStatus because the toast is
     * chosen from the code.
     */
    private Integer result;
    private DiskOperationType newStatus;

    StatusChangeTask(StorageManagerFragment fm,Integer ret, DiskOperationType status) {
        fragment = fm;
        result = ret;
        newStatus = status;
    }

    @Override
    public final void run() {
        // Logged before setControlStatus, so the log shows the old status followed by the new one.
        Log.v("ccc",
                "args:" + result
                        + ", 状态发送改变," + fragment.diskEntity.getControlStatus() + " -> " + newStatus);
        // Result 1 maps to cloud_is_ok, 0 to samba_close and -1 to samba_exception. Any other
        // value, such as -2, maps to nolicense_title.
        int message = result == 1 ? R.string.cloud_is_ok
                : (result == 0 ? R.string.samba_close
                : result == -1 ? R.string.samba_exception :R.string.nolicense_title);
        DisplayUtils.showToast(fragment.activity, message);
        // The status must be stored before the UI update and reload, because both read it from
        // diskEntity.
        fragment.diskEntity.setControlStatus(newStatus);
        fragment.updateControlStatusUi();
        fragment.smbFileBrowser.setDiskEntity(fragment.diskEntity);
        fragment.smbFileBrowser.reload();

        // In these states the disk is unusable. Open menus and dialogs are closed so that no
        // action can start on it.
        if (fragment.diskEntity.getControlStatus() == DiskOperationType.StudentClose
                || fragment.diskEntity.getControlStatus() == DiskOperationType.StudentError
                ||fragment.diskEntity.getControlStatus() == DiskOperationType.NoLicense) {
            if (fragment.moreMenu != null) {
                fragment.moreMenu.dismiss();
            }

            if (fragment.sortMenu != null) {
                fragment.sortMenu.dismiss();
            }

            if (fragment.deleteDialog != null) {
                fragment.deleteDialog.dismiss();
            }

            if (fragment.clearAllDialog != null) {
                fragment.clearAllDialog.dismiss();
            }

            if (fragment.nameInputDialog != null) {
                fragment.nameInputDialog.dismiss();
            }
        }
        // Runs last so that the enabled state of the buttons reflects the new status.
        fragment.refreshMenu();
    }

}
