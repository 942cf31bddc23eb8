/*
 * Text-entry dialog with a live preview: the bold, italic and underline boxes, the typeface
 * chooser and the size chooser each update both the EditText's paint and the shared textStyle. The
 * helper listeners in this package read and write the package-private fields directly, so field
 * names and the index/array pairs must stay in step with them. create picks a constructor by SDK
 * level, and initDialog builds the layout, choosers, buttons and the 1024-character limit. OK
 * sends the text and textStyle through dispatcher; Cancel just closes.
 */
package belrenor.ux.student.shareboard;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Build;
import android.text.InputFilter;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import belrenor.classroom.client.R;
import belrenor.util.StyleButton;
import belrenor.ux.student.form.ViewHolder;
import belrenor.ux.student.shareboard.graphlib.TextStyle;

public final class TextInputDialog extends AlertDialog implements
		CompoundButton.OnCheckedChangeListener {

	/**
	 * Mutated by the checkboxes, SizeListener and TypefaceListener; ConfirmClick sends this same
	 * object on OK.
	 */
	TextStyle textStyle;
	private LayoutInflater inflater;
	EditText textField;
	private ViewGroup dialogView;

	private CheckBox boldBox;
	private CheckBox italicBox;
	private CheckBox underlineBox;

	private Resources resources;

	StyleButton typefaceButton;
	AlertDialog typefaceDialog;
	/**
	 * Index into typefaceNames; 0 is Sans_Serif, matching the SANS_SERIF typeface set in
	 * initDialog.
	 */
	int typefaceIndex = 0;
	CharSequence[] typefaceNames;

	StyleButton sizeButton;
	AlertDialog sizeDialog;
	/**
	 * Index into sizeValues; 1 selects "16", so the preview starts at text size 16.
	 */
	int sizeIndex = 1;
	CharSequence[] sizeValues;

	TextView lengthLabel;

	/**
	 * Created with the String and TextStyle classes, the argument types ConfirmClick passes on OK.
	 */
	public final belrenor.liba.Signal dispatcher = new belrenor.liba.Signal(
			String.class, TextStyle.class);

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		TextPaint paint = textField.getPaint();
		switch (buttonView.getId()) {
		case R.id.edittextdlg_bold:
			paint.setFakeBoldText(isChecked);
			textStyle.bold = isChecked;
			break;
		case R.id.edittextdlg_italic:
			// Italic is simulated by a -0.25 horizontal skew of the preview paint; unchecking
			// resets it to 0.
			paint.setTextSkewX(isChecked ? -0.25f : 0);
			textStyle.italic = isChecked;
			break;
		case R.id.edittextdlg_underline:
			paint.setUnderlineText(isChecked);
			textStyle.underline = isChecked;
			break;
		}
		// Redraws the preview after any change; ids other than the three boxes only trigger this
		// redraw.
		textField.invalidate();
	}

	@SuppressWarnings("deprecation")
	private TextInputDialog(Context context) {
		super(context);
		this.initDialog(context);
	}

	private TextInputDialog(Context context, int theme) {
		super(context, AlertDialog.THEME_HOLO_LIGHT);
		this.initDialog(context);
	}

	private String getInputText() {
		return textField.getText().toString();
	}

	@SuppressWarnings("deprecation")
	public static TextInputDialog create(Context context) {
		// Both constructors are private, so this is the way to build the dialog: below Honeycomb
		// with the default theme, from Honeycomb on with Holo Light.
		return Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB ? new TextInputDialog(
				context) : new TextInputDialog(context,
				AlertDialog.THEME_HOLO_LIGHT);
	}

	/**
	 * Repeats the view lookups done in initDialog; needs dialogView inflated first and registers
	 * this dialog as the listener of the three boxes.
	 */
	private void bindViews() {
		textField = (EditText) dialogView.findViewById(R.id.edittextdlg_text);
		boldBox = (CheckBox) dialogView.findViewById(R.id.edittextdlg_bold);
		italicBox = (CheckBox) dialogView.findViewById(R.id.edittextdlg_italic);
		underlineBox = (CheckBox) dialogView
				.findViewById(R.id.edittextdlg_underline);
		boldBox.setOnCheckedChangeListener(this);
		italicBox.setOnCheckedChangeListener(this);
		underlineBox.setOnCheckedChangeListener(this);

		typefaceButton = (StyleButton) dialogView
				.findViewById(R.id.edittextdlg_typeface);
		sizeButton = (StyleButton) dialogView
				.findViewById(R.id.edittextdlg_font_size);

		lengthLabel = (TextView) dialogView
				.findViewById(R.id.edittextdlg_textlength);
	}

	/**
	 * Order matters: the layout is inflated before setView and the lookups, and the buttons exist
	 * before the choosers are attached to them.
	 */
	@SuppressWarnings("deprecation")
	private void initDialog(Context context) {
		textStyle = new TextStyle();
		this.resources = context.getResources();
		this.setTitle(context.getResources().getString(
				R.string.shareboard_edittext));
		this.inflater = LayoutInflater.from(context);
		dialogView = (ViewGroup) inflater.inflate(
				R.layout.shareboard_dlg_edittext, null);
		this.setView(dialogView);

		// bind layout components
		textField = (EditText) dialogView.findViewById(R.id.edittextdlg_text);
		boldBox = (CheckBox) dialogView.findViewById(R.id.edittextdlg_bold);
		italicBox = (CheckBox) dialogView.findViewById(R.id.edittextdlg_italic);
		underlineBox = (CheckBox) dialogView
				.findViewById(R.id.edittextdlg_underline);
		boldBox.setOnCheckedChangeListener(this);
		italicBox.setOnCheckedChangeListener(this);
		underlineBox.setOnCheckedChangeListener(this);

		typefaceButton = (StyleButton) dialogView
				.findViewById(R.id.edittextdlg_typeface);
		sizeButton = (StyleButton) dialogView
				.findViewById(R.id.edittextdlg_font_size);

		lengthLabel = (TextView) dialogView
				.findViewById(R.id.edittextdlg_textlength);

		// These literal names are what TypefaceListener compares against, so renaming one stops
		// its typeface mapping from matching.
		typefaceNames = new CharSequence[] { "Sans_Serif", "Serif", "Monospace" };
		AlertDialog.Builder typefaceBuilder = ViewHolder
				.createBuilder(this.getContext());
		// The chooser opens with typefaceIndex preselected; its click handler updates this dialog.
		typefaceBuilder.setSingleChoiceItems(typefaceNames, typefaceIndex,
				new TypefaceListener(this));
		typefaceDialog = typefaceBuilder.create();
		typefaceButton.setAlertDialog(typefaceDialog);
		typefaceButton.setText(typefaceNames[typefaceIndex]);

		// Each value must parse as an int, since SizeListener and the lines below pass it to
		// Integer.parseInt.
		sizeValues = new CharSequence[] { "12", "16", "20", "24", "30" };
		AlertDialog.Builder sizeBuilder = ViewHolder
				.createBuilder(this.getContext());
		sizeBuilder.setSingleChoiceItems(sizeValues, sizeIndex, new SizeListener(this));
		sizeDialog = sizeBuilder.create();
		sizeButton.setAlertDialog(sizeDialog);
		sizeButton.setText(sizeValues[sizeIndex]);

		typefaceButton.setOnClickListener(new ShowTypefaceClick(this));
		sizeButton.setOnClickListener(new ShowSizeClick(this));

		// bind events
		this.setButton(AlertDialog.BUTTON_POSITIVE,
				resources.getString(R.string.btn_ok), new ConfirmClick(
						this));
		// A null listener leaves Cancel just closing the dialog without sending anything.
		this.setButton(AlertDialog.BUTTON_NEGATIVE,
				resources.getString(R.string.btn_cancel), (DialogInterface.OnClickListener) null);

		// Typeface and size here must agree with typefaceIndex 0 and sizeIndex, so the button
		// labels match the preview.
		textStyle.typeface = Typeface.SANS_SERIF;
		textStyle.size = Integer.parseInt(sizeValues[sizeIndex].toString());
		TextPaint paint = textField.getPaint();
		paint.setTypeface(textStyle.typeface);
		paint.setTextSize(textStyle.size);
		textField.invalidate();

		// Caps input at 1024 characters; LengthWatcher shows the count against the same literal.
		int len = 1024;
		textField.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
				len) });
		textField.addTextChangedListener(new LengthWatcher(this));
	}

	/**
	 * Recreates both choosers so they open on the current indexes, and reapplies the OK/Cancel
	 * buttons, default typeface, size and length limit.
	 */
	private void rebuildDialogs() {
		// build typeface selection dialog
		typefaceNames = new CharSequence[] { "Sans_Serif", "Serif", "Monospace" };
		AlertDialog.Builder typefaceBuilder = ViewHolder
				.createBuilder(this.getContext());
		typefaceBuilder.setSingleChoiceItems(typefaceNames, typefaceIndex,
				new TypefaceListener(this));
		typefaceDialog = typefaceBuilder.create();
		typefaceButton.setAlertDialog(typefaceDialog);
		typefaceButton.setText(typefaceNames[typefaceIndex]);

		// build size selection dialog
		sizeValues = new CharSequence[] { "12", "16", "20", "24", "30" };
		AlertDialog.Builder sizeBuilder = ViewHolder
				.createBuilder(this.getContext());
		sizeBuilder.setSingleChoiceItems(sizeValues, sizeIndex, new SizeListener(this));
		sizeDialog = sizeBuilder.create();
		sizeButton.setAlertDialog(sizeDialog);
		sizeButton.setText(sizeValues[sizeIndex]);

		typefaceButton.setOnClickListener(new ShowTypefaceClick(this));
		sizeButton.setOnClickListener(new ShowSizeClick(this));

		// bind events
		this.setButton(AlertDialog.BUTTON_POSITIVE,
				resources.getString(R.string.btn_ok), new ConfirmClick(
						this));
		this.setButton(AlertDialog.BUTTON_NEGATIVE,
				resources.getString(R.string.btn_cancel), (DialogInterface.OnClickListener) null);

		textStyle.typeface = Typeface.SANS_SERIF;
		textStyle.size = Integer.parseInt(sizeValues[sizeIndex].toString());
		TextPaint paint = textField.getPaint();
		paint.setTypeface(textStyle.typeface);
		paint.setTextSize(textStyle.size);
		textField.invalidate();

		int len = 1024;
		textField.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
				len) });
		textField.addTextChangedListener(new LengthWatcher(this));
	}

	/**
	 * setText runs the LengthWatcher, so the count label follows the prefilled text; the colour is
	 * applied to the field only and is not stored in textStyle.
	 */
	public final void setTextAndColor(String text, int color) {
		textField.setText(text);
		textField.setTextColor(color);
	}

}
