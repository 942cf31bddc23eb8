package belrenor.cloud.ux.common;

import android.app.FragmentManager;

import belrenor.cloud.http.CloudCallback;
import belrenor.cloud.http.ResultCode;

/** After a logout the cloud screen goes back to its login page. */
final class LogoutResponseHandler implements CloudCallback {
    private final UserMenuClickListener owner;

    LogoutResponseHandler(UserMenuClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(ResultCode resultCode, Object obj) {
        owner.activity.getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }
}
