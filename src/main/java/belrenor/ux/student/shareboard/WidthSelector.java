/*
 * Custom FrameLayout holding four WidthButton children for choosing a stroke width. init collects
 * them into btnList and subscribes to their clicks; setWidths then gives each button a width and
 * checks the one equal to the current width. A click checks the tapped button alone and reports
 * its width and position to the PointListener. onDraw fills a white background with a grey
 * two-pixel border.
 */
package belrenor.ux.student.shareboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.HashMap;

import belrenor.classroom.client.R;

public class WidthSelector extends FrameLayout implements View.OnClickListener{

	/**
	 * Keyed by resource id as a decimal string; filled by init, which must run before setWidths or
	 * any click.
	 */
	private HashMap<String, WidthButton> btnList;		    
	private int backgroundColor;
	private int borderColor;
	private PointListener listener;
	/**
	 * Id of the checked button; 0 when none is selected.
	 */
	private int selectedId;

	
	private Paint paint;

	public WidthSelector(Context context) {
		super(context);
		// ViewGroups skip onDraw by default; clearing this flag lets the background and border be
		// painted.
		setWillNotDraw(false);
		this.backgroundColor = Color.rgb(255, 255, 255);
		this.borderColor = Color.rgb(130, 130, 130);
		paint = new Paint();
		paint.setColor(borderColor);
		paint.setStrokeWidth(2);
		paint.setStyle(Paint.Style.STROKE);
		this.listener = null;
		this.selectedId = 0;
	}
	
	public WidthSelector(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
		this.backgroundColor = Color.rgb(255, 255, 255);
		this.borderColor = Color.rgb(130, 130, 130);
		this.listener = null;
		this.selectedId = 0;
		paint = new Paint();
		paint.setColor(borderColor);
		paint.setStrokeWidth(2);
		paint.setStyle(Paint.Style.STROKE);
	}
	
	public WidthSelector(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setWillNotDraw(false);
		this.backgroundColor = Color.rgb(255, 255, 255);
		this.borderColor = Color.rgb(130, 130, 130);
		paint = new Paint();
		paint.setColor(borderColor);
		paint.setStrokeWidth(2);
		paint.setStyle(Paint.Style.STROKE);
		this.listener = null;
		this.selectedId = 0;	
	}
	
	/**
	 * Same lookup as in init, without binding clicks or setting a listener.
	 */
	private void createButtons() {
		btnList = new HashMap<String, WidthButton>();
		int[] validIds = {R.id.widthselector_btn_1,
				R.id.widthselector_btn_2,
				R.id.widthselector_btn_3,
				R.id.widthselector_btn_4
		};
		
		for (int i = 0; i < validIds.length; ++i) {
			String key = Integer.toString(validIds[i]);
			WidthButton wb = (WidthButton)findViewById(validIds[i]);
			btnList.put(key, wb);
		}
	}
	
	/**
	 * Checks the button whose id equals selectedId and unchecks the rest; an unknown id unchecks
	 * all.
	 */
	private void checkButton(int selectedId) {
		for (String key : btnList.keySet()) {
			if (Integer.parseInt(key) == selectedId) {
				btnList.get(key).setChecked(true);
			} else {
				btnList.get(key).setChecked(false);
			}
		}		
	}
	
	private void bindClicks() {
		for (String key : btnList.keySet()) {
			btnList.get(key).setOnClickListener(this);
		}		
	}
	
	private void setListener(PointListener listener) {
		this.listener = listener;
	}

	private PointListener getListener() {
		return this.listener;
	}
	
	/**
	 * The four buttons must already be inflated as children, since findViewById results are cast
	 * to WidthButton; the listener stored here is called on every click.
	 */
	public final void init(PointListener listener) {
		btnList = new HashMap<String, WidthButton>();
		int[] validIds = { R.id.widthselector_btn_1, R.id.widthselector_btn_2,
				R.id.widthselector_btn_3, R.id.widthselector_btn_4 };

		for (int i = 0; i < validIds.length; ++i) {
			String key = Integer.toString(validIds[i]);
			WidthButton wb = (WidthButton) findViewById(validIds[i]);
			btnList.put(key, wb);
		}

		this.bindClicks();
		this.listener = listener;
	}
	
	public final void setWidths(int[] picWidths, int selectedWidth) {
		int maxCount = 4;
		// Anything but exactly four widths leaves the buttons unchanged. With {2, 4, 8, 12} and
		// selectedWidth 8, the third button is checked and its id stored; if no width matches,
		// selectedId stays 0 and all are unchecked.
		if (maxCount == picWidths.length) {
			this.selectedId = 0;
			int[] validIds = {R.id.widthselector_btn_1,
					R.id.widthselector_btn_2,
					R.id.widthselector_btn_3,
					R.id.widthselector_btn_4
			};
			for (int i = 0; i < maxCount; ++i) {
				btnList.get(Integer.toString(validIds[i])).setStrokeWidth(picWidths[i]);
				if (picWidths[i] == selectedWidth) {
					btnList.get(Integer.toString(validIds[i])).setChecked(true);
					this.selectedId = btnList.get(Integer.toString(validIds[i])).getId();
				} else {
					btnList.get(Integer.toString(validIds[i])).setChecked(false);
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		this.selectedId = v.getId();
		this.checkButton(this.selectedId);
		// The width comes from the button itself, as set by setWidths; the index is its position 0
		// to 3, and listener must have been set through init or this throws a
		// NullPointerException.
		int strokeWidth = btnList.get(Integer.toString(this.selectedId)).getStrokeWidth();
		int index = -1;
		if (R.id.widthselector_btn_1 == this.selectedId) {
			index = 0;
		} else if (R.id.widthselector_btn_2 == this.selectedId) {
			index = 1;
		} else if (R.id.widthselector_btn_3 == this.selectedId) {
			index = 2;
		} else if (R.id.widthselector_btn_4 == this.selectedId) {
			index = 3;
		}
		this.listener.onPointChanged(strokeWidth, index);		
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int w = this.getWidth();
		int h = this.getHeight();
		// Background and border are painted here before super.onDraw; the children are drawn
		// afterwards in dispatchDraw, on top of them.
		canvas.drawColor(this.backgroundColor);
		canvas.drawRect(0, 0, w, h, paint);
		super.onDraw(canvas);
	}		 
}
