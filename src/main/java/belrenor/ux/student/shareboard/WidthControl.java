/*
 * A checkable control that draws four stacked bars, 3 to 6 px tall, and fills the one at
 * selectedIndex to show the current pen width. showSizePopup and showTextPopup each build a
 * PopupWindow holding a styled TextView, prepare the Handler and the WidthPopupRunnable, and
 * record the screen height and this view's on-screen location. Once a window exists, onTouchEvent
 * posts that runnable 300 ms after a press and removes it on release, cancel or an outside touch,
 * dismissing the window. Before any window exists, touches get the plain CompoundButton handling.
 */
package belrenor.ux.student.shareboard;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import belrenor.classroom.client.R;

public final class WidthControl extends CompoundButton {
	private Paint borderPaint = null;
	private Paint fillPaint = null;

	// 用于记录当前已选择的画笔宽度
	private int selectedIndex = 0;
	/**
	 * Filled by onSizeChanged; every entry is null until the first size change.
	 */
	private Rect[] widthRects = new Rect[4];

	private int upX;
	private int upY;
	private int downX;
	private int downY;

	PopupWindow popupWindow;
	private Handler handler;
	private WidthPopupRunnable popupTask;

	/**
	 * Package-visible; set by showSizePopup or showTextPopup and refreshed on each press in
	 * onTouchEvent.
	 */
	int[] locationOnScreen;
	int screenHeight;

	public WidthControl(Context context) {
		this(context, null);
		setClickable(true);
	}

	public WidthControl(Context context, AttributeSet attrs) {
		super(context, attrs);

		borderPaint = new Paint();
		borderPaint.setStrokeWidth(1.0f);
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setColor(Color.BLACK);
		fillPaint = new Paint();
		fillPaint.setStyle(Paint.Style.FILL);
		fillPaint.setColor(Color.BLACK);
	}

	/**
	 * Values outside 0 to 3 leave every bar unfilled. invalidate triggers a redraw with the new
	 * fill.
	 */
	public final void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;

		invalidate();

	}

	public final void showSizePopup(int size) {

		String sizeContent = getContext().getResources().getString(
				R.string.shareboard_size);
		// The earlier window is dismissed and dropped first, so this control keeps at most one
		// popup open.
		if (popupWindow != null) {
			popupWindow.dismiss();
			popupWindow = null;
		}

		// 弹出框
		TextView view = new TextView(getContext());
		view.setText(sizeContent);
		ColorStateList stateList = getContext().getResources().getColorStateList(
                R.color.button_style1);
		view.setTextColor(stateList);
		view.setBackgroundDrawable(getContext().getResources().getDrawable(
				R.drawable.popup_full_bright));

		// 实例化popupWindow，弹出的是这个view
		popupWindow = new PopupWindow(view, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		// 按下控件后延时弹出框所用的Handler和任务
		if (handler == null) {
			handler = new Handler();
		}
		if (popupTask == null) {
			popupTask = new WidthPopupRunnable(this);
		}
		screenHeight = ((WindowManager) getContext().getSystemService(
				Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
		locationOnScreen = new int[2];
		getLocationOnScreen(locationOnScreen);
	}

	private void showTextPopup(String barContent) {
		if (popupWindow != null) {
			popupWindow.dismiss();
			popupWindow = null;
		}

		// 弹出框
		TextView view = new TextView(getContext());
		view.setText(barContent);
		ColorStateList stateList = getContext().getResources().getColorStateList(
                R.color.button_style1);
		view.setTextColor(stateList);
		view.setBackgroundDrawable(getContext().getResources().getDrawable(
				R.drawable.popup_full_bright));

		// 实例化popupWindow，弹出的是这个view
		popupWindow = new PopupWindow(view, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);

		// 按下控件后延时弹出框所用的Handler和任务
		if (handler == null) {
			handler = new Handler();
		}
		if (popupTask == null) {
			popupTask = new WidthPopupRunnable(this);
		}
		screenHeight = ((WindowManager) getContext().getSystemService(
				Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
		locationOnScreen = new int[2];
		getLocationOnScreen(locationOnScreen);
	}

	@Override
	protected final void onDraw(Canvas canvas) {
		// The fill is drawn before the outline so the black border stays visible on top. For
		// example, a selectedIndex of 2 fills only the 5 px bar.
		for (int i = 0; i < 4; i++) {
			if (i == selectedIndex) {
				canvas.drawRect(widthRects[i], fillPaint);
			}
			canvas.drawRect(widthRects[i], borderPaint);
		}
		super.onDraw(canvas);
	}

	@Override
	protected final void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

		final int OFFSET_WIDTH = 9;
		final int OFFSET_HEIGHT = 11;
		final int WIDTH_SPACE = 3;

		// The bars span x from 9 to w-9. After the 11 px shift they cover y 11-14, 17-21, 24-29
		// and 32-38, giving heights of 3, 4, 5 and 6 px separated by 3 px gaps.
		widthRects[0] = new Rect(OFFSET_WIDTH, 0, w - OFFSET_WIDTH, 3);
		widthRects[1] = new Rect(OFFSET_WIDTH,
				widthRects[0].bottom + WIDTH_SPACE, w - OFFSET_WIDTH,
				widthRects[0].bottom + 4 + WIDTH_SPACE);
		widthRects[2] = new Rect(OFFSET_WIDTH,
				widthRects[1].bottom + WIDTH_SPACE, w - OFFSET_WIDTH,
				widthRects[1].bottom + 5 + WIDTH_SPACE);
		widthRects[3] = new Rect(OFFSET_WIDTH,
				widthRects[2].bottom + WIDTH_SPACE, w - OFFSET_WIDTH,
				widthRects[2].bottom + 6 + WIDTH_SPACE);

		for (int i = 0; i < 4; i++)
			widthRects[i].offset(0, OFFSET_HEIGHT);
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		if (popupWindow == null) {
			return super.onTouchEvent(event);
		} else {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// The location is read again on every press because the control may have moved
				// since the window was built. With the 300 ms delay, a tap released sooner removes
				// the task before it ever runs.
				getLocationOnScreen(locationOnScreen);
				handler.postDelayed(popupTask, 300);
				break;
			case MotionEvent.ACTION_CANCEL:// 事件取消
				handler.removeCallbacks(popupTask);
				popupWindow.dismiss();
				break;
			case MotionEvent.ACTION_OUTSIDE:
				handler.removeCallbacks(popupTask);
				popupWindow.dismiss();
				break;
			case MotionEvent.ACTION_UP:
				handler.removeCallbacks(popupTask);
				popupWindow.dismiss();
				break;
			default:
				break;
			}
			// Returning the superclass result keeps the normal click and checked-state handling
			// whether or not a popup exists.
			return super.onTouchEvent(event);
		}
	}
}
