/*
 * Handles the disk-info reply from checkLicense. A NoDisk result marks the disk as Error and opens
 * the control screen at once. Any other result marks it Normal and open, then queries disk status,
 * whose callback opens the screen.
 */
package belrenor.cloud.ux.fragment;

import belrenor.cloud.http.CloudCallback;
import belrenor.cloud.http.ResultCode;

final class CapacityCallback implements CloudCallback {
    private LoginFragment fragment;

    CapacityCallback(LoginFragment loginFragment) {
        fragment = loginFragment;
    }

    @Override
    public final void onResult(ResultCode status, Object result) {
        if (status == ResultCode.NoDisk) {
            fragment.controlState.diskStatus = DiskStatus.Error;
        } else {
            fragment.controlState.diskStatus = DiskStatus.Normal;
            fragment.controlState.diskOpen = true;
        }
        if (fragment.controlState.diskStatus == DiskStatus.Normal) {
            fragment.fetchDiskStatus();
        } else {
            fragment.showControlFragment();
        }
    }
}
