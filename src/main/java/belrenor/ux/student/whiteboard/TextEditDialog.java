/*
 * Builds an AlertDialog where the user types up to 1024 characters and picks a typeface, a size,
 * bold, italic and underline. Each choice is previewed on the edit field's own TextPaint. The
 * constructors call setUpDialog, which inflates the layout, finds the widgets, builds two
 * single-choice pick lists and wires the separate listener classes; those classes reach back into
 * the package-private fields here. The shared state is textStyle: the checkboxes and pick-list
 * listeners update it alongside the paint, and the OK listener sends the text and that style
 * through resultSink.
 */
package belrenor.ux.student.whiteboard;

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
import belrenor.common.AppConfig;
import belrenor.util.StyleButton;
import belrenor.ux.student.form.ViewHolder;
import belrenor.ux.student.whiteboard.graphlib.TextStyle;

/**
 * <pre>
 * The TextEditDialog lets the user enter text and choose its
 * typeface, size, bold, italic and underline.
 * 
 * Clicking OK hands the text and its style to resultSink.
 * </pre>
 * */

public final class TextEditDialog extends AlertDialog implements
                                  CompoundButton.OnCheckedChangeListener
{
  /**
   * Context used for resource and drawable lookups; both constructors set it before setUpDialog
   * runs, because that method reads this.context.
   */
  private Context context;
  private LayoutInflater inflater;
  private ViewGroup dialogView;
  private Resources resources;
  /**
   * Style being edited; setUpDialog creates it first, the checkboxes and choice listeners change
   * it, and it is handed out with the text on OK.
   */
  TextStyle textStyle;

  /*
   * Package-private so that the listener classes can reach it.
   */
  EditText textInput;
  /**
   * All three checkboxes report to onCheckedChanged, which tells them apart by view id.
   */
  private CheckBox boldBox;
  private CheckBox italicBox;
  private CheckBox underlineBox;

  StyleButton typefaceButton;
  /**
   * Position in typefaceNames of the current typeface; 0 matches the Sans-serif default set in
   * setUpDialog, and TypefaceChoiceListener compares a clicked position with it to skip a repeat
   * pick.
   */
  int typefaceIndex = 0;
  CharSequence[] typefaceNames;
  /**
   * Pick-list dialog opened by TypefaceButtonListener; it is built once, with typefaceIndex as its
   * initial selection.
   */
  AlertDialog typefaceDialog;

  StyleButton fontSizeButton;
  /**
   * Position in fontSizes of the current size; starting at 1 selects "16", so the initial style
   * size is 16.
   */
  int fontSizeIndex = 1;
  CharSequence[] fontSizes;
  AlertDialog fontSizeDialog;

  /**
   * Shows the count as "n / 1024", written by TextLengthWatcher after each edit.
   */
  TextView lengthLabel;

  /**
   * Output channel declared with a String and a TextStyle argument; OkButtonListener calls it with
   * the edit field's text and textStyle.
   */
  public final belrenor.liba.Signal resultSink =
  new belrenor.liba.Signal(String.class, TextStyle.class);

  /**
   * Stores the context before setUpDialog, whose drawable sizing goes through this.context.
   */
  private TextEditDialog(Context context)
  {
  	super(context);
    this.context = context;
    setUpDialog(context);
  }

  private TextEditDialog(Context context, int theme)
  {
    super(context, 3);
    this.context = context;
    setUpDialog(context);
  }

  /**
   * Picks the constructor by platform API level: below 11 it uses the one-argument AlertDialog
   * constructor, otherwise the themed one. Both end in setUpDialog, so the returned dialog is
   * fully wired but not yet shown.
   */
  public static TextEditDialog newInstance(Context context)
  {
  	TextEditDialog dialog = null;
  	if(Build.VERSION.SDK_INT < 11)
  	{
  		dialog = new TextEditDialog(context);
  	}
  	else
  	{
  		dialog = new TextEditDialog(context, 3);
  	}
  	return dialog;
  }
  
  /**
   * Finds the edit field, checkboxes, pick-list buttons and length label in dialogView and sizes
   * their drawables; dialogView must already be inflated.
   */
  private void bindViews()
  {
    /*
     * Text input for String to display.
     */
    textInput = (EditText) dialogView.findViewById(R.id.wb_edittextdlg_text);

    /*
     * Text attribute checked buttons.
     */
    boldBox = (CheckBox) dialogView.findViewById(R.id.wb_edittextdlg_bold);
    italicBox = (CheckBox) dialogView.findViewById(R.id.wb_edittextdlg_italic);
    underlineBox = (CheckBox) dialogView.findViewById(R.id.wb_edittextdlg_underline);
    boldBox.setOnCheckedChangeListener(this);
    italicBox.setOnCheckedChangeListener(this);
    underlineBox.setOnCheckedChangeListener(this);

    /*
     * Button-dropdown spinner widgets for Font / Size.
     */
    typefaceButton = (StyleButton)
                     dialogView.findViewById(R.id.wb_edittextdlg_typeface);
    fontSizeButton = (StyleButton)
                     dialogView.findViewById(R.id.wb_edittextdlg_font_size);
    int width = context.getResources().getDimensionPixelSize(R.dimen.dp30);
    int height = context.getResources().getDimensionPixelSize(R.dimen.dp32);
    AppConfig.setCompoundDrawable(context, typefaceButton,
        R.drawable.dropdown_style2, 2, width, height);
    AppConfig.setCompoundDrawable(context, fontSizeButton,
        R.drawable.dropdown_style2, 2, width, height);
    width = context.getResources().getDimensionPixelSize(R.dimen.dp32);
    height = context.getResources().getDimensionPixelSize(R.dimen.dp40);
    AppConfig.setCompoundDrawable(context, boldBox, R.drawable.checkbox_style,
        1, width, height);
    AppConfig.setCompoundDrawable(context, italicBox, R.drawable.checkbox_style,
        1, width, height);
    AppConfig.setCompoundDrawable(context, underlineBox, R.drawable.checkbox_style,
        1, width, height);

    /*
     * Length of text input.
     */
    lengthLabel = (TextView) dialogView.findViewById(R.id.wb_edittextdlg_textlength);
  }

  /**
   * Runs setup in a fixed order: style object, layout inflation and setView, widget lookup, pick
   * lists, click listeners, dialog buttons, then initial paint and length limit. Later steps read
   * fields set by earlier ones; for example, fontSizes must be filled before the initial size is
   * parsed from it.
   */
  private void setUpDialog(Context context)
  {
    textStyle = new TextStyle();
    resources = context.getResources();

    setTitle(context.getResources().getString(R.string.shareboard_edittext));
    inflater = LayoutInflater.from(context);
    // Inflated with no parent and attached through setView; every findViewById below searches this
    // view.
    dialogView = (ViewGroup) inflater.inflate(R.layout.whiteboard_dlg_edittext, null);
    setView(dialogView);

    /*
     * Text input for String to display.
     */
    textInput = (EditText) dialogView.findViewById(R.id.wb_edittextdlg_text);

    /*
     * Text attribute checked buttons.
     */
    boldBox = (CheckBox) dialogView.findViewById(R.id.wb_edittextdlg_bold);
    italicBox = (CheckBox) dialogView.findViewById(R.id.wb_edittextdlg_italic);
    underlineBox = (CheckBox) dialogView.findViewById(R.id.wb_edittextdlg_underline);
    // Registering the dialog itself as the listener means all three boxes share onCheckedChanged.
    boldBox.setOnCheckedChangeListener(this);
    italicBox.setOnCheckedChangeListener(this);
    underlineBox.setOnCheckedChangeListener(this);

    /*
     * Button-dropdown spinner widgets for Font / Size.
     */
    typefaceButton = (StyleButton)
                     dialogView.findViewById(R.id.wb_edittextdlg_typeface);
    fontSizeButton = (StyleButton)
                     dialogView.findViewById(R.id.wb_edittextdlg_font_size);
    // Pixel sizes come from dimension resources; the two pick-list buttons get one width and
    // height pair, and the checkboxes get a second pair below.
    int width = this.context.getResources().getDimensionPixelSize(R.dimen.dp30);
    int height = this.context.getResources().getDimensionPixelSize(R.dimen.dp32);
    AppConfig.setCompoundDrawable(this.context, typefaceButton,
        R.drawable.dropdown_style2, 2, width, height);
    AppConfig.setCompoundDrawable(this.context, fontSizeButton,
        R.drawable.dropdown_style2, 2, width, height);
    width = this.context.getResources().getDimensionPixelSize(R.dimen.dp32);
    height = this.context.getResources().getDimensionPixelSize(R.dimen.dp40);
    AppConfig.setCompoundDrawable(this.context, boldBox, R.drawable.checkbox_style,
        1, width, height);
    AppConfig.setCompoundDrawable(this.context, italicBox, R.drawable.checkbox_style,
        1, width, height);
    AppConfig.setCompoundDrawable(this.context, underlineBox, R.drawable.checkbox_style,
        1, width, height);

    /*
     * Length of text input.
     */
    lengthLabel = (TextView) dialogView.findViewById(R.id.wb_edittextdlg_textlength);

    /*
     * Button-dropdown spinner widgets for Font / Size.
     */
    int typefaceCount = 3;
    // These display names also serve as the keys that TypefaceChoiceListener matches, ignoring
    // case, to pick a Typeface, so renaming an entry here needs the same change there.
    typefaceNames = new CharSequence[typefaceCount];
    typefaceNames[0] = "Sans_Serif";
    typefaceNames[1] = "Serif";
    typefaceNames[2] = "Monospace";
    Builder fontDialogBuilder = 
            ViewHolder.createBuilder(getContext());
    // The single-choice list preselects typefaceIndex and passes the clicked position to the
    // listener as which.
    fontDialogBuilder.setSingleChoiceItems(
        typefaceNames, typefaceIndex, new TypefaceChoiceListener(this));
    typefaceDialog = fontDialogBuilder.create();
    typefaceButton.setAlertDialog(typefaceDialog);
    typefaceButton.setText(typefaceNames[typefaceIndex]);

    int sizeCount = 5;
    // Sizes are stored as text because the same strings fill the pick list and the button label;
    // they are parsed with Integer.parseInt when used, so each entry must stay a plain integer.
    fontSizes = new CharSequence[sizeCount];
    fontSizes[0] = "12";
    fontSizes[1] = "16";
    fontSizes[2] = "20";
    fontSizes[3] = "24";
    fontSizes[4] = "30";
    Builder sizeDialogBuilder = 
            ViewHolder.createBuilder(getContext());
    sizeDialogBuilder.setSingleChoiceItems(
        fontSizes, fontSizeIndex, new FontSizeChoiceListener(this));
    fontSizeDialog = sizeDialogBuilder.create();
    fontSizeButton.setAlertDialog(fontSizeDialog);
    fontSizeButton.setText(fontSizes[fontSizeIndex]);

    /*
     * Bind click listeners.
     */
    typefaceButton.setOnClickListener(new TypefaceButtonListener(this));
    // Each button opens its own prebuilt pick-list dialog through these listeners.
    fontSizeButton.setOnClickListener(new FontSizeButtonListener(this));

    /*
     * Dialog handlers for when the user clicks OK or Cancel.
     */
    setButton(DialogInterface.BUTTON_POSITIVE,
              resources.getString(R.string.btn_ok),
              new OkButtonListener(this));
    // Cancel has a null listener, so it only closes the dialog and resultSink is not called.
    setButton(DialogInterface.BUTTON_NEGATIVE,
              (CharSequence) resources.getString(R.string.btn_cancel),
              (DialogInterface.OnClickListener) null);

    /*
     * Initialize the style to its initial state.
     */
    textStyle.typeface = Typeface.SANS_SERIF;
    // With fontSizeIndex 1 this parses "16", stores 16 in textStyle.size and converts 16 sp to
    // pixels for the preview paint.
    int size = Integer.parseInt(fontSizes[fontSizeIndex].toString());
    textStyle.size = size;
    // Style changes go to the edit field's own paint, so typed text is previewed in the chosen
    // style.
    TextPaint paint = textInput.getPaint();
    paint.setTypeface(textStyle.typeface);
    paint.setTextSize(AppConfig.spToPx(getContext(), textStyle.size));
    textInput.invalidate();

    /*
     * Max length.
     */
    final int MAX_LEN = 1024;
    // Caps input at 1024 characters; TextLengthWatcher's label uses its own 1024, so both values
    // must change together.
    textInput.setFilters(new InputFilter[]
        { new InputFilter.LengthFilter(MAX_LEN) });

    /*
     * ... And a text length watcher.
     */
    textInput.addTextChangedListener(
        new TextLengthWatcher(this));
  }

  /**
   * Reapplies the dropdown drawable to the two pick-list buttons and the checkbox drawable to the
   * three checkboxes; all five views must already be found.
   */
  private void styleViews()
  {
    int width = context.getResources().getDimensionPixelSize(R.dimen.dp30);
    int height = context.getResources().getDimensionPixelSize(R.dimen.dp32);
    AppConfig.setCompoundDrawable(context, typefaceButton,
        R.drawable.dropdown_style2, 2, width, height);
    AppConfig.setCompoundDrawable(context, fontSizeButton,
        R.drawable.dropdown_style2, 2, width, height);
    width = context.getResources().getDimensionPixelSize(R.dimen.dp32);
    height = context.getResources().getDimensionPixelSize(R.dimen.dp40);
    AppConfig.setCompoundDrawable(context, boldBox, R.drawable.checkbox_style,
        1, width, height);
    AppConfig.setCompoundDrawable(context, italicBox, R.drawable.checkbox_style,
        1, width, height);
    AppConfig.setCompoundDrawable(context, underlineBox, R.drawable.checkbox_style,
        1, width, height);
  }

  /**
   * Rebuilds both pick lists, the click listeners, the OK and Cancel buttons and the initial
   * style, reading typefaceIndex and fontSizeIndex as they stand; the views and textStyle must
   * already exist.
   */
  private void setUpChoices()
  {
    /*
     * Button-dropdown spinner widgets for Font / Size.
     */
    int typefaceCount = 3;
    typefaceNames = new CharSequence[typefaceCount];
    typefaceNames[0] = "Sans_Serif";
    typefaceNames[1] = "Serif";
    typefaceNames[2] = "Monospace";
    Builder fontDialogBuilder = 
            ViewHolder.createBuilder(getContext());
    fontDialogBuilder.setSingleChoiceItems(
        typefaceNames, typefaceIndex, new TypefaceChoiceListener(this));
    typefaceDialog = fontDialogBuilder.create();
    typefaceButton.setAlertDialog(typefaceDialog);
    typefaceButton.setText(typefaceNames[typefaceIndex]);

    int sizeCount = 5;
    fontSizes = new CharSequence[sizeCount];
    fontSizes[0] = "12";
    fontSizes[1] = "16";
    fontSizes[2] = "20";
    fontSizes[3] = "24";
    fontSizes[4] = "30";
    Builder sizeDialogBuilder = 
            ViewHolder.createBuilder(getContext());
    sizeDialogBuilder.setSingleChoiceItems(
        fontSizes, fontSizeIndex, new FontSizeChoiceListener(this));
    fontSizeDialog = sizeDialogBuilder.create();
    fontSizeButton.setAlertDialog(fontSizeDialog);
    fontSizeButton.setText(fontSizes[fontSizeIndex]);

    /*
     * Bind click listeners.
     */
    typefaceButton.setOnClickListener(new TypefaceButtonListener(this));
    fontSizeButton.setOnClickListener(new FontSizeButtonListener(this));

    /*
     * Dialog handlers for when the user clicks OK or Cancel.
     */
    setButton(DialogInterface.BUTTON_POSITIVE,
              resources.getString(R.string.btn_ok),
              new OkButtonListener(this));
    setButton(DialogInterface.BUTTON_NEGATIVE,
              (CharSequence) resources.getString(R.string.btn_cancel),
              (DialogInterface.OnClickListener) null);

    /*
     * Initialize the style to its initial state.
     */
    textStyle.typeface = Typeface.SANS_SERIF;
    int size = Integer.parseInt(fontSizes[fontSizeIndex].toString());
    textStyle.size = size;
    TextPaint paint = textInput.getPaint();
    paint.setTypeface(textStyle.typeface);
    paint.setTextSize(AppConfig.spToPx(getContext(), textStyle.size));
    textInput.invalidate();

    /*
     * Max length.
     */
    final int MAX_LEN = 1024;
    textInput.setFilters(new InputFilter[]
        { new InputFilter.LengthFilter(MAX_LEN) });

    /*
     * ...And a text length watcher.
     */
    textInput.addTextChangedListener(
        new TextLengthWatcher(this));
  }


  private String currentText()
  {
    return textInput.getText().toString();
  }

  /**
   * Sets the field's text and text colour; setText also fires the length watcher, so the counter
   * updates. The colour is not stored in textStyle.
   */
  public final void setTextAndColor(String text, int color)
  {
    textInput.setText(text);
    textInput.setTextColor(color);
  }

  /**
   * Keeps the preview paint and textStyle in step for each checkbox; an id that matches none of
   * the three cases changes nothing but still triggers a redraw.
   */
  @Override
  public final void onCheckedChanged(CompoundButton buttonView,
                               boolean isChecked)
  {
    TextPaint paint = textInput.getPaint();
    switch (buttonView.getId())
    {

      case R.id.wb_edittextdlg_bold:
      {
        paint.setFakeBoldText(isChecked);
        textStyle.bold = isChecked;
        break;
      }

      case R.id.wb_edittextdlg_italic:
      {
        // Italic is drawn as a paint skew of -0.25 rather than an italic typeface; unchecking sets
        // the skew back to 0.
        paint.setTextSkewX(isChecked ? -0.25f : 0);
        textStyle.italic = isChecked;
        break;
      }

      case R.id.wb_edittextdlg_underline:
      {
        paint.setUnderlineText(isChecked);
        textStyle.underline = isChecked;
        break;
      }
    }
    // Redraws so the edit field shows the new paint settings.
    textInput.invalidate();
  }
}
