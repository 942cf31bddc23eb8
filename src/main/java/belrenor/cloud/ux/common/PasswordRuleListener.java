/*
 * Forwards each edit's start and count to ProgressListener.checkNoChinese, together with the
 * watched password field and the activity. The activity is reached through the owning field source
 * and its menu listener.
 */
package belrenor.cloud.ux.common;

import android.util.Log;
import android.widget.EditText;

import belrenor.cloud.dialog.FormRuleListener;
import belrenor.cloud.ProgressListener;

final class PasswordRuleListener implements FormRuleListener {

    private PasswordFieldSource owner;
    private EditText field;

    PasswordRuleListener(PasswordFieldSource source, EditText passwordField) {
        owner = source;
        field = passwordField;
    }

    @Override
    public void doRuleCheck(String str, int start, int count) {
        Log.v("ccc", "doRuleCheck, start:" + start + ", count:" + count);
        // The activity is read through the chain source, then UserMenuClickListener, then
        // activity. That chain is fixed when the objects are constructed.
        ProgressListener.checkNoChinese(owner.owner.activity, field, start, count);
    }
}
