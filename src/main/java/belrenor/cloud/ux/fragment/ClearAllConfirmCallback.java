/*
 * Confirm callback for the clear-all dialog. On confirm it closes the shared dialog and clears the
 * browser of the current tab: the smbFileBrowser on tab 0, the download browser on any other tab.
 */
package belrenor.cloud.ux.fragment;

import belrenor.classroom.client.R;
import belrenor.cloud.dialog.DialogActionCallback;

final class ClearAllConfirmCallback implements DialogActionCallback {
    private MoreMenuClickListener owner;

    ClearAllConfirmCallback(MoreMenuClickListener clearAllConfirmCallback) {
        owner = clearAllConfirmCallback;
    }

    @Override
    public final String getMessage() {
        // Supplies the prompt text that the dialog displays.
        return owner.fragment.getString(R.string.confirm_delete_all_file);
    }

    @Override
    public final void onConfirm() {
        // Dismisses first, so the dialog is closed even if clearing throws.
        owner.fragment.clearAllDialog.dismiss();
        if (owner.fragment.tabHost.getCurrentTab() == 0) {
            owner.fragment.smbFileBrowser
                    .clearAll();
        } else {
            owner.fragment.downloadFileBrowser
                    .clearAll();
        }
    }
}
