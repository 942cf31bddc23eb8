/*
 * Shows a palette of 36 color buttons and a button for more colors, and reports the chosen color
 * to listeners. init looks up the child buttons by resource id and stores them in colorButtons,
 * keyed by the id's decimal string. It then registers this view as their click listener; the
 * more-colors button gets its own ColorSelectorClickListener instead. A click stores the button
 * id, checks only that button and passes its color to colorSubject, while selectColor checks
 * buttons by color value and sends nothing. init must run after the child views exist and before
 * any click or selectColor call, because colorButtons stays null until then.
 */
package belrenor.ux.student.whiteboard;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Iterator;

import belrenor.classroom.client.R;
import belrenor.util.StyleButton;

public class ColorSelector extends FrameLayout implements View.OnClickListener {

	/**
	 * Maps the decimal string of each button's resource id to the button; for example, an id of 42
	 * is stored under "42", and updateSelection and onClick convert between the int id and this
	 * key.
	 */
	private HashMap<String, ColorButton> colorButtons;
	private StyleButton moreColorButton;
	public final belrenor.liba.Signal colorSubject;
	public final belrenor.liba.Signal noArgSubject;
	private Activity activity;
	/**
	 * Id of the last clicked color button; it stays 0 until the first click.
	 */
	private int selectedId = 0;

	public ColorSelector(Context context) {
		super(context);
		Color.rgb(255, 255, 255);
		Color.rgb(130, 130, 130);
		// Both signals are final, so each of the three constructors must create them: colorSubject
		// with Integer.class as its one argument type, noArgSubject with none.
		colorSubject = new belrenor.liba.Signal(Integer.class);
		noArgSubject = new belrenor.liba.Signal(new Class[0]);
	}

	public ColorSelector(Context context, AttributeSet attrs) {
		super(context, attrs);
		Color.rgb(255, 255, 255);
		Color.rgb(130, 130, 130);
		colorSubject = new belrenor.liba.Signal(Integer.class);
		noArgSubject = new belrenor.liba.Signal(new Class[0]);
	}

	public ColorSelector(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		Color.rgb(255, 255, 255);
		Color.rgb(130, 130, 130);
		colorSubject = new belrenor.liba.Signal(Integer.class);
		noArgSubject = new belrenor.liba.Signal(new Class[0]);
	}

	/**
	 * Fills colorButtons and wires the more-colors button the same way init does, but gives the
	 * color buttons no click listener; bindClickListeners adds those afterwards.
	 */
	private void initButtons() {
		this.colorButtons = new HashMap<String, ColorButton>();
		int[] idArray = new int[] { R.id.wb_colorselector_btn_0,
				R.id.wb_colorselector_btn_1, R.id.wb_colorselector_btn_2,
				R.id.wb_colorselector_btn_3, R.id.wb_colorselector_btn_4,
				R.id.wb_colorselector_btn_5, R.id.wb_colorselector_btn_6,
				R.id.wb_colorselector_btn_7, R.id.wb_colorselector_btn_8,
				R.id.wb_colorselector_btn_9, R.id.wb_colorselector_btn_10,
				R.id.wb_colorselector_btn_11, R.id.wb_colorselector_btn_12,
				R.id.wb_colorselector_btn_13, R.id.wb_colorselector_btn_14,
				R.id.wb_colorselector_btn_15, R.id.wb_colorselector_btn_16,
				R.id.wb_colorselector_btn_17, R.id.wb_colorselector_btn_18,
				R.id.wb_colorselector_btn_19, R.id.wb_colorselector_btn_20,
				R.id.wb_colorselector_btn_21, R.id.wb_colorselector_btn_22,
				R.id.wb_colorselector_btn_23, R.id.wb_colorselector_btn_24,
				R.id.wb_colorselector_btn_25, R.id.wb_colorselector_btn_26,
				R.id.wb_colorselector_btn_27, R.id.wb_colorselector_btn_28,
				R.id.wb_colorselector_btn_29, R.id.wb_colorselector_btn_30,
				R.id.wb_colorselector_btn_31, R.id.wb_colorselector_btn_32,
				R.id.wb_colorselector_btn_33, R.id.wb_colorselector_btn_34,
				R.id.wb_colorselector_btn_35 };
		for (int id : idArray) {
			String idStr = Integer.toString(id);
			// The cast expects every listed id to name a ColorButton inside this view; an id not
			// found here is stored as null under its key.
			ColorButton btn = (ColorButton) findViewById(id);
			this.colorButtons.put(idStr, btn);
		}
		this.moreColorButton = (StyleButton) findViewById(R.id.wb_btn_morecolor);
		this.moreColorButton
				.setOnClickListener(new ColorSelectorClickListener(this));
	}

	private void bindClickListeners() {
		for (String key : this.colorButtons.keySet()) {
			ColorButton btn = this.colorButtons.get(key);
			btn.setOnClickListener(this);
		}
	}

	/**
	 * Checks the one button whose parsed key equals btnId and unchecks all others, so at most one
	 * stays checked; an id not in the map leaves every button unchecked.
	 */
	private void updateSelection(int btnId) {
		for (String key : this.colorButtons.keySet()) {
			if (Integer.parseInt(key) == btnId)
				this.colorButtons.get(key).setChecked(true);
			else
				this.colorButtons.get(key).setChecked(false);
		}
	}

	/**
	 * Matches by color rather than id: every button whose getColor equals color is checked, so two
	 * buttons with the same color would both be checked, and a color with no button unchecks them
	 * all.
	 */
	public final void selectColor(int color) {
		Iterator<ColorButton> itButtons = this.colorButtons.values().iterator();

		while (itButtons.hasNext()) {
			ColorButton item = itButtons.next();
			if (item.getColor() == color)
				item.setChecked(true);
			else {
				item.setChecked(false);
			}
		}
	}
	
	/**
	 * Builds the map, then binds listeners; bindClickListeners must come after the loop because it
	 * iterates the filled map. The activity argument is not stored.
	 */
	public final void init(Activity activity) {
		this.colorButtons = new HashMap<String, ColorButton>();
		int[] idArray = new int[] { R.id.wb_colorselector_btn_0,
				R.id.wb_colorselector_btn_1, R.id.wb_colorselector_btn_2,
				R.id.wb_colorselector_btn_3, R.id.wb_colorselector_btn_4,
				R.id.wb_colorselector_btn_5, R.id.wb_colorselector_btn_6,
				R.id.wb_colorselector_btn_7, R.id.wb_colorselector_btn_8,
				R.id.wb_colorselector_btn_9, R.id.wb_colorselector_btn_10,
				R.id.wb_colorselector_btn_11, R.id.wb_colorselector_btn_12,
				R.id.wb_colorselector_btn_13, R.id.wb_colorselector_btn_14,
				R.id.wb_colorselector_btn_15, R.id.wb_colorselector_btn_16,
				R.id.wb_colorselector_btn_17, R.id.wb_colorselector_btn_18,
				R.id.wb_colorselector_btn_19, R.id.wb_colorselector_btn_20,
				R.id.wb_colorselector_btn_21, R.id.wb_colorselector_btn_22,
				R.id.wb_colorselector_btn_23, R.id.wb_colorselector_btn_24,
				R.id.wb_colorselector_btn_25, R.id.wb_colorselector_btn_26,
				R.id.wb_colorselector_btn_27, R.id.wb_colorselector_btn_28,
				R.id.wb_colorselector_btn_29, R.id.wb_colorselector_btn_30,
				R.id.wb_colorselector_btn_31, R.id.wb_colorselector_btn_32,
				R.id.wb_colorselector_btn_33, R.id.wb_colorselector_btn_34,
				R.id.wb_colorselector_btn_35 };
		for (int id : idArray) {
			String idStr = Integer.toString(id);
			ColorButton btn = (ColorButton) findViewById(id);
			this.colorButtons.put(idStr, btn);
		}
		this.moreColorButton = (StyleButton) findViewById(R.id.wb_btn_morecolor);
		this.moreColorButton.setOnClickListener(new ColorSelectorClickListener(
				this));
		bindClickListeners();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	@Override
	public void onClick(View v) {
		// In this class only the color buttons get this listener, so v's id is expected to be a
		// key of colorButtons.
		this.selectedId = v.getId();
		updateSelection(this.selectedId);
		// The key is rebuilt from the id the same way init built it, and the button's color is
		// boxed to match the signal's Integer argument type.
		Integer selectedColor = Integer.valueOf((this.colorButtons
				.get(Integer.toString(this.selectedId))).getColor());
		this.colorSubject.a(new Object[] { selectedColor });
	}
}
