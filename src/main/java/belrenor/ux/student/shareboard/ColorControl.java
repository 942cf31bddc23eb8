/*
 * Shows the current drawing colour as a compound button: a filled rectangle inset 8 pixels from
 * each edge, with an optional bitmap tucked into its bottom-right corner. showColorTip builds a
 * text popup, the Handler and a ColorPopupRunnable, and records the screen height and this view's
 * screen position. Until it has run, onTouchEvent only does the default button handling. After it,
 * a press posts the runnable with a 300 ms delay, and a release, cancel or outside touch withdraws
 * it and dismisses the popup.
 */
package belrenor.ux.student.shareboard;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Display;
import android.view.MotionEvent;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import belrenor.classroom.client.R;

public class ColorControl extends CompoundButton {
	/**
	 * fillPaint is created only by the two-argument constructor, the one used for XML inflation,
	 * so setColor and onDraw expect the view to be built that way.
	 */
	private int color = Color.BLACK;
	private Paint fillPaint = null;
	private Paint bitmapPaint = null;
	private Bitmap image = null;
	/**
	 * locationOnScreen, popupWindow and screenHeight are package-visible, and ColorPopupRunnable
	 * is handed this control when it is created.
	 */
	int[] locationOnScreen;
	PopupWindow popupWindow;
	private ColorPopupRunnable popupRunnable;
	int screenHeight;
	private Handler handler;
	
	public ColorControl(Context context) {
		super(context);
	}

	public ColorControl(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClickable(true);
		fillPaint = new Paint();
		fillPaint.setStyle(Paint.Style.FILL);
		fillPaint.setColor(color);
		bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	}

	public ColorControl(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	private int getColor() {
		return color;
	}

	public final void setColor(int value) {
		color = value;
		fillPaint.setColor(color);
		// invalidate repaints the swatch with the new colour at once; setImage does not
		// invalidate, so a new bitmap shows on the next redraw.
		invalidate();
	}

	public final void setImage(Bitmap image) {
		this.image = image;
	}
	
	private void showPopup(String message) {
		if (popupWindow != null) {
			popupWindow.dismiss();
			popupWindow = null;
		}
		TextView textView = new TextView(getContext());
		textView.setText(message);
		ColorStateList colorStateList = getContext().getResources().getColorStateList(R.color.button_style1);
		textView.setTextColor(colorStateList);
		Drawable popupFullDrawable = getContext().getResources().getDrawable(R.drawable.popup_full_bright);
		textView.setBackgroundDrawable(popupFullDrawable);
		popupWindow = new PopupWindow(textView, LayoutParams.WRAP_CONTENT,  
                LayoutParams.WRAP_CONTENT);
		if (handler == null) {
			handler = new Handler();
		}
		if (popupRunnable == null) {
			popupRunnable = new ColorPopupRunnable(this);
		}
		WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		screenHeight = display.getHeight();
		locationOnScreen = new int[2];
		getLocationOnScreen(locationOnScreen);
	}
	public final void showColorTip(int id) {
		String tip = getContext().getResources().getString(R.string.shareboard_color);
		// Any earlier popup is dismissed and dropped before a new one replaces it.
		if (popupWindow != null) {
			popupWindow.dismiss();
			popupWindow = null;
		}
		TextView textView = new TextView(getContext());
		textView.setText(tip);
		ColorStateList colorStateList = getContext().getResources().getColorStateList(R.color.button_style1);
		textView.setTextColor(colorStateList);
		Drawable popupFullDrawable = getContext().getResources().getDrawable(R.drawable.popup_full_bright);
		textView.setBackgroundDrawable(popupFullDrawable);
		popupWindow = new PopupWindow(textView, LayoutParams.WRAP_CONTENT,  
                LayoutParams.WRAP_CONTENT);
		// The Handler and runnable are made on the first call and reused by later calls.
		if (handler == null) {
			handler = new Handler();
		}
		if (popupRunnable == null) {
			popupRunnable = new ColorPopupRunnable(this);
		}
		WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		screenHeight = display.getHeight();
		// A fresh two-element array receives the view's x and y on screen; onTouchEvent refreshes
		// it on each press in case the view has moved.
		locationOnScreen = new int[2];
		getLocationOnScreen(locationOnScreen);
	}
	@Override
	protected void onDraw(Canvas canvas) {
		int width = getWidth();
		int height = getHeight();
		// Example for a 60×60 control with a 16×16 image: the fill covers (8,8)-(52,52); the image
		// rect starts as (44,44)-(60,60) and the offset moves it to (36,36)-(52,52), so the
		// bitmap's bottom-right corner meets the fill's.
		RectF rect = new RectF(8.0f, 8.0f, width - 8, height - 8);
		canvas.drawRect(rect, fillPaint);
		if (image != null) {
			Rect srcRect = new Rect(0, 0, image.getWidth(), image.getHeight());
			rect.setEmpty();
			rect.left = width - image.getWidth();
			rect.top = height - image.getHeight();
			rect.right = width;
			rect.bottom = height;
			rect.offset(-8, -8);
			canvas.drawBitmap(image, srcRect, rect, bitmapPaint);
		}
		super.onDraw(canvas);
	}
	
	private int popupX;
	private int popupY;
	@Override
    public boolean onTouchEvent(MotionEvent event) {
		// popupWindow is set only in the same calls that set handler and popupRunnable, so both
		// are non-null inside this branch.
		if (popupWindow != null) {
			switch (event.getAction()) {
	        case MotionEvent.ACTION_DOWN: {
	        	getLocationOnScreen(locationOnScreen);
	        	// The runnable runs only if the finger stays down for 300 ms; an earlier
	        	// ACTION_UP, cancel or outside touch removes it first.
	        	handler.postDelayed(popupRunnable, 300);
	            break;
	       }
	       case MotionEvent.ACTION_UP:
	       {
	           handler.removeCallbacks(popupRunnable);	    	   
	           popupWindow.dismiss();	    	   
	           break;
	       }
	        case MotionEvent.ACTION_CANCEL: {
	        	handler.removeCallbacks(popupRunnable);
	        	popupWindow.dismiss();
	        	break;
	        }
	        case MotionEvent.ACTION_OUTSIDE: {
	        	handler.removeCallbacks(popupRunnable);
	        	popupWindow.dismiss();
	        	break;
	        }
	        default: {
	        	break;
	        }
			}
		}
       // super still handles every event, so clicking and toggling work whether or not a popup was
       // prepared.
       return super.onTouchEvent(event);
    }
}
