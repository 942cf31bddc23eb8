/*
 * Draws a white, grey-bordered panel holding four drawing-tool buttons and reports which tool the
 * user picks. setListener must run once the child buttons exist: it finds them, keys them by view
 * id in buttonsById and makes this view their click handler. Each click passes the matching
 * DrawTool to the ResultCallback, stores it as brushType and leaves only the clicked button
 * checked.
 */
package belrenor.ux.student.shareboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import belrenor.classroom.client.R;
import belrenor.util.StyleButton;

public class BrushSelector extends FrameLayout implements View.OnClickListener
{
	private int backgroundColor = Color.rgb(255, 255, 255);
	private int borderColor = Color.rgb(130, 130, 130);

	private ResultCallback listener = null;
	private StyleButton brushPenButton;
	private StyleButton sprayGunButton;
	private StyleButton highlightButton;
	private StyleButton brushPencilButton;
	private int selectedId = 0;
	/**
	 * Keys are view ids written as decimal strings; updateCheckedState parses them back to int to
	 * compare.
	 */
	private HashMap<String, StyleButton> buttonsById;

	/**
	 * Starts as DT_BRUSH, matching the pen button that initViews checks.
	 */
	private DrawTool brushType = DrawTool.DT_BRUSH;

	public BrushSelector(Context context) {
		super(context);
		// FrameLayout is a ViewGroup, which skips onDraw unless this flag is cleared, so without
		// it the background and border would not be painted.
		setWillNotDraw(false);
	}

	public BrushSelector(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
	}

	public BrushSelector(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setWillNotDraw(false);
	}

	/**
	 * Walks all four entries: only the button whose key parses to selectId is checked and the rest
	 * are cleared, so choosing the spray gun unchecks the pen, highlighter and pencil. An id
	 * matching no key leaves every button unchecked.
	 */
	private void updateCheckedState(int selectId) {
		Set<String> st = buttonsById.keySet();
		for (Iterator<String> it = st.iterator(); it.hasNext();) {
			String key = it.next();
			if (Integer.parseInt(key) == selectId) {
				buttonsById.get(key).setChecked(true);
			} else {
				buttonsById.get(key).setChecked(false);
			}

		}
	}

	private void initViews() {
		buttonsById = new HashMap<String, StyleButton>();
		brushPenButton = (StyleButton) findViewById(R.id.sb_btn_brushpen);
		sprayGunButton = (StyleButton) findViewById(R.id.sb_btn_spraygun);
		highlightButton = (StyleButton) findViewById(R.id.sb_btn_highlightbrush);
		brushPencilButton = (StyleButton) findViewById(R.id.sb_btn_brushpencil);
		brushPenButton.setChecked(true);
		buttonsById.put(Integer.toString(R.id.sb_btn_brushpen), brushPenButton);
		buttonsById.put(Integer.toString(R.id.sb_btn_spraygun), sprayGunButton);
		buttonsById.put(Integer.toString(R.id.sb_btn_highlightbrush), highlightButton);
		buttonsById.put(Integer.toString(R.id.sb_btn_brushpencil), brushPencilButton);
	}

	private void bindClickListeners() {
		brushPenButton.setOnClickListener(this);
		sprayGunButton.setOnClickListener(this);
		highlightButton.setOnClickListener(this);
		brushPencilButton.setOnClickListener(this);
	}

	public final DrawTool getBrushType() {
		return brushType;
	}

	/**
	 * Views and click listeners are set up here rather than in the constructors, so call this
	 * after the layout's children are inflated; calling it again rebuilds the map.
	 */
	public final void setListener(ResultCallback listener) {
		initViews();
		bindClickListeners();
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sb_btn_brushpen:
			// The callback hears the new tool before brushType changes, so getBrushType called
			// from inside onResult still returns the previous tool.
			listener.onResult(DrawTool.DT_BRUSH);
			brushType = DrawTool.DT_BRUSH;
			break;
		case R.id.sb_btn_spraygun:
			listener.onResult(DrawTool.DT_SPRAYGUN);
			brushType = DrawTool.DT_SPRAYGUN;
			break;
		case R.id.sb_btn_highlightbrush:
			listener.onResult(DrawTool.DT_HIGHLIGHTPEN);
			brushType = DrawTool.DT_HIGHLIGHTPEN;
			break;
		case R.id.sb_btn_brushpencil:
			listener.onResult(DrawTool.DT_NORMALPEN);
			brushType = DrawTool.DT_NORMALPEN;
			break;
		}
		selectedId = v.getId();
		updateCheckedState(selectedId);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int width = getWidth();
		int height = getHeight();
		Paint selectedPaint = new Paint();

		selectedPaint.setColor(borderColor);
		selectedPaint.setStrokeWidth(2.0f);
		selectedPaint.setStyle(Paint.Style.STROKE);

		canvas.drawColor(backgroundColor);

		// The 2-pixel stroke is centred on the view's edges, drawn over the white fill.
		RectF rect = new RectF(0, 0, width, height);
		canvas.drawRect(rect, selectedPaint);

		super.onDraw(canvas);
	}

}
