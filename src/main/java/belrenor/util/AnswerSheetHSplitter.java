/*
 * Lays out three panels side by side, a resizable left panel, a middle divider and a right panel,
 * and lets the user drag or fling the divider horizontally. A down press near the divider is taken
 * from the children. onTouchEvent then shows two handle images beside the divider and feeds each
 * move's horizontal delta into resizeLeft. On release it snaps the left width to zero or to its
 * maximum when the width is within 150 dp of either edge. Snap transitions go to a
 * SplitterCallback, and full-screen mode shows only the right panel with dragging off.
 */
package belrenor.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.Timer;

import belrenor.classroom.client.R;

public class AnswerSheetHSplitter extends LinearLayout implements GestureDetector.OnGestureListener {
	/**
	 * Snap distance in dp, converted with dpToPx before it is compared with pixel widths.
	 */
	private static final int SNAP_DP = 150;
	Context appContext = null;
	LinearLayout leftPanel = null;
	LinearLayout middlePanel = null;
	private LinearLayout rightPanel = null;

	private int lastTouchX = 0;
	FrameLayout rootLayout = null;
	private GestureDetector gestureDetector;
	private ImageView leftHandle = null;
	private ImageView rightHandle = null;
	private BitmapFactory.Options decodeOptions = null;
	private int handleHeight = 0;
	private int handleWidth = 0;
	private LayoutParams handleParams = null;
	/**
	 * Set when resizeLeft clamps the left panel to its minimum or maximum width; they decide which
	 * handle is hidden.
	 */
	private boolean atMinWidth = false;
	private boolean atMaxWidth = false;
	private int leftMaxWidth;
	private int leftMinWidth = 0;
	/**
	 * Band in px on each side of the divider that still counts as touching it; set to 25 dp in
	 * initViews.
	 */
	private int touchMargin = 0;
	private SplitterCallback callback;
	private boolean fullScreen = false;
	int panelHeight = 600;
	private int dividerWidth;
	private boolean hidden = false;
	/**
	 * Record whether the last reported state was snapped left or right, so onSnapChanged fires
	 * once per change instead of on every move.
	 */
	private boolean snappedLeft = false;
	private boolean snappedRight = false;
	private Timer flingTimer = null;
	/**
	 * Minimum horizontal travel in px between a fling's down and up events before it is acted on.
	 */
	private int flingThreshold = 20;
	private int scrollOffset = 0;

	public AnswerSheetHSplitter(Context context, AttributeSet attrs) {
		super(context, attrs);
		appContext = context;
		initViews(context);
	}

	/**
	 * This constructor does not inflate the layout, so the panel fields stay null and the layout
	 * and touch methods cannot be used on an instance built this way.
	 */
	public AnswerSheetHSplitter(Context context, Context appContext) {
		super(context);
		this.appContext = appContext;
	}

	private void initViews(Context context) {
		LayoutInflater factory = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		factory.inflate(R.layout.answer_sheet_hsplitter, this);

		leftPanel = (LinearLayout) findViewById(R.id.l1);
		middlePanel = (LinearLayout) findViewById(R.id.l2);
		rightPanel = (LinearLayout) findViewById(R.id.l3);

		rootLayout = (FrameLayout) findViewById(R.id.root);

		System.out.println("init root.getWidth():" + rootLayout.getWidth());
		System.out.println("init l2.getWidth():" + middlePanel.getWidth());
		System.out.println("init leftViewMaxWidth: " + leftMaxWidth);

		decodeOptions = new BitmapFactory.Options();
		// Decodes only the bitmap's size and allocates no pixels; that width and height size the
		// handle views.
		decodeOptions.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(context.getResources(), R.drawable.answer_sheet_splitterbar_left, decodeOptions);
		handleHeight = decodeOptions.outHeight;
		handleWidth = decodeOptions.outWidth;

		touchMargin = dpToPx(context, 25);

		System.out.println("inDensity:" + decodeOptions.inDensity);
		System.out.println("inTargetDensity:" + decodeOptions.inTargetDensity);
		System.out.println("options.inScreenDensity:" + decodeOptions.inScreenDensity);

		System.out.println("outHeight:" + handleHeight);
		System.out.println("outWidth:" + handleWidth);

		handleParams = new LayoutParams(handleWidth, handleHeight);

		middlePanel.setBackgroundColor(appContext.getResources().getColor(R.color.lightGray));

		leftMinWidth = dpToPx(appContext, leftMinWidth);
	}

	/**
	 * Rounds to the nearest pixel by adding 0.5 before truncating: 25 dp at density 1.5 is 37.5 +
	 * 0.5 = 38 px.
	 */
	public static int dpToPx(Context context, float dp) {
		Resources resources = context.getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		return (int) (dp * metrics.density + 0.5f);
	}

	private void setPanelsVisible(boolean visible) {
		if (!fullScreen) {
			if (visible) {
				leftPanel.setVisibility(View.GONE);
				middlePanel.setVisibility(View.GONE);
			} else {
				leftPanel.setVisibility(View.VISIBLE);
				middlePanel.setVisibility(View.VISIBLE);
			}
			hidden = visible;
		}
	}

	private static int pxToDp(Context context, float px) {
		// 获取手机的分辨率，常见为hdpi:1.5
		final float scale = context.getResources().getDisplayMetrics().density;
		// 四舍五入
		return (int) (px / scale + 0.5f);
	}

	/**
	 * Moves the divider by vary px. The left width is clamped below at leftMinWidth and above at
	 * root width minus divider width, then the handles are repositioned and snap changes are
	 * reported. Both handle views are used without null checks, so an ACTION_DOWN must have
	 * created them first.
	 */
	@SuppressLint("NewApi")
	public final void resizeLeft(int vary) {
		boolean change = false;
		int len = leftPanel.getWidth();
		// With leftMinWidth at 0 this is root width minus divider width; for example, root 1000 px
		// and divider 20 px give 980.
		leftMaxWidth = rootLayout.getWidth() - middlePanel.getWidth() - dpToPx(appContext, leftMinWidth);
		int checkLen;
		System.out.println("vary:" + vary);
		int width = leftPanel.getWidth();
		System.out.println("leftWidth:" + width);
		// Shrinking: a width of 300 with vary -40 gives 260, and any result at or below
		// leftMinWidth is pinned to it.
		if (vary < 0) {
			checkLen = width + vary;

			if (checkLen <= leftMinWidth) {
				change = true;
				len = leftMinWidth;
			} else {
				change = true;
				len = checkLen;
			}
			if (atMaxWidth) {
				leftHandle.setVisibility(View.VISIBLE);
			}
		} else {
			checkLen = len + vary;

			if (checkLen >= leftMaxWidth) {
				change = true;
				// Growing past the limit pins the left panel so the divider touches the right
				// edge.
				len = rootLayout.getWidth() - middlePanel.getWidth();
			} else {
				change = true;
				len = checkLen;
			}
			if (atMinWidth) {
				rightHandle.setVisibility(View.VISIBLE);
			}
		}
		System.out.println("----change:" + change);
		if (change) {
			// getLayoutParams一直处于最新的更新状态
			LayoutParams lp = (LayoutParams) leftPanel.getLayoutParams();
			lp.width = len;

			if (len <= leftMinWidth) {
				System.out.println("leftViewMinWidth-----------------------");
				rightHandle.setVisibility(View.GONE);
				leftHandle.setX(middlePanel.getRight() + 25);
				atMinWidth = true;
			} else if (len >= leftMaxWidth) {
				System.out.println("leftViewMaxWidth-----------------------");
				leftHandle.setVisibility(View.GONE);
				rightHandle.setX(middlePanel.getLeft() - 25 - handleWidth);
				atMaxWidth = true;
			} else {
				System.out.println("--------------------------------");
				// New layout params take effect only on the next layout pass, so the divider's
				// edges still show the old width; adding vary places the handles 25 px from where
				// the divider will be.
				leftHandle.setX(middlePanel.getRight() + 25 + vary);
				rightHandle.setX(middlePanel.getLeft() - 25 - handleWidth + vary);
				atMinWidth = false;
				atMaxWidth = false;
			}
			leftPanel.setLayoutParams(lp);
			System.out.println("l1.setLayoutParams后");
			System.out.println("l1.getWidth()" + leftPanel.getWidth());
			System.out.println("l2.getWidth()" + middlePanel.getWidth());
			System.out.println("l3.getWidth()" + rightPanel.getWidth());

		}

		// Only transitions are reported. Reaching 0 or the full width fires once, guarded by the
		// snap flags, and moving off a snapped edge fires the matching call with false first. The
		// second argument is true for the left edge.
		if (callback != null) {
			if (len == 0) {
				if (!snappedLeft)
					callback.onSnapChanged(true, true);
				snappedLeft = true;
			} else if (len == rootLayout.getWidth() - middlePanel.getWidth()) {
				if (!snappedRight)
					callback.onSnapChanged(true, false);
				snappedRight = true;
			} else if (snappedLeft && len > 0) {
				callback.onSnapChanged(false, true);
				snappedLeft = false;
			} else if (snappedRight && len < rootLayout.getWidth() - middlePanel.getWidth()) {
				callback.onSnapChanged(false, false);
				snappedRight = false;
			}
		}
	}

	public final void showFullScreen(View rightView) {
		// Clears both panels so views from an earlier layout are detached before the new view is
		// added.
		leftPanel.removeAllViews();
		rightPanel.removeAllViews();

		int side = ViewGroup.LayoutParams.MATCH_PARENT;

		final LayoutParams layoutParams = new LayoutParams(side, side);
		// Stops onInterceptTouchEvent and onTouchEvent from starting a drag while only the right
		// panel shows.
		fullScreen = true;
		leftPanel.setVisibility(View.GONE);
		middlePanel.setVisibility(View.GONE);
		rightPanel.addView(rightView, layoutParams);
		rightPanel.setVisibility(View.VISIBLE);
	}

	public final void showSplit(View leftView, View rightView, int leftWidth) {
		this.leftPanel.removeAllViews();
		rightPanel.removeAllViews();

		LayoutParams leftParams = (LayoutParams) leftPanel.getLayoutParams();
		leftParams.width = leftWidth;
		leftPanel.setLayoutParams(leftParams);

		panelHeight = 600;

		int side = ViewGroup.LayoutParams.MATCH_PARENT;

		final LayoutParams layoutParams = new LayoutParams(side, side);
		fullScreen = false;
		middlePanel.setVisibility(View.VISIBLE);
		leftPanel.addView(leftView, layoutParams);
		rightPanel.addView(rightView, layoutParams);
		leftPanel.setVisibility(View.VISIBLE);
		rightPanel.setVisibility(View.VISIBLE);
	}

	public final void setCallback(SplitterCallback callback) {
		this.callback = callback;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		boolean simpleFling = false;
		// Needs more than flingThreshold px of horizontal travel and a nonzero speed; a shorter
		// flick falls through and returns false.
		if (Math.abs(e1.getX() - e2.getX()) > flingThreshold && Math.abs(velocityX) > 0) {
			ScrollTask scrollTask = new ScrollTask(this, velocityX);
			// Cancelling the earlier timer keeps a pending earlier task from starting; the new
			// task runs with no delay on a fresh timer.
			if (flingTimer != null) {
				flingTimer.cancel();
			}
			flingTimer = new Timer();
			flingTimer.schedule(scrollTask, 0);

			Log.d("AnswerSheetHSplitter", "onFling onFling() velocityX:" + String.valueOf(velocityX));
			
			if (leftHandle != null)
				leftHandle.setVisibility(View.GONE);
			if (rightHandle != null)
				rightHandle.setVisibility(View.GONE);
			middlePanel.setBackgroundColor(appContext.getResources().getColor(R.color.lightGray));

			// Returning true makes onTouchEvent return early on the release, so the snapping there
			// is skipped after a fling.
			simpleFling = true;
		}
		return simpleFling;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// Claims only an ACTION_DOWN inside the divider's band while split and not hidden; once
		// this returns true, the children get a cancel and the rest of the gesture goes to
		// onTouchEvent.
		int action = event.getAction() & MotionEvent.ACTION_MASK;
		return !fullScreen && event.getX() >= (middlePanel.getLeft() - touchMargin)
				&& event.getX() <= (middlePanel.getRight() + touchMargin) && action == MotionEvent.ACTION_DOWN
				&& !hidden;
	}

	@SuppressLint("NewApi")
	@Override
	public boolean onTouchEvent(MotionEvent event) {

		if (gestureDetector == null) {
			gestureDetector = new GestureDetector(getContext(), this);
			gestureDetector.setIsLongpressEnabled(false);
		}
		if (gestureDetector.onTouchEvent(event)) {
			return true;
		}

		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			System.out.println("ACTION_DOWN--->event.getX():" + event.getX());
			// Same band test as onInterceptTouchEvent, repeated because a down can also arrive
			// here when no child consumes it.
			if (!fullScreen && !(event.getX() < middlePanel.getLeft() - touchMargin)
					&& !(event.getX() > middlePanel.getRight() + touchMargin) && !hidden) {

				lastTouchX = (int) event.getX();

				if (rightHandle == null) {
					rightHandle = new ImageView(appContext);
					rightHandle.setImageDrawable(appContext.getResources().getDrawable(
							R.drawable.answer_sheet_splitterbar_right));
					Log.i("AnswerSheetHSplitter",
							"l2.getTop(): " + middlePanel.getTop() + ", l2.getHeight(): " + middlePanel.getHeight()
									+ ", l2.getX(): " + middlePanel.getX() + ", l2.getY(): " + middlePanel.getY());
					rootLayout.addView(rightHandle, handleParams);
				}
				rightHandle.setX(middlePanel.getLeft() - 25 - handleWidth);
				// Vertical position is (top + height - handleHeight) / 2; for example, top 0,
				// height 600 and a 100 px handle give 250, centred on the divider.
				rightHandle.setY((middlePanel.getTop() + middlePanel.getHeight() - handleHeight) / 2);

				if (leftHandle == null) {
					leftHandle = new ImageView(appContext);
					leftHandle.setImageDrawable(appContext.getResources().getDrawable(
							R.drawable.answer_sheet_splitterbar_left));
					rootLayout.addView(leftHandle, handleParams);
				}
				leftHandle.setX(middlePanel.getRight() + 25);
				leftHandle.setY((middlePanel.getTop() + middlePanel.getHeight() - handleHeight) / 2);

				if (!atMinWidth) {
					rightHandle.setVisibility(View.VISIBLE);
				} else {
					rightHandle.setVisibility(View.GONE);
				}

				if (!atMaxWidth) {
					leftHandle.setVisibility(View.VISIBLE);
				} else {
					leftHandle.setVisibility(View.GONE);
				}
				middlePanel.setBackgroundColor(appContext.getResources().getColor(R.color.lightOrange));

				// Seeds the snap flags from the current width so resizeLeft reports only real
				// changes during this drag.
				if (leftPanel.getWidth() == 0) {
					snappedLeft = true;
					snappedRight = false;
				} else if (leftPanel.getWidth() == rootLayout.getWidth() - middlePanel.getWidth()) {
					snappedLeft = false;
					snappedRight = true;
				} else {
					snappedLeft = false;
					snappedRight = false;
				}

			} else {
				System.out.println("onTouchEvent return false!!!");
				return false;
			}

		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			int newTouchX = (int) event.getX();
			// Passes the delta since the previous event, not since the down, so each move resizes
			// by its own step.
			resizeLeft(newTouchX - lastTouchX);
			lastTouchX = newTouchX;

		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			System.out.println("ACTION_UP:" + event.getX());

			if (leftHandle != null)
				leftHandle.setVisibility(View.GONE);
			if (rightHandle != null)
				rightHandle.setVisibility(View.GONE);
			middlePanel.setBackgroundColor(appContext.getResources().getColor(R.color.lightGray));

			// Snap rule on release: at density 2 the snap band is 300 px. With a 1000 px root and
			// a 20 px divider, leftMaxWidth is 980, so a width of 250 becomes 0, 700 becomes 980
			// and 600 stays.
			leftMaxWidth = rootLayout.getWidth() - middlePanel.getWidth() - dpToPx(appContext, leftMinWidth);
			int checkLen = leftPanel.getWidth();
			LayoutParams lp = (LayoutParams) leftPanel.getLayoutParams();
			int checkWidth = dpToPx(appContext, SNAP_DP);
			if (checkLen <= checkWidth) {
				lp.width = 0;
				if (callback != null) {
					callback.onSnapChanged(true, true);
					snappedLeft = true;
				}
			} else if (checkLen >= leftMaxWidth - checkWidth) {
				lp.width = leftMaxWidth;
				if (callback != null) {
					if (lp.width == rootLayout.getWidth() - middlePanel.getWidth()) {
						callback.onSnapChanged(true, false);
						snappedRight = true;
					}
					if (lp.width < rootLayout.getWidth() - middlePanel.getWidth()) {
						callback.onSnapChanged(false, false);
					}
				}
			}
			leftPanel.setLayoutParams(lp);
		}
		// Consuming every event keeps MOVE and UP coming to this view for the rest of the gesture.
		return true;
	}
}
