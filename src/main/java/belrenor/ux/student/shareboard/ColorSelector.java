/*
 * Shows a framed grid of preset color buttons and passes the picked color, boxed as an Integer, to
 * colorSignal. attachActivity must run once the child views exist. It creates a ColorSelectDialog
 * for the activity and calls that dialog's notifier with this object and the name
 * "slotColorSelect". It also maps every grid button by its resource id and sets this object as
 * each button's click listener. A grid click checks that button, unchecks the rest and hands its
 * color to colorSignal. slotColorSelect hands any color it is given to the same signal.
 */
package belrenor.ux.student.shareboard;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.HashMap;

import belrenor.classroom.client.R;
import belrenor.util.StyleButton;

public class ColorSelector extends FrameLayout implements View.OnClickListener {

	/**
	 * Opaque white fill painted under the children on every onDraw.
	 */
	private int backgroundColor = Color.rgb(255, 255, 255);
	/**
	 * Color of the 2-pixel frame drawn by onDraw.
	 */
	private int borderColor = Color.rgb(130, 130, 130);
	/**
	 * Resource id of the last clicked grid button; stays 0 until the first click.
	 */
	private int selectedId = 0;
	private Activity activity;
	ColorSelectDialog slotHub;

	private StyleButton moreColorButton;

	/**
	 * Keys are the decimal text of each button's resource id, so an id of 2131230800 is stored
	 * under "2131230800". selectColor and onClick convert ids to and from this form, so the key
	 * format has to stay Integer.toString.
	 */
	private HashMap<String, ColorButton> colorButtons;
	public final belrenor.liba.Signal colorSignal = new belrenor.liba.Signal(Integer.class);

	public ColorSelector(Context context) {
		super(context);
		setWillNotDraw(false);
	}

	public ColorSelector(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
	}

	public ColorSelector(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setWillNotDraw(false);
	}
	
	/**
	 * Reads the activity field as attachActivity sets it, and unlike attachActivity it does not
	 * call bindClicks.
	 */
	private void initViews()
	{
		slotHub = ColorSelectDialog.create(activity);
		colorButtons = new HashMap<String, ColorButton>();
		slotHub.notifier.a(this, "slotColorSelect");

		int[] resIds = { R.id.colorselector_btn_10, R.id.colorselector_btn_11, R.id.colorselector_btn_12,
				R.id.colorselector_btn_13, R.id.colorselector_btn_14, R.id.colorselector_btn_15,
				R.id.colorselector_btn_16, R.id.colorselector_btn_17, R.id.colorselector_btn_18,
				R.id.colorselector_btn_19, R.id.colorselector_btn_20, R.id.colorselector_btn_21,
				R.id.colorselector_btn_22, R.id.colorselector_btn_23, R.id.colorselector_btn_24,
				R.id.colorselector_btn_25, R.id.colorselector_btn_26, R.id.colorselector_btn_27,
				R.id.colorselector_btn_28, R.id.colorselector_btn_29, R.id.colorselector_btn_30,
				R.id.colorselector_btn_31, R.id.colorselector_btn_32, R.id.colorselector_btn_33,
				R.id.colorselector_btn_34, R.id.colorselector_btn_35, R.id.colorselector_btn_36,
				R.id.colorselector_btn_37, R.id.colorselector_btn_38, R.id.colorselector_btn_39,
				R.id.colorselector_btn_40, R.id.colorselector_btn_41, R.id.colorselector_btn_42,
				R.id.colorselector_btn_43, R.id.colorselector_btn_44, R.id.colorselector_btn_45,
				R.id.colorselector_btn_46, R.id.colorselector_btn_47, R.id.colorselector_btn_48,
				R.id.colorselector_btn_49, R.id.colorselector_btn_50, R.id.colorselector_btn_51,
				R.id.colorselector_btn_52, R.id.colorselector_btn_53, R.id.colorselector_btn_54,
				R.id.colorselector_btn_55, R.id.colorselector_btn_56, R.id.colorselector_btn_57,
				R.id.colorselector_btn_58, R.id.colorselector_btn_59, R.id.colorselector_btn_60,
				R.id.colorselector_btn_61, R.id.colorselector_btn_62, R.id.colorselector_btn_63,
				R.id.colorselector_btn_64, R.id.colorselector_btn_65, R.id.colorselector_btn_66,
				R.id.colorselector_btn_67, R.id.colorselector_btn_68, R.id.colorselector_btn_69,
				R.id.colorselector_btn_70, R.id.colorselector_btn_71, R.id.colorselector_btn_72,
				R.id.colorselector_btn_73, R.id.colorselector_btn_74, R.id.colorselector_btn_75,
				R.id.colorselector_btn_76, R.id.colorselector_btn_77, R.id.colorselector_btn_78,
				R.id.colorselector_btn_79 };

		// Every id in resIds has to name a ColorButton inside this view, because findViewById only
		// searches this view's children; an id that is not found is stored as null.
		for (int i = 0; i < resIds.length; i++) {
			colorButtons.put(Integer.toString(resIds[i]), (ColorButton) this.findViewById(resIds[i]));
		}

		moreColorButton = (StyleButton) this.findViewById(R.id.sb_btn_morecolor);
		moreColorButton.setOnClickListener(new ColorSelectorClickListener(this));
	}

	/**
	 * Checks every button whose color equals c and unchecks the others. Two buttons with the same
	 * color would both end up checked, and a color missing from the grid leaves all of them
	 * unchecked.
	 */
	private void updateSelection(int c) {
		for (ColorButton btn : colorButtons.values()) {
			if (btn.getColor() == c)
				btn.setChecked(true);
			else
				btn.setChecked(false);
		}
	}

	/**
	 * Makes this view the click listener of each grid button; the more-color button keeps its own
	 * ColorSelectorClickListener.
	 */
	private void bindClicks() {
		for (String key : colorButtons.keySet()) {
			ColorButton btn = colorButtons.get(key);
			btn.setOnClickListener(this);
		}
	}

	/**
	 * Does the same check/uncheck pass as updateSelection but matches by resource id. Because map
	 * keys are unique, exactly one button is checked when resId is in the map and none otherwise.
	 */
	private void selectColor(int resId) {
		for (String key : colorButtons.keySet()) {
			if (Integer.parseInt(key) == resId)
				colorButtons.get(key).setChecked(true);
			else
				colorButtons.get(key).setChecked(false);
		}
	}

	/**
	 * Call this after the selector's children are inflated, since every lookup below goes through
	 * this.findViewById. Calling it again rebuilds the dialog and the map and rebinds the
	 * listeners.
	 */
	public final void attachActivity(Activity activity) {
		this.activity = activity;
		slotHub = ColorSelectDialog.create(this.activity);
		colorButtons = new HashMap<String, ColorButton>();
		slotHub.notifier.a(this, "slotColorSelect");

		int[] resIds = { R.id.colorselector_btn_10, R.id.colorselector_btn_11, R.id.colorselector_btn_12,
				R.id.colorselector_btn_13, R.id.colorselector_btn_14, R.id.colorselector_btn_15,
				R.id.colorselector_btn_16, R.id.colorselector_btn_17, R.id.colorselector_btn_18,
				R.id.colorselector_btn_19, R.id.colorselector_btn_20, R.id.colorselector_btn_21,
				R.id.colorselector_btn_22, R.id.colorselector_btn_23, R.id.colorselector_btn_24,
				R.id.colorselector_btn_25, R.id.colorselector_btn_26, R.id.colorselector_btn_27,
				R.id.colorselector_btn_28, R.id.colorselector_btn_29, R.id.colorselector_btn_30,
				R.id.colorselector_btn_31, R.id.colorselector_btn_32, R.id.colorselector_btn_33,
				R.id.colorselector_btn_34, R.id.colorselector_btn_35, R.id.colorselector_btn_36,
				R.id.colorselector_btn_37, R.id.colorselector_btn_38, R.id.colorselector_btn_39,
				R.id.colorselector_btn_40, R.id.colorselector_btn_41, R.id.colorselector_btn_42,
				R.id.colorselector_btn_43, R.id.colorselector_btn_44, R.id.colorselector_btn_45,
				R.id.colorselector_btn_46, R.id.colorselector_btn_47, R.id.colorselector_btn_48,
				R.id.colorselector_btn_49, R.id.colorselector_btn_50, R.id.colorselector_btn_51,
				R.id.colorselector_btn_52, R.id.colorselector_btn_53, R.id.colorselector_btn_54,
				R.id.colorselector_btn_55, R.id.colorselector_btn_56, R.id.colorselector_btn_57,
				R.id.colorselector_btn_58, R.id.colorselector_btn_59, R.id.colorselector_btn_60,
				R.id.colorselector_btn_61, R.id.colorselector_btn_62, R.id.colorselector_btn_63,
				R.id.colorselector_btn_64, R.id.colorselector_btn_65, R.id.colorselector_btn_66,
				R.id.colorselector_btn_67, R.id.colorselector_btn_68, R.id.colorselector_btn_69,
				R.id.colorselector_btn_70, R.id.colorselector_btn_71, R.id.colorselector_btn_72,
				R.id.colorselector_btn_73, R.id.colorselector_btn_74, R.id.colorselector_btn_75,
				R.id.colorselector_btn_76, R.id.colorselector_btn_77, R.id.colorselector_btn_78,
				R.id.colorselector_btn_79 };

		for (int i = 0; i < resIds.length; i++) {
			colorButtons.put(Integer.toString(resIds[i]), (ColorButton) this.findViewById(resIds[i]));
		}

		moreColorButton = (StyleButton) this.findViewById(R.id.sb_btn_morecolor);
		moreColorButton.setOnClickListener(new ColorSelectorClickListener(this));

		this.bindClicks();
	}

	@Override
	public void onClick(View v) {
		// bindClicks gives this listener only to the grid buttons, so v's id is a key of
		// colorButtons and the lookup below finds its button.
		selectedId = v.getId();
		this.selectColor(selectedId);
		int c = colorButtons.get(Integer.toString(selectedId)).getColor();
		// colorSignal was built with Integer.class, and the value goes to it inside an Object
		// array.
		Integer color = new Integer(c);
		colorSignal.a(new Object[] { color });
	}

	/**
	 * Android ViewGroups skip onDraw while willNotDraw is set, which is their default, so the
	 * constructors clear it.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		
		// Width and height are read at draw time so the frame follows any resize.
		int w = this.getWidth();
		int h = this.getHeight();
		Paint p = new Paint();
		p.setColor(borderColor);
		// A stroke is centered on the rectangle's edges, so with bounds 0,0,w,h about half of this
		// 2-pixel line falls outside the view and is clipped.
		p.setStrokeWidth(2);
		p.setStyle(Paint.Style.STROKE);
		
		// draw background
		canvas.drawColor(backgroundColor);
		// draw border
        canvas.drawRect(0,0,w,h, p);
		
		// Runs after the background and frame are painted, so anything the parent class draws sits
		// on top of them.
		super.onDraw(canvas);
	}

	/**
	 * Its name is the string passed to the notifier in attachActivity. It forwards c unchanged to
	 * colorSignal, the same signal grid clicks use, and leaves the checked button as it is.
	 */
	public void slotColorSelect(Integer c) {
		colorSignal.a(new Object[] { c });
	}
}
