/*
 * Shows four eraser-size buttons and reports the one the user clicks. initialize must run once the
 * child buttons exist in the layout. It fills eraseButtons, makes this view each button's click
 * listener and checks the first button. Each click stores the button id, calls eraserCallback's a
 * with the matching EraserSize and then re-checks the buttons so only the clicked one stays
 * checked. refreshSelection reapplies the stored selection.
 */
package belrenor.ux.student.whiteboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import belrenor.liba.Signal;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.HashMap;

import belrenor.classroom.client.R;
import belrenor.util.StyleButton;

public class EraserSelector extends FrameLayout implements View.OnClickListener {
	/**
	 * Starts on the first size button, which is also the button initialize checks.
	 */
	private int selectedButtonId = R.id.wb_btn_erase8;
	private int pendingColor;
	private int pendingSize;
	/**
	 * Keys are button resource ids turned into strings, and checkButton parses them back to
	 * compare. The map is null until initialize runs.
	 */
	private HashMap<String, StyleButton> eraseButtons;
	
	/**
	 * Declared with EraserSize.class, and onClick passes exactly one EraserSize value per click.
	 */
	public Signal eraserCallback = new Signal(EraserSize.class);

	public EraserSelector(Context context) {
		super(context);
		int backgroundColor = Color.rgb(255, 255, 255);
		int borderColor = Color.rgb(130, 130, 130);
	}

	public EraserSelector(Context context, AttributeSet attrs) {
		super(context, attrs);
		int backgroundColor = Color.rgb(255, 255, 255);
		int borderColor = Color.rgb(130, 130, 130);
	}

	public EraserSelector(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		int backgroundColor = Color.rgb(255, 255, 255);
		int borderColor = Color.rgb(130, 130, 130);
	}

	/**
	 * Finds each button by id, so the child layout must already be in place.
	 */
	private void initButtons() { 		
		int buttonIds[] = { 
				R.id.wb_btn_erase8,
				R.id.wb_btn_erase16, 
				R.id.wb_btn_erase25, 
				R.id.wb_btn_erase30
		};

		StyleButton btn = null;
		for (int id : buttonIds) {
			btn = (StyleButton) findViewById(id);
			eraseButtons.put(Integer.toString(id), btn);
		}
	}

	/**
	 * Checks the button whose id equals toCheckId and unchecks all others. An id that is not in
	 * the map leaves every button unchecked.
	 */
	private void checkButton(int toCheckId) {
		for (String key : eraseButtons.keySet()) {
			if (Integer.parseInt(key) == toCheckId) {
				eraseButtons.get(key).setChecked(true);
			} else {
				eraseButtons.get(key).setChecked(false);
			}
		}

	}

	private void bindClickListeners() {
		for (String key : eraseButtons.keySet()) {
			eraseButtons.get(key).setOnClickListener(this);
		}
	}
	
	/**
	 * Must run before any click or refreshSelection, since both read eraseButtons.
	 */
	public final void initialize() { 
		eraseButtons = new HashMap<String, StyleButton>();
		initButtons();
		bindClickListeners();
		
		StyleButton btn = (StyleButton) findViewById(R.id.wb_btn_erase8);
		btn.setChecked(true);
	}
	
	/**
	 * Re-checks buttons from the stored selectedButtonId.
	 */
	public final void refreshSelection(int newPenId) { 
		checkButton(selectedButtonId);
	}
	
	@Override
	public void onClick(View sender) {
		int id = sender.getId();
		// Stored before the callback so the selection is already recorded when the size goes out.
		selectedButtonId = id;
		if (id == R.id.wb_btn_erase8) {
			this.eraserCallback.a( new Object[]{ EraserSize.ERASE8 });
		} else if (id == R.id.wb_btn_erase16) {
			this.eraserCallback.a( new Object[]{ EraserSize.ERASE16 });
		} else if (id == R.id.wb_btn_erase25) {
			this.eraserCallback.a( new Object[]{ EraserSize.ERASE25 });
		} else {
			this.eraserCallback.a( new Object[]{ EraserSize.ERASE30 });
		}
		// Runs after the callback so the checked state follows the click.
		checkButton(selectedButtonId);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

}
