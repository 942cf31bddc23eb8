/*
 * Validates the login form when the button is clicked and, if it passes, hides the soft keyboard
 * and asks the fragment to log in. Checks run in order (empty account, account shorter than four
 * characters, empty password), and the first failure shows its own toast and stops.
 */
package belrenor.cloud.ux.fragment;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import belrenor.classroom.client.R;
import belrenor.cloud.files.DisplayUtils;
import belrenor.cloud.ux.common.ViewClickListener;

final class LoginClickListener extends ViewClickListener {
    private LoginFragment fragment;

    LoginClickListener(LoginFragment loginFragment) {
        fragment = loginFragment;
    }

    @Override
    public final void onViewClick(View v) {
        // Concatenating with "" turns the Editable into a String; the password is not trimmed, so
        // spaces count as password content.
        String passwd = "" + fragment.passwordInput.getText();
        String account = ("" + fragment.userInput.getText()).trim();

        if (account != null && !account.isEmpty()) {
            // Length is checked on the trimmed text, the same account that login gets. For
            // example, "ab  " is treated as "ab" and fails the length check.
            if (account.length() < 4) {
                DisplayUtils.showToast(fragment.activity,
                        R.string.account_length_must_not_be_less_than_4);
            } else {
                if (passwd != null && !passwd.isEmpty()) {
                    InputMethodManager imm = (InputMethodManager) fragment.activity
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        // The decor view's window token closes the keyboard for the whole window,
                        // whichever field has focus.
                        imm.hideSoftInputFromWindow(fragment.activity
                                .getWindow().getDecorView().getWindowToken(), 0);
                    }
                    // sync true makes login() post the activity message before the request;
                    // automatic logins pass false.
                    fragment.login(account.trim(), passwd, true);
                } else {
                    DisplayUtils.showToast(fragment.activity,
                            R.string.please_enter_passwd);
                }
            }
        } else {
            DisplayUtils.showToast(fragment.activity,
                    R.string.please_enter_account);
        }
    }
}
