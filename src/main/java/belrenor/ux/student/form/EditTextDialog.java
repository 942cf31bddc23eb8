/*
 * Builds an AlertDialog around a length-limited EditText with a character-count label and done and
 * cancel buttons; callers get instances only through create. Both private constructors run
 * initViews, which inflates the layout, looks up the views, attaches a CharCountWatcher, sets a
 * limit of 1000 and installs the buttons. setText positions the cursor according to cursorAtEnd,
 * so setCursorAtEnd has to be called before setText to have any effect. setTag and getTag carry
 * any caller object, and doneSignal is created with no argument types.
 */
package belrenor.ux.student.form;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Build;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import belrenor.classroom.client.R;

public final class EditTextDialog extends AlertDialog {
	private int maxChars;
	private LayoutInflater inflater;
	private Resources resources;
	EditText editText;
	TextView currentCharsLabel;
	private TextView splashLabel;
	private TextView charsCountLabel;
	private TextView maxCharsLabel;
	private ViewGroup dialogView;
	private Object tag;
	public final belrenor.liba.Signal doneSignal= new belrenor.liba.Signal(
			new Class<?>[] {});
	private boolean cursorAtEnd;
	private EditTextDialog(Context context) {
		super(context);
		cursorAtEnd= true;
		initViews(context);
		// Only the older-API path recolours the four labels with AlertDialogText23; the themed
		// constructor keeps the colours from the layout.
		charsCountLabel.setTextColor(resources.getColor(R.color.AlertDialogText23));
		currentCharsLabel.setTextColor(resources.getColor(R.color.AlertDialogText23));
		splashLabel.setTextColor(resources.getColor(R.color.AlertDialogText23));
		maxCharsLabel.setTextColor(resources.getColor(R.color.AlertDialogText23));
	}
	
	private EditTextDialog(Context context, int theme) {
		super(context, AlertDialog.THEME_HOLO_LIGHT);
		cursorAtEnd= true;
		initViews(context);
	}
	public static EditTextDialog create(Context context) {
		EditTextDialog editTextDialog;
		// Below API 11 the plain constructor is used, and from API 11 on AlertDialog gets THEME_HOLO_LIGHT.
		if (Build.VERSION.SDK_INT<Build.VERSION_CODES.HONEYCOMB) {
			editTextDialog= new EditTextDialog(context);
		} else {
			editTextDialog= new EditTextDialog(context, AlertDialog.THEME_HOLO_LIGHT);
		}
		return editTextDialog;
	}
	private void setMaxLines(int maxLInes) {
		editText.setMaxLines(maxLInes);
	}
	private void initViews(Context context) {
		resources= context.getResources();
		setTitle(resources.getString(R.string.dlg_edit_eassy_title));
		inflater = LayoutInflater.from(context);
		dialogView = (ViewGroup) inflater.inflate(R.layout.dlg_edit_text_view, null);
		setView(dialogView);
		findViews();
		addTextWatcher();
		// setMaxChars touches editText and maxCharsLabel, so it must come after findViews; callers
		// can replace this 1000 later.
		setMaxChars(1000);
		setButton(BUTTON_POSITIVE, resources.getString(R.string.btn_done), new DialogOkListener2(this));
		// A null listener gives a cancel button that just closes the dialog.
		setButton(BUTTON_NEGATIVE, resources.getString(R.string.btn_cancel), (DialogInterface.OnClickListener) null);
	}
	private void findViews() {
		editText = (EditText) dialogView.findViewById(R.id.editText);
		charsCountLabel = (TextView) dialogView.findViewById(R.id.labelCharsCount);
		currentCharsLabel = (TextView) dialogView.findViewById(R.id.labelCurrentChars);
		splashLabel = (TextView) dialogView.findViewById(R.id.labelSplash);
		maxCharsLabel= (TextView) dialogView.findViewById(R.id.labelMaxChars);
	}
	private void addTextWatcher() {
		editText.addTextChangedListener(new CharCountWatcher(this));
	}
	public Object getTag() {
		return tag;
	}
	public void setMaxChars(int chars) {
		maxChars= chars;
		// Replaces every existing input filter with one LengthFilter, so typed, pasted or set text
		// is cut at maxChars.
		editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxChars) });
		maxCharsLabel.setText(String.valueOf(maxChars));
	}
	public void setTag(Object newTag) {
		tag= newTag;
	}
	public void setText(String text) {
		editText.setText(text);
		// For "hello", cursorAtEnd gives setSelection(5), which puts the caret after the last
		// character; otherwise setSelection(0, 5) selects all five characters.
		if (cursorAtEnd) {
			editText.setSelection(text.length());
		} else {
			editText.setSelection(0, text.length());
		}
	}
	public void setCursorAtEnd(boolean c) {
		cursorAtEnd= c;
	}
	public String getText() {
		return editText.getText().toString();
	}
}
