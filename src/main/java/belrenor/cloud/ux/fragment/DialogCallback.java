/*
 * Backs the token-invalid dialog: the message text comes from the fragment's string resources, and
 * confirming starts a token refresh and closes the dialog.
 */
package belrenor.cloud.ux.fragment;

import belrenor.classroom.client.R;
import belrenor.cloud.http.CloudHttpClient;
import belrenor.cloud.dialog.DialogActionCallback;

final class DialogCallback implements DialogActionCallback {
    final TokenCallback callback;

    DialogCallback(TokenCallback callback) {
        this.callback = callback;
    }

    @Override
    public final String getMessage() {
        return callback.fragment.getString(R.string.token_is_invalid_and_back_to_login);
    }

    @Override
    public final void onConfirm() {
        CloudHttpClient.getInstance().refreshToken(new RefreshTokenCallback(this));
        // progressDialog is the dialog created in handleAuthError, so this closes the one that
        // raised the callback.
        callback.fragment.progressDialog.dismiss();
    }
}
