/*
 * Frame layout holding five brush buttons; it keeps one of them checked and reports the picked
 * tool to a ToolChangeListener. Call setBrushListener once the child buttons are in the view tree.
 * It looks each button up by id, checks the pencil, stores the buttons in a map keyed by the id as
 * a decimal string, and makes this view their click listener. On each click, onClick reports the
 * matching tool, records it, then checks that button and unchecks the others. The two static
 * methods map a DrawToolType to its drawable and to its button id.
 */
package belrenor.ux.student.whiteboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.HashMap;

import belrenor.classroom.client.R;
import belrenor.util.StyleButton;

public class BrushSelector extends FrameLayout implements View.OnClickListener {

	
	private int spareInt1;
	private int spareInt2;
	private ToolChangeListener listener;
	/**
	 * Keys are Integer.toString of each button's resource id; setCheckedButton parses them back to
	 * ints to compare.
	 */
	private HashMap<String, StyleButton> buttonsById;
	/**
	 * Id of the last clicked view; 0 until the first click.
	 */
	private int checkedId;
	private StyleButton pencilButton;
	private StyleButton brushPenButton;
	private StyleButton sprayButton;
	private StyleButton highlightButton;
	private StyleButton brushPencilButton;
	/**
	 * Tool of the last recognised click; every constructor starts it at DT_BRUSH.
	 */
	private DrawToolType brushType;

	public BrushSelector(Context context) {
		super(context);
		Color.rgb(255, 255, 255);
		Color.rgb(130, 130, 130);
		listener = null;
		checkedId = 0;
		brushType = DrawToolType.DT_BRUSH;
	}

	public BrushSelector(Context context, AttributeSet attrs) {
		super(context, attrs);
		Color.rgb(255, 255, 255);
		Color.rgb(130, 130, 130);
		listener = null;
		checkedId = 0;
		brushType = DrawToolType.DT_BRUSH;
	}

	public BrushSelector(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		Color.rgb(255, 255, 255);
		Color.rgb(130, 130, 130);
		listener = null;
		checkedId = 0;
		brushType = DrawToolType.DT_BRUSH;
	}

	/**
	 * Types without a case here give 0 rather than a drawable id.
	 */
	public static int brushToDrawable(DrawToolType brushType) {
		int result = 0;
		switch (brushType) {
		case DT_NORMALPEN:
			result = R.drawable.wb_pencil;
			break;
		case DT_BRUSH:
			result = R.drawable.wb_brush1;
			break;
		case DT_SPRAYGUN:
			result = R.drawable.wb_brush4;
			break;
		case DT_HIGHLIGHTPEN:
			result = R.drawable.wb_brush7;
			break;
		case DT_BRUSH_PEN:
			result = R.drawable.wb_brush8;
			break;
		default:
			break;
		}
		return result;
	}

	/**
	 * Builds the same id-string map and pencil check as setBrushListener, without binding clicks
	 * or storing a listener. If the layout lacks one of these ids, findViewById yields null and
	 * the setChecked call throws.
	 */
	private void findButtons() {
		buttonsById = new HashMap<String, StyleButton>();
		pencilButton = (StyleButton) findViewById(R.id.wb_btn_pencil);
		brushPenButton = (StyleButton) findViewById(R.id.wb_btn_brushpen);
		sprayButton = (StyleButton) findViewById(R.id.wb_btn_spraygun);
		highlightButton = (StyleButton) findViewById(R.id.wb_btn_highlightbrush);
		brushPencilButton = (StyleButton) findViewById(R.id.wb_btn_brushpencil);
		pencilButton.setChecked(true);
		buttonsById.put(Integer.toString(R.id.wb_btn_pencil), pencilButton);
		buttonsById.put(Integer.toString(R.id.wb_btn_brushpen), brushPenButton);
		buttonsById.put(Integer.toString(R.id.wb_btn_spraygun), sprayButton);
		buttonsById.put(Integer.toString(R.id.wb_btn_highlightbrush),
				highlightButton);
		buttonsById.put(Integer.toString(R.id.wb_btn_brushpencil),
				brushPencilButton);
	}

	/**
	 * Uses the same five cases as brushToDrawable but returns the button id that setCheckedButton
	 * expects; any other type gives 0.
	 */
	public static int brushToButtonId(DrawToolType brushType) {
		int result = 0;
		switch (brushType) {
		case DT_NORMALPEN:
			result = R.id.wb_btn_pencil;
			break;
		case DT_BRUSH:
			result = R.id.wb_btn_brushpen;
			break;
		case DT_SPRAYGUN:
			result = R.id.wb_btn_spraygun;
			break;
		case DT_HIGHLIGHTPEN:
			result = R.id.wb_btn_highlightbrush;
			break;
		case DT_BRUSH_PEN:
			result = R.id.wb_btn_brushpencil;
			break;
		default:
			break;
		}
		return result;
	}

	private void bindClickListeners() {
		pencilButton.setOnClickListener(this);
		brushPenButton.setOnClickListener(this);
		sprayButton.setOnClickListener(this);
		highlightButton.setOnClickListener(this);
		brushPencilButton.setOnClickListener(this);
	}

	private DrawToolType getBrushType() {
		return brushType;
	}
	 
	/**
	 * Needs buttonsById, which setBrushListener or findButtons builds. Every entry is visited, so
	 * one button ends up checked when viewId matches a key, and none when it matches no key.
	 */
	public final void setCheckedButton(int viewId) {
		for (String buttonId : buttonsById.keySet()) {
			if (Integer.parseInt(buttonId) == viewId)
				buttonsById.get(buttonId).setChecked(true);
			else {
				buttonsById.get(buttonId).setChecked(false);
			}
		}
	}
	
	/*wb_btn_pencil：铅笔    wb_btn_brushpen：毛笔       wb_btn_spraygun：喷漆
	 *wb_btn_highlightbrush：彩笔
	 */
	public final void setBrushListener(ToolChangeListener l) {
		// Replaces any earlier map and lookups, so a second call rebinds the same buttons and
		// swaps in the new listener.
		buttonsById = new HashMap<String, StyleButton>();
		pencilButton = (StyleButton) findViewById(R.id.wb_btn_pencil);
		brushPenButton = (StyleButton) findViewById(R.id.wb_btn_brushpen);
		sprayButton = (StyleButton) findViewById(R.id.wb_btn_spraygun);
		highlightButton = (StyleButton) findViewById(R.id.wb_btn_highlightbrush);
		brushPencilButton = (StyleButton) findViewById(R.id.wb_btn_brushpencil);
		pencilButton.setChecked(true);

		buttonsById.put(Integer.toString(R.id.wb_btn_pencil), pencilButton);
		buttonsById.put(Integer.toString(R.id.wb_btn_brushpen), brushPenButton);
		buttonsById.put(Integer.toString(R.id.wb_btn_spraygun), sprayButton);
		buttonsById.put(Integer.toString(R.id.wb_btn_highlightbrush),
				highlightButton);
		buttonsById.put(Integer.toString(R.id.wb_btn_brushpencil),
				brushPencilButton);
		pencilButton.setOnClickListener(this);
		brushPenButton.setOnClickListener(this);
		sprayButton.setOnClickListener(this);
		highlightButton.setOnClickListener(this);
		brushPencilButton.setOnClickListener(this);

		listener = l;
	}

	/**
	 * Clicks come only from buttons bound in setBrushListener, so listener is set by then. The
	 * listener is told the new tool before brushType changes.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.wb_btn_pencil:
			listener.onToolChange(DrawToolType.DT_NORMALPEN);
			brushType = DrawToolType.DT_NORMALPEN;
			break;
		case R.id.wb_btn_brushpen:
			listener.onToolChange(DrawToolType.DT_BRUSH);
			brushType = DrawToolType.DT_BRUSH;
			break;
		case R.id.wb_btn_spraygun:
			listener.onToolChange(DrawToolType.DT_SPRAYGUN);
			brushType = DrawToolType.DT_SPRAYGUN;
			break;
		case R.id.wb_btn_highlightbrush:
			listener.onToolChange(DrawToolType.DT_HIGHLIGHTPEN);
			brushType = DrawToolType.DT_HIGHLIGHTPEN;
			break;
		case R.id.wb_btn_brushpencil:
			listener.onToolChange(DrawToolType.DT_BRUSH_PEN);
			brushType = DrawToolType.DT_BRUSH_PEN;
			break;
		default:
			break;
		}
		// The clicked id is recorded and passed on even when it falls outside the five cases.
		checkedId = v.getId();
		setCheckedButton(checkedId);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}
}
