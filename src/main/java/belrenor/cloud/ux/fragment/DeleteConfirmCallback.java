/*
 * Confirm callback for the delete dialog. It closes the dialog and deletes the selected items in
 * the browser of the current tab. Only tabs 0 and 1 are handled.
 */
package belrenor.cloud.ux.fragment;

import belrenor.classroom.client.R;
import belrenor.cloud.dialog.DialogActionCallback;

final class DeleteConfirmCallback implements DialogActionCallback {
    private ActionClickListener owner;

    DeleteConfirmCallback(ActionClickListener deleteConfirmCallback) {
        owner = deleteConfirmCallback;
    }

    @Override
    public final String getMessage() {
        // Supplies the prompt text that the dialog displays.
        return owner.fragment.getString(R.string.confirm_delete_this_file);
    }

    @Override
    public final void onConfirm() {
        owner.fragment.deleteDialog.dismiss();
        // Tab 0 deletes from the smbFileBrowser and tab 1 from the download browser. Any other tab
        // index deletes nothing.
        if (owner.fragment.tabHost.getCurrentTab() == 0) {
            owner.fragment.smbFileBrowser.deleteSelected();
        } else if (owner.fragment.tabHost.getCurrentTab() == 1) {
           owner.fragment.downloadFileBrowser
                    .deleteSelected();
        }
    }
}
