/*
 * Drives the dialog shown when the session token is rejected. It supplies the message text, and on
 * confirm it starts a logout, whose result goes to a LogoutCallback, and then dismisses the host
 * fragment's common dialog.
 */
package belrenor.cloud.ux.fragment;

import belrenor.classroom.client.R;
import belrenor.cloud.dialog.DialogActionCallback;
import belrenor.cloud.http.CloudHttpClient;

final class TokenInvalidCallback implements DialogActionCallback {
	
	final TokenExpiredHandler owner;

	TokenInvalidCallback(TokenExpiredHandler owner) {
		this.owner = owner;
	}

	@Override
	public String getMessage() {
		return owner.hostFragment.getString(R.string.token_is_invalid_and_back_to_login);
	}

	@Override
	public void onConfirm() {
		CloudHttpClient.getInstance().logout(new LogoutCallback(this));
		owner.hostFragment.commonDialog.dismiss();
	}

}
