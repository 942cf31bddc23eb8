/*
 * Progress dialog with a connecting message and a Cancel button whose enabled state can change at
 * any time. Callers get it through create, which picks a theme by platform version. enableCancel
 * and disableCancel may be called before or after the dialog is shown. The chosen state is held in
 * canCancel and pushed to the button once onStart has fetched it.
 */
package belrenor.ux.student.form;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.widget.Button;

import belrenor.classroom.client.R;

public final class LoginProgressDialog extends ProgressDialog {
    /**
     * Stays null until onStart, because the dialog builds its buttons only when it starts.
     */
    private Button btnCancel;
    /**
     * Starts true, so Cancel is enabled unless disableCancel is called.
     */
    private boolean canCancel;
    private Resources mRes;
    public final belrenor.liba.Signal dispatcher = new belrenor.liba.Signal(new Class[0]);

    /**
     * Creates and configures a LoginProgressDialog with cancel-enabled defaults.
     *
     * @param context The context used to create the dialog and obtain resources.
     */
    private LoginProgressDialog(Context context) {
        super(context);
        this.canCancel = true;
        init(context);
    }

    private LoginProgressDialog(Context context, int i) {
        super(context, AlertDialog.THEME_HOLO_LIGHT);
        this.canCancel = true;
        init(context);
    }

    /**
     * Before Honeycomb the default-themed constructor is used, since the Holo light theme exists
     * only from API 11.
     */
    public static LoginProgressDialog create(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            return new LoginProgressDialog(context);
        } else {
            return new LoginProgressDialog(context, AlertDialog.THEME_HOLO_LIGHT);
        }
    }

    private void init(Context context) {
        this.mRes = context.getResources();
        setMessage(this.mRes.getString(R.string.dlg_login_connecting_msg));
        setIndeterminate(false);
        setCancelable(true);
        // Touches outside the dialog do not close it, but the back key still cancels it and
        // reaches CancelListener.
        setCanceledOnTouchOutside(false);
        setOnCancelListener(new CancelListener(this));
        // onStart looks the negative button up again to apply canCancel.
        setButton(BUTTON_NEGATIVE, this.mRes.getString(R.string.btn_cancel), new ExitDialogClickListener(this));
    }

    /**
     * The flag is always stored, but the button is updated right away only if onStart has already
     * fetched it. Otherwise onStart applies the flag later.
     */
    public final void enableCancel() {
        this.canCancel = true;
        if (this.btnCancel != null) {
            this.btnCancel.setEnabled(this.canCancel);
        }
    }

    public final void disableCancel() {
        this.canCancel = false;
        if (this.btnCancel != null) {
            this.btnCancel.setEnabled(this.canCancel);
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Runs on every start, so the latest value from enableCancel or disableCancel is applied
        // even if it was set while the dialog was hidden.
        this.btnCancel = getButton(BUTTON_NEGATIVE);
        this.btnCancel.setEnabled(this.canCancel);
    }

    @Override
    protected final void onStop() {
        super.onStop();
    }
}
