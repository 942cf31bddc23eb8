/*
 * Lets the user pick how the license is activated: manual (0), Mac (1) or digital code (2), kept
 * in the store under WksActiveMode and WksActiveDigitalCode. On each start the stored mode and
 * code are loaded and the matching radio button is checked; radio changes flow through
 * ActiveModeChangeListener into applyMode, which toggles the two code fields and the save button.
 * Text edits in both fields go to one shared SimpleTextWatcher, saving goes to
 * ActiveModeClickListener, and suppressDismiss can keep the dialog open for one dismiss call.
 */
package belrenor.ux.student.form;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import belrenor.liba.KeyValueStore;
import belrenor.liba.Callback;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;

import belrenor.classroom.client.R;
import belrenor.common.WksActiveDbConfig;

public final class ActiveModeDialog extends AlertDialog {
    private static int modeMac = 1;
    private static int modeDigital = 2;
    private static int modeManual = 0;
    private TextWatcher textWatcher = new SimpleTextWatcher(this);
    /**
     * When false, the next dismiss call is skipped and the flag returns to true, so the dialog
     * stays open just that once.
     */
    boolean suppressDismiss = true;
    KeyValueStore prefs;
    Callback listener;
    private Resources resources;
    private LayoutInflater inflater;
    private ViewGroup contentView;
    private RadioGroup modeGroup;
    EditText digitalCodeEdit;
    EditText confirmCodeEdit;
    int activeMode;
    private String digitalCode;


    private ActiveModeDialog(Context context) {
        super(context);
        setupDialog(context);
    }

    /**
     * The theme argument is not read; the holo light theme is always used.
     */
    private ActiveModeDialog(Context context, int theme) {
        super(context, AlertDialog.THEME_HOLO_LIGHT);
        setupDialog(context);
    }

    /**
     * Below API 11 the default theme is used, as the holo light theme exists only from API 11.
     */
    public static ActiveModeDialog create(Context context) {
        if (Build.VERSION.SDK_INT < 11) {
            return new ActiveModeDialog(context);
        }
        return new ActiveModeDialog(context, AlertDialog.THEME_HOLO_LIGHT);
    }

    private void applyActiveMode() {
        activeMode = Integer.parseInt(prefs.get("WksActiveMode", "0"));
        digitalCode = prefs.get("WksActiveDigitalCode", "");
        digitalCodeEdit.setText(digitalCode);
        int radioId = R.id.radioButtonByManully;
        if (activeMode == 1) {
            radioId = R.id.radioButtonByMac;
        }
        if (activeMode == 2) {
            radioId = R.id.radioButtonByDigital;
        }
        if (modeGroup.getCheckedRadioButtonId() != radioId) {
            modeGroup.check(radioId);
        } else {
            applyMode(radioId);
        }
    }

    /**
     * Needs the dialog to be created, since getButton returns null before that; onStart and the
     * radio listener both run afterwards. Ids other than the three radio buttons change nothing.
     */
    void applyMode(int radioId) {
        if (radioId == R.id.radioButtonByManully || radioId == R.id.radioButtonByMac) {
            digitalCodeEdit.setEnabled(false);
            confirmCodeEdit.setEnabled(false);
            digitalCodeEdit.setFocusable(false);
            digitalCodeEdit.setFocusableInTouchMode(false);
            confirmCodeEdit.setFocusable(false);
            confirmCodeEdit.setFocusableInTouchMode(false);
            // Mac maps to 1, manual to 0.
            activeMode = radioId != R.id.radioButtonByManully ? 1 : modeManual;
            getButton(-1).setEnabled(true);
        } else if (radioId == R.id.radioButtonByDigital) {
            digitalCodeEdit.setEnabled(true);
            confirmCodeEdit.setEnabled(true);
            digitalCodeEdit.setFocusable(true);
            digitalCodeEdit.setFocusableInTouchMode(true);
            confirmCodeEdit.setFocusable(true);
            confirmCodeEdit.setFocusableInTouchMode(true);
            digitalCodeEdit.requestFocus();
            String digital = digitalCodeEdit.getText().toString().trim();
            // Save is enabled only when the trimmed code is non-empty and equals the stored code:
            // stored "1234" with field "1234" enables it, while an empty field or "12345" disables
            // it.
            getButton(-1).setEnabled(digital.isEmpty() || !digital.equals(digitalCode) ? false : true);
            activeMode = 2;
        }
    }

    private void setListener(Callback listener) {
        this.listener = listener;
    }

    /**
     * Only lengths are compared: "1234" with "9999" enables save, while "1234" with "123", or an
     * empty code field, does not.
     */
    void updateSaveButton() {
        String digital = digitalCodeEdit.getText().toString().trim();
        String confirm = confirmCodeEdit.getText().toString().trim();
        getButton(-1).setEnabled(!digital.isEmpty() && digital.length() == confirm.length());
    }

    private void setupDialog(Context context) {
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        prefs = new KeyValueStore(context, new WksActiveDbConfig(), true);
        resources = context.getResources();
        setTitle(resources.getString(R.string.dlg_license_title));
        inflater = LayoutInflater.from(context);
        contentView = (ViewGroup) inflater.inflate(R.layout.dlg_wks_active_mode_view, null);
        setView(contentView);
        modeGroup = (RadioGroup) contentView.findViewById(R.id.radioButtonGroup);
        digitalCodeEdit = (EditText) contentView.findViewById(R.id.editTextDigital);
        confirmCodeEdit = (EditText) contentView.findViewById(R.id.editTextConfirmDigital);
        // One watcher instance serves both fields.
        digitalCodeEdit.addTextChangedListener(textWatcher);
        confirmCodeEdit.addTextChangedListener(textWatcher);
        modeGroup.setOnCheckedChangeListener(new ActiveModeChangeListener(this));
        // -1 is the positive button slot, the one applyMode and updateSaveButton enable or
        // disable.
        setButton(-1, resources.getString(R.string.active_save), new ActiveModeClickListener(this));
    }

    @Override // android.app.Dialog
    public final void dismiss() {
        if (suppressDismiss) {
            super.dismiss();
        } else {
            suppressDismiss = true;
        }
    }

    @Override // android.app.Dialog
    public final void onStart() {
        super.onStart();
        // parseInt throws if the stored mode is not an integer; a missing mode key falls back to
        // 0.
        activeMode = Integer.parseInt(prefs.get("WksActiveMode", "0"));
        digitalCode = prefs.get("WksActiveDigitalCode", "");
        digitalCodeEdit.setText(digitalCode);
        // Stored values other than 1 and 2 select the manual button.
        int radioId = R.id.radioButtonByManully;
        if (activeMode == 1) {
            radioId = R.id.radioButtonByMac;
        }
        if (activeMode == 2) {
            radioId = R.id.radioButtonByDigital;
        }
        // RadioGroup.check reports no change when the id is already checked, so applyMode is
        // called directly to still set up the fields and save button.
        if (modeGroup.getCheckedRadioButtonId() != radioId) {
            modeGroup.check(radioId);
        } else {
            applyMode(radioId);
        }
    }
}
