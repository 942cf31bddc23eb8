/*
 * Builds a color-picker AlertDialog from an inflated layout that holds a MoreColorView, with OK
 * and Cancel buttons. The create factory picks a constructor by platform level. Each constructor
 * builds a notifier signal typed to Integer and then runs setupDialog. On OK, ColorConfirmListener
 * reads colorView and passes the selected color to notifier.a, so the chosen color reaches callers
 * only through notifier.
 */
package belrenor.ux.student.shareboard;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import belrenor.classroom.client.R;

public final class ColorSelectDialog extends AlertDialog {
    
	private Resources resources;
	
	private LayoutInflater inflater;
	private ViewGroup contentView;

	/**
	 * Package-private so that ColorConfirmListener can read the selected color when OK is pressed.
	 */
	MoreColorView colorView;

	public final belrenor.liba.Signal notifier;

	private ColorSelectDialog(Context context) {
		
		super(context);
		notifier = new belrenor.liba.Signal(Integer.class);
		
		setupDialog(context);
	}

	private ColorSelectDialog(Context context, int theme) {
		
		super(context, AlertDialog.THEME_HOLO_LIGHT);
		notifier = new belrenor.liba.Signal(Integer.class);
		
		setupDialog(context);
	}
	
	public static ColorSelectDialog create(Context context) {
		
		// Below Honeycomb the default theme is used; from Honeycomb on the Holo light theme is
		// applied.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			return new ColorSelectDialog(context);
		} else {
			return new ColorSelectDialog(context, AlertDialog.THEME_HOLO_LIGHT);
		}
	}
	
	private void initColorView() {
		
		colorView = (MoreColorView) contentView.findViewById(R.id.dlg_color_selector_view);
		colorView.setColorListener(new PicturePickHandler(this));
	}
	
	private void initButtons() {
		
		setButton(AlertDialog.BUTTON_POSITIVE,  resources.getString(R.string.btn_ok), 
				new ColorConfirmListener(this));
		// With a null listener the button still closes the dialog, because AlertDialog buttons
		// dismiss it by default, and notifier is never called.
		setButton(AlertDialog.BUTTON_NEGATIVE,  resources.getString(R.string.btn_cancel),
				(DialogInterface.OnClickListener) null);
	}
	
	/**
	 * The order matters: contentView must be inflated and set before initColorView looks up the
	 * color view inside it.
	 */
	private void setupDialog(Context context) {
		
		resources = context.getResources();	
		setTitle(context.getResources().getString(R.string.shareboard_color));
		inflater = LayoutInflater.from(context);
		contentView = (ViewGroup) inflater.inflate(R.layout.shareboard_dlg_crselector, null);
		setView(contentView);
		
		initColorView();
		initButtons();
	}
}
