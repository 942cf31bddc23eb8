/*
 * Takes a serial number, sends it as a license request and shows the outcome, moving through idle
 * (0), waiting (1) and end (2) states. The Next and Cancel listeners and the binder's two signals
 * change state and then call updateState, which shows one of three layouts and sets the buttons to
 * match. bind must be called before a request can be sent, and unbind before the service is
 * dropped. dismiss closes the dialog only after the Cancel listener has set canDismiss.
 */
package belrenor.ux.student.form;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import belrenor.classroom.client.R;
import belrenor.liba.WksLicenseJNIBinder;
import belrenor.network.NetworkService;

/******************************************************************
 * UI of WKS online update
 * @class name: OnlineUpdateDialog
 *****************************************************************/
public final class OnlineUpdateDialog extends AlertDialog
{
    /**
     * Fields without private access are read and written by the package's click and text
     * listeners.
     */
    DialogInterface.OnClickListener callerListener;
    /**
     * Checked by dismiss; reset to false on each onStart, so every showing starts out
     * non-closable.
     */
    boolean canDismiss;
    /**
     * Holds the flag from slotReturnDataForBind; when true, Cancel hides the license UI instead of
     * calling callerListener.
     */
    boolean bindFailed;
    int state;
    
    private View serialInputLayout;
    private View waitingLayout;	/**< UI layout waiting for request results */
    private View endLayout;

    // Widget
    EditText serialEdit;
    private TextView waitingInfo;
    private TextView endInfo;

    private DialogInterface.OnClickListener defaultListener;
    /**
     * State codes are fixed in the constructors: idle 0, waiting 1, end 2.
     */
    int idleState;
    int waitingState;
    private int endState;

    NetworkService service;
    private LayoutInflater inflater;
    private ViewGroup contentView;
    private Resources resources;

    private String waitingText;

    // Constructor
    private OnlineUpdateDialog(DialogInterface.OnClickListener defaultListener,
                               DialogInterface.OnClickListener callerListener, Context context)
    {
        super(context);
        canDismiss = false;
        bindFailed = false;
        this.callerListener = callerListener;
        idleState = 0;
        waitingState = 1;
        endState = 2;
        state = idleState;
        this.defaultListener = defaultListener;
        initialize(context);
        TextView textSerialNumber = (TextView) this.contentView.findViewById(R.id.textSerialNumber);  
        textSerialNumber.setTextColor(resources.getColor(R.color.AlertDialogText23));
    }

    @TargetApi(11)
	private OnlineUpdateDialog(DialogInterface.OnClickListener defaultListener,
                               DialogInterface.OnClickListener callerListener, Context context, int theme)
    {
        super(context, THEME_HOLO_LIGHT);
        canDismiss = false;
        bindFailed = false;
        this.callerListener = callerListener;
        idleState = 0;
        waitingState = 1;
        endState = 2;
        state = idleState;
        this.defaultListener = defaultListener;
        initialize(context);
    }

    public static OnlineUpdateDialog newInstance(DialogInterface.OnClickListener defaultListener,
                                                 DialogInterface.OnClickListener callerListener, Context context)
    {
        // API 11 (Honeycomb) is the first level with THEME_HOLO_LIGHT.
        if (android.os.Build.VERSION.SDK_INT < 11) {
            return new OnlineUpdateDialog(null,callerListener,context);
        } else {
            return new OnlineUpdateDialog(null,callerListener,context,android.app.AlertDialog.THEME_HOLO_LIGHT);
        }
    }
    
    private void initialize(Context context) {

        // Back-key and outside-touch cancels go through dismiss, so they are also blocked until
        // canDismiss is true.
        setCancelable(true);

        setCanceledOnTouchOutside(true);

        resources = context.getResources();
        this.setTitle(resources.getString(R.string.btn_wks_online_update));
        waitingText = resources.getString(R.string.dlg_online_update_waiting_response);

    	inflater = LayoutInflater.from(context);
        contentView = (ViewGroup)
        inflater.inflate(R.layout.dlg_wks_online_update_view, null);
        setView(contentView);
        
        serialInputLayout = contentView.findViewById(R.id.layoutInputSerial);
        serialEdit = (EditText) contentView.findViewById(R.id.editSerialNumber);
        // Limits the serial to 24 characters and upper-cases it as it is typed.
        serialEdit.setFilters(new InputFilter[] {
        		new InputFilter.LengthFilter(24),
        		new InputFilter.AllCaps()
        		});
        serialEdit.addTextChangedListener(new SerialTextWatcher(this));

        waitingLayout = contentView.findViewById(R.id.layoutWaiting);
        waitingInfo = (TextView) contentView.findViewById(R.id.textWaitingInfo);
        endLayout = contentView.findViewById(R.id.layoutEnd);
        endInfo = (TextView) contentView.findViewById(R.id.textEndInfo);

        // AlertDialog also dismisses after these clicks; that goes through the override, so Next
        // leaves the dialog open, while Cancel sets canDismiss first and closes it.
        setButton(BUTTON_POSITIVE, resources.getString(R.string.btn_next), new NextClickListener2(this));
        setButton(BUTTON_NEGATIVE, resources.getString(R.string.btn_cancel), new CancelClickListener(this));
    }

    // The serial format is not checked; any input is accepted.
    static boolean checkSerial(String serial)
    {
        return true;
    }

    final void updateState() {

        // All three layouts are hidden first, so at most one becomes visible; a state other than
        // 0, 1 or 2 leaves all of them hidden. Exceptions, such as a null getButton before the
        // dialog is created, are caught and ignored.
        try {
            serialInputLayout.setVisibility(View.GONE);
            waitingLayout.setVisibility(View.GONE);
            endLayout.setVisibility(View.GONE);

            if (state == idleState) {
                serialInputLayout.setVisibility(View.VISIBLE);
            	getButton(BUTTON_POSITIVE).setVisibility(View.VISIBLE);
                getButton(BUTTON_NEGATIVE).setText(resources.getString(R.string.btn_cancel));
            } else if (state == waitingState) {
                waitingLayout.setVisibility(View.VISIBLE);
            	getButton(BUTTON_POSITIVE).setVisibility(View.GONE);
            	getButton(BUTTON_NEGATIVE).setText(resources.getString(R.string.btn_cancel));
                waitingInfo.setText(waitingText);
            } else if (state == endState) {
                endLayout.setVisibility(View.VISIBLE);
            	getButton(BUTTON_POSITIVE).setVisibility(View.GONE);
            	getButton(BUTTON_NEGATIVE).setText(resources.getString(R.string.btn_close));
            }
        } catch (Exception e) {
        }
    }

    /**
     * Calling this with no service bound throws NullPointerException.
     */
    public final void unbind() {
        service.getWksLicenseBinder().statusListener.disconnect(this);
        service.getWksLicenseBinder().bindResultListener.disconnect(this);
        service = null;
    }

    public final void bind(Service service) {

        this.service = (NetworkService) service;
        // The signals are connected by slot-name strings that must match the two slot methods
        // below.
        this.service.getWksLicenseBinder().statusListener.connect(this,"slotWebStatusForBind");
        this.service.getWksLicenseBinder().bindResultListener.connect(this,"slotReturnDataForBind");
    }

    @Override
    public final void dismiss() {
        // After closing, a bound service is asked to refresh the license.
        if (canDismiss) {
            super.dismiss();
            if (service != null) {
                NetworkService temp = service;
                temp.getWksLicenseBinder();
                WksLicenseJNIBinder.refreshLicense();
            }
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
    	if (service != null) {
        	// Prefills the stored serial and marks the license UI as showing; the resets below
        	// return every showing to serial entry.
        	serialEdit.setText(service.getWksLicenseBinder().getSerialNumber());
    		service.getWksLicenseBinder().setShowUI(true);
    	}
        waitingInfo.setText(waitingText);
        // checkSerial always returns true, so Next starts enabled.
        getButton(BUTTON_POSITIVE).setEnabled(checkSerial(serialEdit.getText().toString()));
        bindFailed = false;
        canDismiss = false;
        state = idleState;
        updateState();
    }
    	
    public final void slotReturnDataForBind(Boolean result, String errorString) {
        // Any reply ends the flow: the message goes to the end layout, and the flag is kept in
        // bindFailed for the Cancel listener.
        bindFailed = result;
        endInfo.setText(errorString);
        state = endState;
        updateState();
    }

    public final void slotWebStatusForBind(Boolean result, String status) {
        // A true result is final and moves to the end layout; false only updates the progress text
        // while waiting.
        if(result){
            endInfo.setText(status);
            state = endState;
        }else{
            waitingInfo.setText(status);
        }
        updateState();
    }
}
