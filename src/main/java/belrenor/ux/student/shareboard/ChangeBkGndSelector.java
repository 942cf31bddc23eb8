/*
 * Runs the background-change panel: a colour tab of seventy ColorButtons and a picture tab with a
 * grid of thumbnails, switched by two tab buttons, plus buttons for more colours or pictures.
 * bindActivity must be called once the children are inflated; it makes the inflater the grid
 * adapter needs, finds the views, fills colorButtonsById and binds every listener. Picking a
 * picture goes through slotBkPicSelect, which keeps the path and shows picturePicker.
 * slotPicPositionSelecte then passes that path with the chosen BackgroundMode to picSignal and
 * clears the pending state. Colour choices go out through colorSignal.
 */
package belrenor.ux.student.shareboard;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import belrenor.liba.Signal;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import belrenor.classroom.client.R;
import belrenor.util.StyleButton;

public class ChangeBkGndSelector extends FrameLayout implements View.OnClickListener
{
	private int backgroundColor = Color.rgb(255, 255, 255);
	private int borderColor = Color.rgb(130, 130, 130);
	int selectedColorId = -1;

	protected GridView imageGrid = null;
	private StyleButton morePicButton = null;
	private StyleButton moreColorButton = null;
	private StyleButton bkColorButton = null;
	private StyleButton bkPictureButton = null;
	/**
	 * Keyed by each colour button's view id as a decimal string, filled in setupViews from the
	 * seventy ids bkgnd_btn_10 through bkgnd_btn_79.
	 */
	HashMap<String, ColorButton> colorButtonsById;
	private ViewGroup colorTab = null;
	private ViewGroup pictureTab = null;
	ImagePositionDialog picturePicker;
	int pendingPosition = 0;
	private Activity activity = null;
	/**
	 * Package-visible so BackgroundImageAdapter can inflate its cells; null until bindActivity
	 * runs.
	 */
	LayoutInflater inflater = null;

	/**
	 * Together with pendingPicName, holds what the next slotPicPositionSelecte call applies to; a
	 * non-null picture name wins over a colour id, and zero means no colour is pending.
	 */
	int pendingColorId = 0;
	private String pendingPicName = null;

	public final Signal moreColorSignal = new Signal();
	public final Signal morePicSignal = new Signal();
	public final Signal colorSignal = new Signal(Integer.class);
	/**
	 * Built with String and BackgroundMode classes; slotPicPositionSelecte passes its arguments in
	 * that order.
	 */
	public final Signal picSignal = new Signal(String.class, BackgroundMode.class);
	public final Signal picPositionSignal = new Signal(Integer.class, BackgroundMode.class);
	public final Signal picChosenSignal = new Signal();

	public ChangeBkGndSelector(Context context) {
		super(context);
		setWillNotDraw(false);
	}

	public ChangeBkGndSelector(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
	}

	public ChangeBkGndSelector(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setWillNotDraw(false);
	}

	private void setupViews() {
		// picturePicker is created from the stored activity, so activity must be assigned first,
		// as bindActivity does. Its notifier receives this selector and the name of
		// slotPicPositionSelecte.
		picturePicker = ImagePositionDialog.create(this.activity);
		picturePicker.notifier.a(this, "slotPicPositionSelecte");
		morePicButton = (StyleButton) findViewById(R.id.sb_btn_morepic);
		moreColorButton = (StyleButton) findViewById(R.id.sb_btn_morebkcolor);
		bkColorButton = (StyleButton) findViewById(R.id.sb_btn_bk_color);
		bkPictureButton = (StyleButton) findViewById(R.id.sb_btn_bk_picture);
		// The colour tab starts out as the checked tab.
		bkColorButton.setChecked(true);
		colorTab = (ViewGroup) findViewById(R.id.bkgnd_tab_color);
		pictureTab = (ViewGroup) findViewById(R.id.bkgnd_tab_picture);
		imageGrid = (GridView) findViewById(R.id.bkgnd_pic_gridview);
		colorButtonsById = new HashMap<String, ColorButton>();
		int[] ids = new int[] { R.id.bkgnd_btn_10, R.id.bkgnd_btn_11,
				R.id.bkgnd_btn_12, R.id.bkgnd_btn_13,
				R.id.bkgnd_btn_14, R.id.bkgnd_btn_15,
				R.id.bkgnd_btn_16, R.id.bkgnd_btn_17,
				R.id.bkgnd_btn_18, R.id.bkgnd_btn_19,
				R.id.bkgnd_btn_20, R.id.bkgnd_btn_21,
				R.id.bkgnd_btn_22, R.id.bkgnd_btn_23,
				R.id.bkgnd_btn_24, R.id.bkgnd_btn_25,
				R.id.bkgnd_btn_26, R.id.bkgnd_btn_27,
				R.id.bkgnd_btn_28, R.id.bkgnd_btn_29,
				R.id.bkgnd_btn_30, R.id.bkgnd_btn_31,
				R.id.bkgnd_btn_32, R.id.bkgnd_btn_33,
				R.id.bkgnd_btn_34, R.id.bkgnd_btn_35,
				R.id.bkgnd_btn_36, R.id.bkgnd_btn_37,
				R.id.bkgnd_btn_38, R.id.bkgnd_btn_39,
				R.id.bkgnd_btn_40, R.id.bkgnd_btn_41,
				R.id.bkgnd_btn_42, R.id.bkgnd_btn_43,
				R.id.bkgnd_btn_44, R.id.bkgnd_btn_45,
				R.id.bkgnd_btn_46, R.id.bkgnd_btn_47,
				R.id.bkgnd_btn_48, R.id.bkgnd_btn_49,
				R.id.bkgnd_btn_50, R.id.bkgnd_btn_51,
				R.id.bkgnd_btn_52, R.id.bkgnd_btn_53,
				R.id.bkgnd_btn_54, R.id.bkgnd_btn_55,
				R.id.bkgnd_btn_56, R.id.bkgnd_btn_57,
				R.id.bkgnd_btn_58, R.id.bkgnd_btn_59,
				R.id.bkgnd_btn_60, R.id.bkgnd_btn_61,
				R.id.bkgnd_btn_62, R.id.bkgnd_btn_63,
				R.id.bkgnd_btn_64, R.id.bkgnd_btn_65,
				R.id.bkgnd_btn_66, R.id.bkgnd_btn_67,
				R.id.bkgnd_btn_68, R.id.bkgnd_btn_69,
				R.id.bkgnd_btn_70, R.id.bkgnd_btn_71,
				R.id.bkgnd_btn_72, R.id.bkgnd_btn_73,
				R.id.bkgnd_btn_74, R.id.bkgnd_btn_75,
				R.id.bkgnd_btn_76, R.id.bkgnd_btn_77,
				R.id.bkgnd_btn_78, R.id.bkgnd_btn_79 };
		for (int i = 0; i < ids.length; ++i) {
			int id = ids[i];
			colorButtonsById.put(Integer.toString(id),
					(ColorButton) findViewById(id));
		}
	}

	/**
	 * Only the button whose key parses to id is checked and every other colour button is cleared;
	 * an id not in the map clears them all.
	 */
	void updateSelection(int id) {
		Set<String> st = colorButtonsById.keySet();
		for (Iterator<String> it = st.iterator(); it.hasNext();) {
			String key = it.next();
			if (Integer.parseInt(key) == id) {
				colorButtonsById.get(key).setChecked(true);
			} else {
				colorButtonsById.get(key).setChecked(false);
			}

		}
	}

	private void bindListeners() {
		morePicButton.setOnClickListener(this);
		moreColorButton.setOnClickListener(this);
		bkColorButton.setOnClickListener(this);
		bkPictureButton.setOnClickListener(this);
		// Created only after setupViews has found imageGrid and after inflater is set, because the
		// adapter inflates its cells through this selector's inflater.
		imageGrid.setAdapter(new BackgroundImageAdapter(this));
		BkgndClickListener listener = null;
		// One BkgndClickListener, built with this selector, is shared by all seventy colour
		// buttons.
		listener = new BkgndClickListener(this);

		for (String key : colorButtonsById.keySet()) {
			colorButtonsById.get(key).setOnClickListener(listener);
		}

	}

	public final void bindActivity(Activity attachedActivity) {
		activity = attachedActivity;
		// Order matters: inflater first for the adapter, then setupViews finds the views that
		// bindListeners attaches to; running bindListeners earlier would hit null fields.
		inflater = LayoutInflater.from(this.activity);
		setupViews();
		bindListeners();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sb_btn_morepic:
			morePicSignal.a();
			break;
		case R.id.sb_btn_morebkcolor:
			moreColorSignal.a();
			break;
		case R.id.sb_btn_bk_color:
			// Tabs are switched with INVISIBLE, not GONE, so the hidden tab keeps its space in the
			// layout; the two tab buttons are kept mutually checked by hand.
			colorTab.setVisibility(View.VISIBLE);
			pictureTab.setVisibility(View.INVISIBLE);
			bkColorButton.setChecked(true);
			bkPictureButton.setChecked(false);
			break;
		case R.id.sb_btn_bk_picture:
			pictureTab.setVisibility(View.VISIBLE);
			colorTab.setVisibility(View.INVISIBLE);
			bkColorButton.setChecked(false);
			bkPictureButton.setChecked(true);
			break;
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int width = getWidth();
		int height = getHeight();
		Paint bkgndPaint = new Paint();

		bkgndPaint.setColor(borderColor);
		bkgndPaint.setStrokeWidth(2.0f);
		bkgndPaint.setStyle(Paint.Style.STROKE);

		canvas.drawColor(backgroundColor);

		RectF rect = new RectF(0, 0, width, height);
		canvas.drawRect(rect, bkgndPaint);

		super.onDraw(canvas);
	}

	/**
	 * The path waits in pendingPicName until picturePicker reports a BackgroundMode through
	 * slotPicPositionSelecte.
	 */
	public void slotBkPicSelect(String path) {
		pendingPicName = path;
		picturePicker.show();
	}

	public void slotColorSelect(Integer colorId) {
		colorSignal.a(new Object[] { colorId });
	}

	/**
	 * Example: after slotBkPicSelect with a path, this passes that path and mode to picSignal;
	 * with no path but pendingColorId 5, it passes 5 and the mode to picPositionSignal; with
	 * neither, nothing is passed. Both pending values are cleared in every case, so a later mode
	 * choice cannot reuse them.
	 */
	public void slotPicPositionSelecte(BackgroundMode mode) {
		if (pendingPicName != null) {
			picSignal.a(new Object[] { pendingPicName, mode });
		} else if (pendingColorId != 0) {
			picPositionSignal.a(new Object[] { new Integer(pendingColorId),	mode });
		}
		pendingColorId = 0;
		pendingPicName = null;
	}

}
