package belrenor.cloud.ux.fragment;

import belrenor.cloud.files.DisplayUtils;
import belrenor.cloud.http.CloudCallback;
import belrenor.cloud.http.ResultCode;
import belrenor.classroom.client.R;

/** Reply to a token refresh: a failure goes back to the login form. */
final class RefreshTokenCallback implements CloudCallback {
    private final DialogCallback owner;

    RefreshTokenCallback(DialogCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(ResultCode resultCode, Object obj) {
        if (resultCode != ResultCode.Succ) {
            LoginFragment fragment = owner.callback.fragment;
            DisplayUtils.showToast(fragment.activity, R.string.token_is_invalid_and_back_to_login);
            fragment.getFragmentManager().popBackStack(null, android.app.FragmentManager.POP_BACK_STACK_INCLUSIVE);
            fragment.showLoginForm();
        }
    }
}
