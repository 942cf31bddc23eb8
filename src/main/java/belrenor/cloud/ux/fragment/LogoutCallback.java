package belrenor.cloud.ux.fragment;

import android.app.FragmentManager;

import belrenor.cloud.http.CloudCallback;
import belrenor.cloud.http.ResultCode;

/** After the logout the disk screen closes back to the login page. */
final class LogoutCallback implements CloudCallback {
    private final TokenInvalidCallback owner;

    LogoutCallback(TokenInvalidCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(ResultCode resultCode, Object obj) {
        owner.owner.hostFragment.getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }
}
