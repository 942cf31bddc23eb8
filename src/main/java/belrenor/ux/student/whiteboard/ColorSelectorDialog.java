/*
 * Builds a color-picking AlertDialog around a MoreColorView inflated from
 * whiteboard_dlg_crselector. create uses the holo light theme from Honeycomb onward. init sets a
 * title on tablets and drops the title bar otherwise, wires the view's color listener to a
 * DialogAction, and adds OK and Cancel buttons. On OK, ColorSelectorOkListener reads colorView's
 * current color and hands it to colorCallback as an Integer. Cancel has no listener, so it only
 * closes the dialog.
 */
package belrenor.ux.student.whiteboard;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;

import belrenor.classroom.client.R;

public final class ColorSelectorDialog extends AlertDialog {

	public static ColorSelectorDialog create(Context context) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			return new ColorSelectorDialog(context);
		}
		else {
			return new ColorSelectorDialog(context, THEME_HOLO_LIGHT);
		}
	}
	
	private ColorSelectorDialog(Context context) {
		super(context);
		
		init(context);
	}
	
	private ColorSelectorDialog(Context context, int theme) {
		super(context, THEME_HOLO_LIGHT);
		
		init(context);
	}

	private Resources resources;
	private LayoutInflater inflater;
	private ViewGroup contentView;
	/**
	 * Package-visible so that ColorSelectorOkListener can read getCurrentColor when OK is pressed.
	 */
	MoreColorView colorView;
	
	private void init(Context context) {
		resources = context.getResources();
		if (resources.getBoolean(R.bool.isTablet)) {
			setTitle(context.getResources().getString(R.string.shareboard_color));
		}
		else {
			// Phones get no title bar. requestWindowFeature only works before the dialog's content
			// is installed, so it runs before setView.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
		
		inflater = LayoutInflater.from(context);
		contentView = (ViewGroup)inflater.inflate(R.layout.whiteboard_dlg_crselector, null);
		setView(contentView);
		
		colorView = (MoreColorView)contentView.findViewById(R.id.wb_dlg_color_selector_view);
		colorView.setColorListener(new DialogAction(this));

		setButton(BUTTON_POSITIVE, resources.getString(R.string.btn_ok), new ColorSelectorOkListener(this));
        setButton(BUTTON_NEGATIVE, resources.getString(R.string.btn_cancel), (DialogInterface.OnClickListener)null);
	}
	
	private void bindViews() {
		colorView = (MoreColorView)contentView.findViewById(R.id.wb_dlg_color_selector_view);
		colorView.setColorListener(new DialogAction(this));
	}

	private void setColorViewEnabled(boolean flag) {
		colorView.setEmbeddedMode(flag);
	}

	private void setButtons() {
		setButton(BUTTON_POSITIVE, resources.getString(R.string.btn_ok), new ColorSelectorOkListener(this));
	    setButton(BUTTON_NEGATIVE, resources.getString(R.string.btn_cancel), (DialogInterface.OnClickListener)null);
	}

	/**
	 * Declared with Integer.class, matching the single boxed color that the OK listener passes.
	 */
	public final belrenor.liba.Signal colorCallback = new belrenor.liba.Signal(Integer.class);
	public final belrenor.liba.Signal dataCallback = new belrenor.liba.Signal(new Class[0]);

}
