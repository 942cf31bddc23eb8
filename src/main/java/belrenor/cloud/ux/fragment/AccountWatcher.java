/*
 * Re-runs the account rule on each edit of the account field, then enables the login button only
 * when the account has at least four characters and the password is not empty.
 */
package belrenor.cloud.ux.fragment;

import belrenor.cloud.dialog.FormRuleListener;
import belrenor.cloud.ProgressListener;

final class AccountWatcher implements FormRuleListener {
    private LoginFragment fragment;

    AccountWatcher(LoginFragment loginFragment) {
        fragment = loginFragment;
    }

    @Override
    public final void doRuleCheck(String s, int p, int c) {
        ProgressListener.checkAlnumName(fragment.activity, fragment.userInput, p, c);
        // Length here is untrimmed, so "ab  " enables the button even though the click handler
        // trims it to "ab" and rejects it.
        if (fragment.userInput.getText().length() >= 4
                && fragment.passwordInput.getText().length() > 0) {
            fragment.loginButton.setEnabled(true);
        } else {
            fragment.loginButton.setEnabled(false);
        }
    }
}
