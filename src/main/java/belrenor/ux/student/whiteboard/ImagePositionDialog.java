/*
 * Shows a titled AlertDialog with Tile, Center and Stretch buttons inflated from
 * whiteboard_dlg_setimgpos. Each button's listener passes the matching BackgroundMode (BM_TILE,
 * BM_CENTER or BM_STRETCH) to modeCallback's a method and then dismisses the dialog. The one- and
 * two-argument constructors both run init, which builds the view and attaches the three listeners.
 */
package belrenor.ux.student.whiteboard;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import belrenor.classroom.client.R;
import belrenor.util.StyleButton;

public final class ImagePositionDialog extends AlertDialog {

	/**
	 * Below Honeycomb, where THEME_HOLO_LIGHT is not available, it uses the plain constructor;
	 * from Honeycomb on, it passes the holo light theme.
	 */
	private static ImagePositionDialog create(Context context) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			return new ImagePositionDialog(context);
		}
		else {
			return new ImagePositionDialog(context, THEME_HOLO_LIGHT);
		}
	}

	private ImagePositionDialog(Context context) {
		super(context);
		
		init(context);
	}
	
	private ImagePositionDialog(Context context, int theme) {
		super(context, THEME_HOLO_LIGHT);
		
		init(context);
	}

	private ImagePositionDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	private LayoutInflater inflater;
	private ViewGroup contentView;
	
	private void init(Context context) {
		setTitle(context.getResources().getString(R.string.shareboard_position));
		
		inflater = LayoutInflater.from(context);
		contentView = (ViewGroup)inflater.inflate(R.layout.whiteboard_dlg_setimgpos, null);
		setView(contentView);
		
		// The lookups cast to StyleButton, so the views with these ids in the layout must be
		// StyleButton instances or the cast throws ClassCastException.
		tileButton = (StyleButton)contentView.findViewById(R.id.wb_btn_Tile);
		centerButton = (StyleButton)contentView.findViewById(R.id.wb_btn_center);
		stretchButton = (StyleButton)contentView.findViewById(R.id.wb_btn_Stretch);
	
		tileButton.setOnClickListener(new TileClickListener(this));
		centerButton.setOnClickListener(new CenterClickListener(this));
		stretchButton.setOnClickListener(new StretchClickListener(this));
	}

	private void bindButtons() {
		tileButton = (StyleButton)contentView.findViewById(R.id.wb_btn_Tile);
		centerButton = (StyleButton)contentView.findViewById(R.id.wb_btn_center);
		stretchButton = (StyleButton)contentView.findViewById(R.id.wb_btn_Stretch);
	}
	
	private void setListeners() {
		tileButton.setOnClickListener(new TileClickListener(this));
		centerButton.setOnClickListener(new CenterClickListener(this));
		stretchButton.setOnClickListener(new StretchClickListener(this));
	}
	
	/**
	 * These stay null until init has looked them up.
	 */
	private StyleButton centerButton = null;
	private StyleButton tileButton = null;
	private StyleButton stretchButton = null;
	/**
	 * Declared with BackgroundMode.class, matching the one BackgroundMode each click listener
	 * passes.
	 */
	public final belrenor.liba.Signal modeCallback = new belrenor.liba.Signal(BackgroundMode.class);
}
