/*
 * Supplies the lock confirmation dialog's text and action. The prompt follows the fragment's
 * current locked flag, and confirming dismisses the dialog before calling try2SetLock.
 */
package belrenor.cloud.ux.fragment;

import belrenor.classroom.client.R;
import belrenor.cloud.dialog.DialogActionCallback;

final class LockDialogCallback implements DialogActionCallback {

    private DeviceButtonClickListener listener;

    LockDialogCallback(DeviceButtonClickListener listenerToSet) {
        listener = listenerToSet;
    }

    @Override
    public final String getMessage() {
        // When locked, the prompt offers to unlock; otherwise it offers to lock.
        return this.listener.fragment
                .getString(this.listener.fragment.locked ? R.string.is_unlock_mark
                        : R.string.is_lock_mark);
    }

    @Override
    public final void onConfirm() {
        this.listener.fragment.lockDialog.dismiss();
        this.listener.fragment.try2SetLock();
    }
}
