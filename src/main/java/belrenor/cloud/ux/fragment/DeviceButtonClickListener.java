/*
 * Dispatches clicks on the device manager's action buttons. The lock button opens a confirmation
 * dialog. Each of the four list buttons records an operation type on the fragment and opens the
 * shared operation dialog, whose callback reads that type back. Clicks on any other id are
 * ignored.
 */
package belrenor.cloud.ux.fragment;

import android.view.View;

import belrenor.classroom.client.R;
import belrenor.cloud.ux.common.SelectDialog;
import belrenor.cloud.ux.common.ViewClickListener;

final class DeviceButtonClickListener extends ViewClickListener {

    /**
     * Package-visible so LockDialogCallback can reach the fragment through this listener.
     */
    final DeviceManagerFragment fragment;

    DeviceButtonClickListener(DeviceManagerFragment frgToSet) {
        this.fragment = frgToSet;
    }

    @Override
    public final void onViewClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.lock_button) {
            // The dialog is created once, on the first click, and kept on the fragment for later
            // clicks.
            if (this.fragment.lockDialog == null) {
                this.fragment.lockDialog = new SelectDialog(
                        this.fragment.activity,
                        new LockDialogCallback(this));
            }
            this.fragment.lockDialog.show();
        } else if (viewId == R.id.add_unrestricted_button) {
            // operationType must be set before showOperationDialog, because
            // OperationDialogCallback chooses both the message and the confirm action from it.
            this.fragment.operationType = OperationType.AddUnrestricted;
            this.fragment.showOperationDialog();
        } else if (viewId == R.id.add_keepout_connect_button) {
            this.fragment.operationType = OperationType.AddKeepoutConnect;
            this.fragment.showOperationDialog();
        } else if (viewId == R.id.remove_unrestricted_button) {
            this.fragment.operationType = OperationType.RemoveUnrestricted;
            this.fragment.showOperationDialog();
        } else if (viewId == R.id.remove_keepout_button) {
            this.fragment.operationType = OperationType.RemoveKeepout;
            this.fragment.showOperationDialog();
        }
    }
}
