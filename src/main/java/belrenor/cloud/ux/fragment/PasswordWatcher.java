/*
 * Re-runs the password rule on each edit, checking the changed range for Chinese characters, then
 * enables the login button only for an account of at least four characters and a non-empty
 * password.
 */
package belrenor.cloud.ux.fragment;

import android.util.Log;

import belrenor.cloud.dialog.FormRuleListener;
import belrenor.cloud.ProgressListener;

final class PasswordWatcher implements FormRuleListener {
    private LoginFragment fragment;

    PasswordWatcher(LoginFragment loginFragment) {
        fragment = loginFragment;
    }

    @Override
    public final void doRuleCheck(String s, int p, int c) {
        Log.v("ccc", "doRuleCheck: start:" + p + ", count:" + c);
        ProgressListener.checkNoChinese(fragment.activity, fragment.passwordInput,
                p, c);
        // Same rule as AccountWatcher, so editing either field keeps the button state current.
        if (fragment.userInput.getText().length() >= 4
                && fragment.passwordInput.getText().length() > 0) {
            fragment.loginButton.setEnabled(true);
        } else {
            fragment.loginButton.setEnabled(false);
        }
    }
}
