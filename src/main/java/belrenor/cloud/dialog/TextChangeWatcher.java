package belrenor.cloud.dialog;

import android.text.Editable;
import android.text.TextWatcher;

/** Hands each text change to a FormRuleListener. */
public class TextChangeWatcher implements TextWatcher {
    private final FormRuleListener listener;

    public TextChangeWatcher(FormRuleListener listener) {
        this.listener = listener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        listener.doRuleCheck(s.toString(), start, count);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
