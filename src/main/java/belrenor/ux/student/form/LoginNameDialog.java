/*
 * This dialog lets the user enter a name limited to 31 characters and filtered by FileNameFilter,
 * and create picks its theme by API level. Both constructors run setupDialog, which inflates the
 * layout and installs the filters, an InputWatcher and the OK/Cancel buttons. onStart enables OK
 * only for non-empty untrimmed text, and show schedules one PollTask 500 ms later on a fresh
 * Timer, which onStop cancels. getName returns the trimmed text, so a name of only spaces enables
 * OK yet reads back as an empty string.
 */
package belrenor.ux.student.form;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Build;
import belrenor.liba.Signal;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Timer;

import belrenor.classroom.client.R;

/**
 * Used for edit login name, implemented AlertDialog.
 */
public final class LoginNameDialog extends AlertDialog {

	private LayoutInflater layoutInflater;
	private ViewGroup dialogView;
	private Resources resources;

	public final Signal okSignal;

	EditText nameInput;

	private Timer pollTimer;

	private LoginNameDialog(Context context) {
		super(context);
		// okSignal is final, so each constructor must create it; here it is created with no
		// parameter types.
		this.okSignal = new Signal(new Class[0]);
		
		
		// setupDialog assigns dialogView and resources, so it must run before the text-colour call
		// below, which only the pre-Honeycomb path makes.
		setupDialog(context);
		
		
		((TextView) dialogView.findViewById(R.id.textLoginName)).setTextColor(resources.getColor(R.color.AlertDialogText23));
	}

	
	@TargetApi(value=11)
	private LoginNameDialog(Context context, int contentWidth) {

		super(context, AlertDialog.THEME_HOLO_LIGHT);

		this.okSignal = new Signal(new Class[0]);


		setupDialog(context);
	}

	/**
	 * Create a LoginNameDialog object, the method must be used to create login name dialog.
	 * @param context context
	 * @return a LoginNameDialog object
	 */
	public static LoginNameDialog create(Context context) {
		// Below API 11 the default theme is used, because THEME_HOLO_LIGHT only exists from
		// Honeycomb on.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			return new LoginNameDialog(context);
		}
		return new LoginNameDialog(context, AlertDialog.THEME_HOLO_LIGHT);
	}

	private void showKeyboard()	{
		if (this.nameInput != null)
		{
			InputMethodManager inputmethodmanager = (InputMethodManager)
			nameInput.getContext().getSystemService("input_method");
			inputmethodmanager.showSoftInput(this.nameInput, 0);
		}
	}

	private void setupDialog(Context context) {

		
		// Panning keeps the focused name field visible above the soft keyboard instead of resizing
		// the window.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		resources = context.getResources();
		setTitle(context.getResources().getString(R.string.dlg_login_set_name_title));
		
		
		layoutInflater = LayoutInflater.from(context);
		dialogView = (ViewGroup) layoutInflater.inflate(R.layout.dlg_login_set_name_view,null);
		setView(dialogView);
		
		
		nameInput = (EditText) dialogView.findViewById(R.id.editLoginName);
		// Filters run in array order, so the 31-character cap applies before FileNameFilter sees
		// the text.
		InputFilter [] filters = {
				new InputFilter.LengthFilter(31),
				new FileNameFilter()
		};

		nameInput.setFilters(filters);
		nameInput.addTextChangedListener(new InputWatcher(this));
		
		// Cancel has a null listener, so clicking it only dismisses the dialog.
		setButton(DialogInterface.BUTTON_POSITIVE,resources.getString(R.string.btn_ok), new ConfirmClickListener(this));
		setButton(DialogInterface.BUTTON_NEGATIVE,(CharSequence) resources.getString(R.string.btn_cancel), (android.content.DialogInterface.OnClickListener) null);
	}

	/**
	 * This returns false for null and for "" but true for "  ".
	 */
	static boolean isNonEmpty(String target) {
		return target != null && !target.isEmpty();
	}

	
	private void rebindNameInput() {
		this.nameInput = (EditText) this.dialogView.findViewById(R.id.editLoginName);
		InputFilter [] filters = {
				new InputFilter.LengthFilter(31),
				new FileNameFilter()
		};
		this.nameInput.setFilters(filters);
	}

	
	void attachNameWatcher() {
		this.nameInput.addTextChangedListener(new InputWatcher(this));
	}

	
	private static void doNothing() {
	}

	/**
	 * 
	 * @return the name of the student.
	 */
	public final String getName() {
		// For example, "  abc " is returned as "abc".
		return this.nameInput.getText().toString().trim();
	}

	/**
	 * Set the name of the student
	 * @param name student name
	 */
	public final void setName(String name) {
		// A null name leaves the current text untouched; selectAll lets typing replace the whole
		// name.
		if (name != null)
		{
			this.nameInput.setText(name);
			this.nameInput.selectAll();
		}
	}

	@Override
	public final void onStart() {

		super.onStart();
		// The buttons exist only once the dialog is created, which is why this runs after
		// super.onStart.
		Button okButton = getButton(DialogInterface.BUTTON_POSITIVE);
		okButton.setEnabled(isNonEmpty(nameInput.getText().toString()));
	}

	
	@Override
	public final void show() {
		super.show();
		
		// Cancelling any earlier timer keeps repeated show calls from leaving two pending poll
		// tasks.
		if (pollTimer != null) {
			pollTimer.cancel();
		}
		Timer timer = new Timer();
		pollTimer = timer;
        // This is a one-shot task that runs on the Timer's own thread, not the UI thread.
        timer.schedule(new PollTask(this), 500L);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Nulling the field lets a later show start from a clean state.
		if (pollTimer != null) {
			pollTimer.cancel();
			pollTimer = null;
		}
	}
}
