/*
 * Builds the drawing toolbar from the shareboard_drawbtnfrm layout and keeps its tool buttons
 * mutually exclusive. initViews inflates the root and creates the id map, initData then looks up
 * and maps the views, and bindEvents routes every click to onClick. Each click sends the view id
 * through clickSender and then re-syncs the check states, with the width and colour controls kept
 * out of the exclusive group. setEnabledAll locks or unlocks everything, and the locked flag
 * decides whether setBkgndEnabled may change the background button at once.
 */
package belrenor.ux.student.shareboard;

import android.app.Activity;
import android.app.Service;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;

import belrenor.classroom.client.R;
import belrenor.liba.FrameHelper;
import belrenor.util.StyleButton;

public final class ShareBoardToolbar extends FrameHelper implements View.OnClickListener {
	private StyleButton moveBtn;
	private StyleButton selectBtn;
	private StyleButton pencilBtn;
	private StyleButton brushBtn;
	private StyleButton shapesBtn;
	private StyleButton fillBtn;
	private StyleButton textBtn;
	private StyleButton eraserBtn;
	private StyleButton pickerBtn;
	private StyleButton insertBtn;
	private StyleButton bkgndBtn;
	private WidthControl widthControl;
	private ColorControl colorControl;
	/**
	 * Tool buttons keyed by their resource id as a decimal string; the width and colour controls
	 * are not in it, so setEnabledAll handles them separately.
	 */
	private HashMap<String, StyleButton> buttonsById;
	/**
	 * True after setEnabledAll(false); while set, setBkgndEnabled only records its value.
	 */
	private boolean locked;
	/**
	 * Requested state of the background button, applied whenever the toolbar is unlocked.
	 */
	private boolean bkgndEnabled;
	
	/**
	 * Created with Integer.class; onClick passes it the clicked view's id boxed as an Integer.
	 */
	public final belrenor.liba.Signal clickSender;
	
	/**
	 * Width and colour ids return at once, leaving tool check states untouched. Otherwise the
	 * button whose id matches is checked and every other mapped one unchecked, calling setChecked
	 * only when the state differs; an id matching no key unchecks them all.
	 */
	private void syncChecked(int selectedId) {
		if ((R.id.sb_btn_width != selectedId) && (R.id.sb_btn_color != selectedId))
		{
			for (String key : buttonsById.keySet()) {
				if (Integer.parseInt(key) == selectedId) {
					if (!buttonsById.get(key).isChecked()) {
						buttonsById.get(key).setChecked(true);
					}
				} else {
					if (buttonsById.get(key).isChecked()) {
						buttonsById.get(key).setChecked(false);
					}
				}
			}
		}
	}

	@Override
	public void initViews() {
		this.buttonsById = new HashMap<String, StyleButton>();
		// Must run before initData, which reads rootView and fills buttonsById.
		this.rootView = (ViewGroup)this.inflater.inflate(R.layout.shareboard_drawbtnfrm, null);
	}
	
	/**
	 * w is handed to widthControl as a selected index.
	 */
	public final void setWidth(int w) {
		this.widthControl.setSelectedIndex(w);
	}
	
	@Override
	public void attachService(Service service) {
		
	}
	
	public final void uncheckWidth(boolean value) {
		if (this.widthControl.isChecked()) {
			this.widthControl.setChecked(false);
		}
	}

	@Override
	public void initData() {
		// Requires initViews to have inflated rootView; each view is cast, so the layout must
		// provide StyleButton, WidthControl and ColorControl at these ids or a ClassCastException
		// follows.
		moveBtn = (StyleButton)this.rootView.findViewById(R.id.sb_btn_move);
		selectBtn = (StyleButton)this.rootView.findViewById(R.id.sb_btn_select);
		pencilBtn = (StyleButton)this.rootView.findViewById(R.id.sb_btn_pencil);
		brushBtn = (StyleButton)this.rootView.findViewById(R.id.sb_btn_brush);
		shapesBtn = (StyleButton)this.rootView.findViewById(R.id.sb_btn_shapes);
		fillBtn = (StyleButton)this.rootView.findViewById(R.id.sb_btn_floodfill);
		textBtn = (StyleButton)this.rootView.findViewById(R.id.sb_btn_text);
		eraserBtn = (StyleButton)this.rootView.findViewById(R.id.sb_btn_eraser);
		pickerBtn = (StyleButton)this.rootView.findViewById(R.id.sb_btn_clrpicker);
		insertBtn = (StyleButton)this.rootView.findViewById(R.id.sb_btn_insertpic);
		bkgndBtn = (StyleButton)this.rootView.findViewById(R.id.sb_btn_changebkgnd);
		widthControl = (WidthControl)this.rootView.findViewById(R.id.sb_btn_width);
		colorControl = (ColorControl)this.rootView.findViewById(R.id.sb_btn_color);
		

		// add to map
		buttonsById.put(Integer.toString(R.id.sb_btn_move), moveBtn);
		buttonsById.put(Integer.toString(R.id.sb_btn_select), selectBtn);
		buttonsById.put(Integer.toString(R.id.sb_btn_pencil), pencilBtn);
		buttonsById.put(Integer.toString(R.id.sb_btn_brush), brushBtn);
		buttonsById.put(Integer.toString(R.id.sb_btn_shapes), shapesBtn);
		buttonsById.put(Integer.toString(R.id.sb_btn_floodfill), fillBtn);
		buttonsById.put(Integer.toString(R.id.sb_btn_text), textBtn);
		buttonsById.put(Integer.toString(R.id.sb_btn_eraser), eraserBtn);
		buttonsById.put(Integer.toString(R.id.sb_btn_clrpicker), pickerBtn);
		buttonsById.put(Integer.toString(R.id.sb_btn_insertpic), insertBtn);
		buttonsById.put(Integer.toString(R.id.sb_btn_changebkgnd), bkgndBtn);
		
		// Pencil starts as the checked tool.
		pencilBtn.setChecked(true);		
	}	

	public final void setColor(int c) {
		this.colorControl.setColor(c);
	}
	
	public final void uncheckColor(boolean value) {
		if (this.colorControl.isChecked()) {
			this.colorControl.setChecked(false);
		}
	}

	@Override
	public void bindEvents() {
		// All buttons and both controls share this one listener, so onClick tells them apart by
		// view id.
		moveBtn.setOnClickListener(this);
		selectBtn.setOnClickListener(this);
		pencilBtn.setOnClickListener(this);
		brushBtn.setOnClickListener(this);
		shapesBtn.setOnClickListener(this);
		fillBtn.setOnClickListener(this);
		textBtn.setOnClickListener(this);
		eraserBtn.setOnClickListener(this);
		pickerBtn.setOnClickListener(this);
		insertBtn.setOnClickListener(this);
		bkgndBtn.setOnClickListener(this);
		widthControl.setOnClickListener(this);
		colorControl.setOnClickListener(this);
		
		// Only the move button's popup receives the activity's decor view; the others pass null.
		moveBtn.showResourcePopup(R.string.shareboard_move, this.activity.getWindow().getDecorView());
		selectBtn.showResourcePopup(R.string.shareboard_select, null);
		pencilBtn.showResourcePopup(R.string.shareboard_pencil, null);
		brushBtn.showResourcePopup(R.string.shareboard_brushes, null);
		shapesBtn.showResourcePopup(R.string.shareboard_shapes, null);
		fillBtn.showResourcePopup(R.string.shareboard_fill, null);
		textBtn.showResourcePopup(R.string.shareboard_text, null);
		eraserBtn.showResourcePopup(R.string.shareboard_eraser, null);
		pickerBtn.showResourcePopup(R.string.shareboard_color_picker, null);
		insertBtn.showResourcePopup(R.string.shareboard_insert_picture, null);
		bkgndBtn.showResourcePopup(R.string.shareboard_change_bkground, null);
		widthControl.showSizePopup(R.string.shareboard_size);
		colorControl.showColorTip(R.string.shareboard_color);
		
		// The colour control shows the color_wheel drawable decoded from resources.
		Bitmap bmp = BitmapFactory.decodeResource(resources, R.drawable.color_wheel);
		colorControl.setImage(bmp);
	}
	
	public final void selectButton(int selId) {
		syncChecked(selId);
	}

	public final void setEnabledAll(boolean value) {
		// This loop enables the background button too; re-applying bkgndEnabled afterwards keeps
		// it disabled on unlock unless it was requested.
		for (String key : buttonsById.keySet()) {
			buttonsById.get(key).setEnabled(value);
		}
		
		widthControl.setEnabled(value);
		colorControl.setEnabled(value);
		
		if (value) {
			bkgndBtn.setEnabled(bkgndEnabled);
		}
		
		locked = !value;
	}

	@Override
	public void setupWindow() {
		
	}
	
	public final void setBkgndEnabled(boolean value) {
		bkgndEnabled = value;
		// While locked the new value is only stored; setEnabledAll(true) applies it later.
		if (!locked) {
			bkgndBtn.setEnabled(bkgndEnabled);
		}
	}

	@Override
	public void refresh() {
		
	}

	@Override
	public void release() {
		
	}
	
	public ShareBoardToolbar(Activity activity) {
		super(activity);
		// Starts unlocked with the background button requested off.
		this.locked = false;
		this.bkgndEnabled = false;
		clickSender = new belrenor.liba.Signal(Integer.class);
	}
	
	public final boolean isLocked() {
		return this.locked;
	}

	@Override
	public void onClick(View v) {
		// The id is boxed because clickSender takes an Object array; it is sent first, then the
		// check states are synced.
		Integer id = new Integer(v.getId());
		clickSender.a(new Object[] { id });
		this.syncChecked(v.getId());
	}

}
