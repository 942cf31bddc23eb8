package belrenor.cloud.ux.fragment;

import belrenor.cloud.http.CloudCallback;
import belrenor.cloud.http.ResultCode;
import belrenor.cloud.ux.common.SelectDialog;

/** Reply to a disk capacity query made with the login's token; a refused token asks to refresh it. */
final class TokenCallback implements CloudCallback {
    final LoginFragment fragment;

    TokenCallback(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(ResultCode resultCode, Object obj) {
        if (resultCode == ResultCode.Failed) {
            fragment.progressDialog = new SelectDialog(fragment.activity, new DialogCallback(this));
            fragment.progressDialog.show();
        }
    }
}
