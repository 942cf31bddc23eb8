package belrenor.cloud.ux.fragment;

import belrenor.cloud.ux.common.SelectDialog;

/** The student's access point changed: asks to log in again. */
final class TokenExpiredHandler implements Runnable {
    final StorageManagerFragment hostFragment;

    TokenExpiredHandler(StorageManagerFragment hostFragment) {
        this.hostFragment = hostFragment;
    }

    @Override
    public void run() {
        hostFragment.commonDialog = new SelectDialog(hostFragment.activity, new TokenInvalidCallback(this));
        hostFragment.commonDialog.show();
    }
}
