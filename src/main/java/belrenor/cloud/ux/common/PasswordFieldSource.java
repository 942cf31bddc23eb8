/*
 * Supplies the change-password form to EditTextDialog: the label array, two empty defaults and no
 * read-only fields. Both indexes 0 and 1 are marked no-paste, so they get the no-paste layout.
 * Each field also gets a text watcher that forwards edits to a PasswordRuleListener.
 */
package belrenor.cloud.ux.common;

import android.view.View;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

import belrenor.classroom.client.R;
import belrenor.cloud.dialog.TextChangeWatcher;

final class PasswordFieldSource implements PasswordFieldSourceWithNoPaste {

    final UserMenuClickListener owner;

    PasswordFieldSource(UserMenuClickListener listener) {
        owner = listener;
    }

    @Override
    public int getLabelsResId() {
        return R.array.update_password;
    }

    @Override
    public void bindField(View field, int i) {
        // Fields are re-inflated on every show(), so each watcher is added to a fresh field rather
        // than stacking on an old one.
        EditText passwordField = (EditText) field;
        passwordField.addTextChangedListener(new TextChangeWatcher(new PasswordRuleListener(this, passwordField)));
    }

    @Override
    public String[] getDefaultValues() {
        // Must have at least as many entries as the label array has strings, because the dialog
        // indexes it by field position.
        return new String[]{"", ""};
    }

    @Override
    public List<Integer> getReadOnlyIndexes() {
        return null;
    }

    @Override
    public List<Integer> getNoPasteIndexes() {
        List<Integer> indexes = new ArrayList<Integer>();
        indexes.add(0);
        indexes.add(1);
        return indexes;
    }
}
