/*
 * Shows an about dialog with the app name, version and a license text box, plus online and offline
 * update buttons that forward to caller-supplied listeners. Back presses, outside touches and
 * dismiss calls do nothing until dismissAllowed is set, which the update button wrappers do.
 * bindService must supply a NetworkService before the dialog starts; onStart then marks the
 * license UI as shown, and license feedback arrives by name through slotUpdateDlgLicenseFeedback.
 * Holding the online button for ten seconds, through LongPressTouchListener and
 * LicenseStatusChecker, can replace this dialog with ActiveModeDialog.
 */
package belrenor.ux.student.form;

import android.app.AlertDialog;
import android.app.Service;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Handler;
import belrenor.liba.KeyValueStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import belrenor.classroom.client.R;
import belrenor.common.WksActiveDbConfig;
import belrenor.network.NetworkService;
import belrenor.util.VersionHelper;

public final class AboutDialog2 extends AlertDialog {
    private LayoutInflater inflater;
    NetworkService service;
    Resources resources;
    private ViewGroup contentView;
    private TextView nameView;
    private TextView versionView;
    private EditText licenseInfoEdit;
    private KeyValueStore prefs;
    private int activeMode;
    private String digitalCode;
    OnClickListener onlineUpdateListener = null;
    OnClickListener offlineUpdateListener = null;
    /**
     * Checked by cancel and dismiss; it starts false and is set by setDismissAllowed or by the two
     * update button listeners.
     */
    boolean dismissAllowed = false;
    /**
     * Created with the constructing thread's looper, so the long-press check posted by
     * LongPressTouchListener runs on that thread.
     */
    Handler handler = new Handler();
    Runnable timeoutRunnable = new LicenseStatusChecker(this);

    /**
     * Used below API 11; only this path recolors the producer, website and warning labels, which
     * needs contentView already inflated by setupDialog.
     */
    private AboutDialog2(OnClickListener onlineListener, OnClickListener offlineListener, Context context) {
        super(context);
        onlineUpdateListener = onlineListener;
        offlineUpdateListener = offlineListener;
        setupDialog(context);
        TextView producterView = (TextView) contentView.findViewById(R.id.textProducter);
        TextView websiteView = (TextView) contentView.findViewById(R.id.textWebsite);
        TextView warningView = (TextView) contentView.findViewById(R.id.textWarning);
        producterView.setTextColor(resources.getColor(R.color.AlertDialogText23));
        websiteView.setTextColor(resources.getColor(R.color.AlertDialogText23));
        warningView.setTextColor(resources.getColor(R.color.AlertDialogText23));
    }

    /**
     * The theme argument is not read; the holo light theme is always passed to the superclass.
     */
    private AboutDialog2(OnClickListener onlineListener, OnClickListener offlineListener, Context context, int theme) {
        super(context, AlertDialog.THEME_HOLO_LIGHT);
        onlineUpdateListener = onlineListener;
        offlineUpdateListener = offlineListener;
        setupDialog(context);
    }

    public static AboutDialog2 create(OnClickListener onlineListener, OnClickListener offlineListener, Context context) {
        if (Build.VERSION.SDK_INT < 11) {
            return new AboutDialog2(onlineListener, offlineListener, context);
        }
        return new AboutDialog2(onlineListener, offlineListener, context, AlertDialog.THEME_HOLO_LIGHT);
    }

    private void setupDialog(Context context) {
        prefs = new KeyValueStore(context, new WksActiveDbConfig(), true);
        activeMode = 0;
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        resources = context.getResources();
        setTitle(resources.getString(R.string.dlg_about_title));
        inflater = LayoutInflater.from(context);
        contentView = (ViewGroup) inflater.inflate(R.layout.dlg_wks_about_view, null);
        setView(contentView);
        nameView = (TextView) contentView.findViewById(R.id.textName);
        nameView.setText(resources.getString(R.string.dlg_about_name));
        versionView = (TextView) contentView.findViewById(R.id.textVersion);
        versionView.setText(resources.getString(R.string.dlg_about_ver) + VersionHelper.getAppVersionName(context));
        licenseInfoEdit = (EditText) contentView.findViewById(R.id.editLicenseInfo);
        // -1 and -2 are the positive and negative button slots; onStart later gives the online
        // button the long-press touch listener.
        setButton(-1, resources.getString(R.string.btn_wks_online_update), new OnlineUpdateClickListener(this));
        setButton(-2, resources.getString(R.string.btn_wks_offline_update), new OfflineUpdateClickListener(this));
    }

    private int getActiveMode() {
        return activeMode;
    }

    private String getDigitalCode() {
        return digitalCode;
    }

    /**
     * Must follow bindService, since it reads service; clearing the field makes onStart and the
     * long-press check skip their service work.
     */
    public final void unbindService() {
        service.getWksLicenseBinder().licenseInfoListener.disconnect(this);
        service = null;
    }

    public final void bindService(Service service) {
        this.service = (NetworkService) service;
        // The callback is named by string, so renaming slotUpdateDlgLicenseFeedback breaks
        // feedback delivery without a compile error.
        this.service.getWksLicenseBinder().licenseInfoListener.connect(this, "slotUpdateDlgLicenseFeedback");
    }

    public final void setDismissAllowed(boolean isAllowed) {
        dismissAllowed = isAllowed;
    }

    @Override // android.app.Dialog
    public final void cancel() {
        // Back presses and outside touches land here; unless allowed, the dialog stays open, and
        // when it does close this way the service is told the license UI is hidden.
        if (dismissAllowed) {
            super.dismiss();
            if (service != null) {
                service.getWksLicenseBinder().setShowUI(false);
            }
        }
    }

    @Override // android.app.Dialog
    public final void dismiss() {
        if (dismissAllowed) {
            super.dismiss();
        }
    }

    @Override // android.app.Dialog
    public final void onStart() {
        super.onStart();
        Log.d("belrenor", "DlgWksAbout, onStart 1");
        if (service != null) {
            service.getWksLicenseBinder().setShowUI(true);
            // parseInt throws if the stored mode is not an integer; a missing key falls back to 0.
            activeMode = Integer.parseInt(prefs.get("WksActiveMode", "0"));
            digitalCode = prefs.get("WksActiveDigitalCode", "");
            // Attached on every start, replacing any earlier touch listener on the positive
            // button.
            getButton(-1).setOnTouchListener(new LongPressTouchListener(this));
        }
    }

    /**
     * Reached through the licenseInfoListener connection made in bindService; the text replaces
     * whatever the box showed.
     */
    public final void slotUpdateDlgLicenseFeedback(String feedback) {
        Log.d("belrenor", "DlgWksAbout, slotUpdateDlgLicenseFeedback :" + feedback);
        licenseInfoEdit.setText(feedback);
    }
}
