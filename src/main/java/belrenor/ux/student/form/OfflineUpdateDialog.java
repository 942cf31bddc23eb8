/*
 * A dialog for updating the license offline. The first screen shows the machine signature and lets
 * the user pick a file through DlgWksFileBrowser; the end screen shows the result. The network
 * service comes from attachService and is dropped by releaseService. Without a service, no
 * signature is shown, Next runs no update and dismiss skips the license refresh. The chosen path
 * reaches slotSelectItem and enables Next, and onStart resets the whole state every time the
 * dialog is shown.
 */
package belrenor.ux.student.form;

import android.app.AlertDialog;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import belrenor.classroom.client.R;
import belrenor.network.NetworkService;
import belrenor.util.StyleButton;

public final class OfflineUpdateDialog extends AlertDialog {
    private OnClickListener extraListener;

    DlgWksFileBrowser fileBrowser;
    private View fileSelectLayout;
    private View endLayout;

    NetworkService service;
    private ViewGroup contentView;
    private EditText machineIdEdit;
    private StyleButton browseButton;
    EditText fileEdit;
    TextView endInfoView;
    private LayoutInflater inflater;
    private Resources resources;

    OnClickListener confirmListener = null;
    /**
     * dismiss does nothing while this is false, and onStart sets it to false on every show.
     */
    boolean dismissAllowed = false;

    /**
     * Never reassigned in this class, so it stays STATE_READY (0). NextClickListener compares step
     * against it, which means Next acts only on step 0.
     */
    private int state = STATE_READY;
    int endStep = END_STEP;
    int step = 0;
    /**
     * Set by NextClickListener when the result is 1, and cleared on each onStart.
     */
    boolean done = false;
    
    private static final int STATE_READY = 0;
    private static final int END_STEP = 2;
    
    private OfflineUpdateDialog(OnClickListener onClickListener, OnClickListener onClickListener2, Context context) {
        super(context);
        confirmListener = onClickListener2;
        setup(context);
    }

    private OfflineUpdateDialog(OnClickListener onClickListener, OnClickListener onClickListener2, Context context, int i) {
        super(context, 3);
        confirmListener = onClickListener2;
        setup(context);
    }

    public static OfflineUpdateDialog create(OnClickListener extraClickListener, OnClickListener confirmClickListener, Context context) {
        return Build.VERSION.SDK_INT < 11 ? new OfflineUpdateDialog(null, confirmClickListener, context) : new OfflineUpdateDialog(null, confirmClickListener, context, 3);
    }

    private void setup(Context context) {
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        resources = context.getResources();
        setTitle(resources.getString(R.string.btn_wks_offline_update));
        inflater = LayoutInflater.from(context);
        contentView = (ViewGroup) inflater.inflate(R.layout.dlg_wks_offline_update_view, null);
        setView(contentView);
        browseButton = (StyleButton) contentView.findViewById(R.id.btnBrowse);
        browseButton.setOnClickListener(new BrowseClickListener(this));
        fileSelectLayout = contentView.findViewById(R.id.layoutSelectFile);
        machineIdEdit = (EditText) contentView.findViewById(R.id.editMachineIdentifier);
        fileEdit = (EditText) contentView.findViewById(R.id.editSelectFile);
        endLayout = contentView.findViewById(R.id.layoutEnd);
        endInfoView = (TextView) contentView.findViewById(R.id.textEndInfo);
        // The browser dialog is created once here and reused for every Browse click.
        fileBrowser = DlgWksFileBrowser.create(getContext());
        fileBrowser.slots.a(this, "slotSelectItem");
        browseButton.setAlertDialog(fileBrowser);
        setButton(DialogInterface.BUTTON_POSITIVE, resources.getString(R.string.btn_next), new NextClickListener(this));
        setButton(DialogInterface.BUTTON_NEGATIVE, resources.getString(R.string.btn_cancel), new DismissClickListener(this));
    }

    /**
     * A static accessor that lets NextClickListener read the private state field.
     */
    static int readyState(OfflineUpdateDialog dialog) {
        return dialog.state;
    }

    /**
     * Hides both screens, then shows the one that matches step. Step 0 shows file selection with
     * Next and Cancel; endStep shows the result, hides Next and renames Cancel to Close. Any other
     * step leaves both screens hidden. getButton is not null-checked here, so this must run only
     * after the dialog has been created.
     */
    final void updateStepView() {
        fileSelectLayout.setVisibility(View.GONE);
        endLayout.setVisibility(View.GONE);
        if (step == 0) {
            fileSelectLayout.setVisibility(View.VISIBLE);
            getButton(DialogInterface.BUTTON_POSITIVE).setVisibility(View.VISIBLE);
            getButton(DialogInterface.BUTTON_NEGATIVE).setText(resources.getString(R.string.btn_cancel));
        } else if (step == endStep) {
            endLayout.setVisibility(View.VISIBLE);
            getButton(DialogInterface.BUTTON_POSITIVE).setVisibility(View.GONE);
            getButton(DialogInterface.BUTTON_NEGATIVE).setText(resources.getString(R.string.btn_close));
        }
    }

    public final void releaseService() {
        service = null;
    }

    public final void attachService(Service service) {
        this.service = (NetworkService) service;
    }

    @Override
    public final void dismiss() {
        if (dismissAllowed) {
            super.dismiss();
            if (service != null) {
                service.getWksLicenseBinder().refreshLicense();
            }
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        if (service != null) {
        	// The signature is read again on every show; without a service the field keeps its
        	// earlier text.
        	machineIdEdit.setText(service.getWksLicenseBinder().getLocalSignature());
        	service.getWksLicenseBinder().setShowUI(true);
        }
        // Clears the previous selection and result. Next stays disabled until slotSelectItem
        // receives a path.
        fileEdit.setText(null);
        getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
        done = false;
        dismissAllowed = false;
        step = 0;
        updateStepView();
    }

    /**
     * Named in setup's fileBrowser.slots call. The path it receives becomes the file that
     * NextClickListener passes to the offline update.
     */
    public final void slotSelectItem(String str)
    {
        fileEdit.setText(str);
        getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);
    }
}
