/*
 * Turns the disk-status reply into control state, then always opens the control screen. A failed
 * request, or a Samba status of "stopped", marks the disk as Error. Otherwise any status other
 * than "start" marks the disk closed. A successful reply with a null body leaves the state as it
 * was.
 */
package belrenor.cloud.ux.fragment;

import belrenor.cloud.http.CloudCallback;
import belrenor.cloud.http.ResultCode;
import belrenor.cloud.http.entity.CloudDiskStatusEntity;
import belrenor.common.Logger;

final class DiskStatusCallback implements CloudCallback {
    private LoginFragment fragment;

    DiskStatusCallback(LoginFragment loginFragment) {
        fragment = loginFragment;
    }

    @Override
    public final void onResult(ResultCode status, Object result) {
        if (status == ResultCode.Succ) {
            CloudDiskStatusEntity diskStatus = (CloudDiskStatusEntity) result;
            boolean valid = false;
            if (diskStatus != null) {
                // Example: sambaStatus "stopped" sets valid to true and leads to Error; a null
                // sambaStatus is handled like any other non-stopped value.
                if (diskStatus.getSambaStatus() != null
                        && diskStatus.getSambaStatus().equals("stopped")) {
                    valid = true;
                }
                Logger.debug("cloud sambaStatus:" + valid + " s:"
                        + diskStatus.getSambaStatus());
                if (valid) {
                    fragment.controlState.diskStatus = DiskStatus.Error;
                } else {
                    // Reached only when Samba is not stopped; "start" leaves diskOpen untouched,
                    // and any other status sets it false.
                    if (!diskStatus.getStatus().equals("start")) {
                        valid = false;
                    } else {
                        valid = true;
                    }
                    if (!valid) {
                        fragment.controlState.diskOpen = false;
                    }
                }
            }
        } else {
            fragment.controlState.diskStatus = DiskStatus.Error;
        }
        fragment.showControlFragment();
    }
}
