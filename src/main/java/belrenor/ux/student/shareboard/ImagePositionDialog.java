/*
 * Builds an AlertDialog with tile, center and stretch buttons for choosing how an image is placed.
 * create picks a constructor by platform level; those constructors create a notifier signal typed
 * to BackgroundMode and run setupDialog. setupDialog inflates the layout, finds the three buttons
 * and attaches one listener to each. Each listener passes its BackgroundMode constant to
 * notifier.a and dismisses the dialog, so the choice reaches callers only through notifier.
 */
package belrenor.ux.student.shareboard;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import belrenor.classroom.client.R;
import belrenor.util.StyleButton;

public final class ImagePositionDialog extends AlertDialog {
	
	private LayoutInflater inflater;
	private ViewGroup      contentView;

	private StyleButton centerButton = null;
	private StyleButton tileButton = null;
	private StyleButton stretchButton = null;
	
	public final belrenor.liba.Signal notifier;

	private ImagePositionDialog(Context context) {
		
		super(context);
		notifier = new belrenor.liba.Signal(BackgroundMode.class);
		
		setupDialog(context);
	}

	private ImagePositionDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {

		super(context, cancelable, cancelListener);
		notifier = new belrenor.liba.Signal(BackgroundMode.class);
	}

	private ImagePositionDialog(Context context, int theme) {
		
		super(context, AlertDialog.THEME_HOLO_LIGHT);
		notifier = new belrenor.liba.Signal(BackgroundMode.class);
		
		setupDialog(context);
	}
	
	public static ImagePositionDialog create(Context context) {
		
		// Below Honeycomb the default theme is used; from Honeycomb on the Holo light theme is
		// used.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			return new ImagePositionDialog(context);
		} else {
			return new ImagePositionDialog(context, AlertDialog.THEME_HOLO_LIGHT);
		}
	}
	
	/**
	 * Must run after contentView is inflated and before setClickListeners, which would otherwise
	 * call methods on null buttons.
	 */
	private void bindButtons() {
		
		tileButton = (StyleButton) contentView.findViewById(R.id.sb_btn_Tile);
		centerButton = (StyleButton) contentView.findViewById(R.id.sb_btn_center);
		stretchButton = (StyleButton) contentView.findViewById(R.id.sb_btn_Stretch);
	
	}
	
	private void setClickListeners() {
		
		tileButton.setOnClickListener(new TileClickListener(this));
		centerButton.setOnClickListener(new CenterClickListener(this));
		stretchButton.setOnClickListener(new StretchClickListener(this));
	}
	
	private void setupDialog(Context context) {
		
		setTitle(context.getResources().getString(R.string.shareboard_position));
		inflater = LayoutInflater.from(context);
		contentView = (ViewGroup) inflater.inflate(R.layout.shareboard_dlg_setimgpos, null);
		setView(contentView);
		
		bindButtons();
		setClickListeners();
	}
}
