/*
 * Image button that shows a square color swatch as its image and keeps its own checked flag.
 * setColor paints a gray 2 px border and a fill of the chosen color into one reused bitmap, then
 * sets that bitmap as the button image. The checked flag is merged into the drawable state, and
 * disabling clears both pressed and checked. showColorTip and showPopup replace any earlier popup
 * with a new text view and record the screen height and this view's screen location. Once a popup
 * exists, touch events post popupRunnable after a 300 ms press and cancel it on release.
 */
package belrenor.ux.student.whiteboard;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.Checkable;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import belrenor.classroom.client.R;
import belrenor.common.AppConfig;

public class ColorControl_For_Quiz extends ImageButton implements Checkable
{
    /**
     * State merged into the drawable state while checked is true.
     */
    private static final int[] checkedStateSet = new int[] { android.R.attr.state_checked };
    private int spareInt1;
    private int spareInt2;
    private Handler handler;
    private ColorQuizPopupRunnable popupRunnable;
    /**
     * Null until showColorTip or showPopup creates it; onTouchEvent ignores the popup logic until
     * then.
     */
    PopupWindow popup;
    int[] screenLocation;
    int screenHeight;
    /**
     * -65536 is 0xFFFF0000, opaque red, painted by the constructor.
     */
    private int color = -65536;
    private Paint fillPaint = null;
    private Paint strokePaint = null;
    private int borderColor = Color.rgb(130, 130, 130);
    /**
     * 32 dp in pixels, taken from the density in AppConfig.displayMetrics, which must be set
     * before any instance is built. For example, density 2.0 gives 64, and the int cast drops any
     * fraction.
     */
    private int width = (int)(AppConfig.displayMetrics.density * 32.0f);
    private int height = (int)(AppConfig.displayMetrics.density * 32.0f);
    private boolean checked = false;
    private Bitmap swatchBitmap;
    
    public ColorControl_For_Quiz(final Context context) {
        this(context, null);
    }
    
    public ColorControl_For_Quiz(final Context context, final AttributeSet set) {
        this(context, set, android.R.attr.buttonStyle);
    }
    
    public ColorControl_For_Quiz(final Context context, final AttributeSet set, final int n) {
        super(context, set, n);
        this.fillPaint = new Paint();
        this.fillPaint.setStyle(Paint.Style.FILL);
        this.fillPaint.setColor(this.color);
        (this.strokePaint = new Paint()).setStyle(Paint.Style.STROKE);
        this.strokePaint.setColor(this.borderColor);
        this.strokePaint.setStrokeWidth(2.0f);
        // Sized from width and height, which the field initializers have already set when this
        // line runs.
        this.swatchBitmap = Bitmap.createBitmap(this.width, this.height, Bitmap.Config.ARGB_8888);
        this.setColor(this.color);
    }
    
    private int getColor() {
        return this.color;
    }
    
    @SuppressLint("NewApi")
    private void showPopup(final String text) {
        if (this.popup != null) {
            this.popup.dismiss();
            this.popup = null;
        }
        final TextView textView = new TextView(this.getContext());
        textView.setText(text);
        textView.setTextColor(this.getContext().getResources().getColorStateList(R.color.button_style1));
        // setBackground exists from API level 16; older releases take setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= 16) {
            textView.setBackground(this.getContext().getResources().getDrawable(R.drawable.popup_full_bright));
        }
        else {
            textView.setBackgroundDrawable(this.getContext().getResources().getDrawable(R.drawable.popup_full_bright));
        }
        // -2 means WRAP_CONTENT, so the popup fits the text.
        this.popup = new PopupWindow(textView, -2, -2);
        if (this.handler == null) {
            this.handler = new Handler();
        }
        // Created once and reused, so later removeCallbacks calls find the runnable that was
        // posted.
        if (this.popupRunnable == null) {
            this.popupRunnable = new ColorQuizPopupRunnable(this, (byte)0);
        }
        final WindowManager windowManager = (WindowManager)this.getContext().getSystemService("window");
        final Point point = new Point();
        // getSize fills the point with the display size in pixels; only the height is kept.
        windowManager.getDefaultDisplay().getSize(point);
        this.screenHeight = point.y;
        this.screenLocation = new int[2];
        this.getLocationOnScreen(this.screenLocation);
    }
    
    public final void setColor(final int color) {
        this.color = color;
        this.fillPaint.setColor(this.color);
        final Canvas canvas = new Canvas(this.swatchBitmap);
        // The 2 px border is stroked around (2,2) to (width-2, height-2), then the fill covers
        // (3,3) to (width-3, height-3). At width 64, that is a frame at 2 to 62 around a fill from
        // 3 to 61.
        canvas.drawRect(2.0f, 2.0f, this.width - 3 + 1, this.height - 3 + 1, this.strokePaint);
        canvas.drawRect(3.0f, 3.0f, this.width - 3, this.height - 3, this.fillPaint);
        // The same bitmap object is handed over on every call, since it is redrawn in place.
        this.setImageBitmap(this.swatchBitmap);
    }
    
    /**
     * Same setup as showPopup, with the shareboard_color string as the popup text.
     */
    public final void showColorTip(final int n) {
        final String string = this.getContext().getResources().getString(R.string.shareboard_color);
        if (this.popup != null) {
            this.popup.dismiss();
            this.popup = null;
        }
        final TextView textView = new TextView(this.getContext());
        textView.setText(string);
        textView.setTextColor(this.getContext().getResources().getColorStateList(R.color.button_style1));
        if (Build.VERSION.SDK_INT >= 16) {
            textView.setBackground(this.getContext().getResources().getDrawable(R.drawable.popup_full_bright));
        }
        else {
            textView.setBackgroundDrawable(this.getContext().getResources().getDrawable(R.drawable.popup_full_bright));
        }
        this.popup = new PopupWindow(textView, -2, -2);
        if (this.handler == null) {
            this.handler = new Handler();
        }
        if (this.popupRunnable == null) {
            this.popupRunnable = new ColorQuizPopupRunnable(this, (byte)0);
        }
        final WindowManager windowManager = (WindowManager)this.getContext().getSystemService("window");
        final Point point = new Point();
        windowManager.getDefaultDisplay().getSize(point);
        this.screenHeight = point.y;
        this.screenLocation = new int[2];
        this.getLocationOnScreen(this.screenLocation);
    }
    
    @Override
    public boolean isChecked() {
        return this.checked;
    }
    
    @Override
    public int[] onCreateDrawableState(final int n) {
        // One extra slot leaves room for state_checked in mergeDrawableStates.
        final int[] onCreateDrawableState = super.onCreateDrawableState(n + 1);
        if (this.isChecked()) {
            mergeDrawableStates(onCreateDrawableState, ColorControl_For_Quiz.checkedStateSet);
        }
        return onCreateDrawableState;
    }
    
    @Override
    public boolean onTouchEvent(final MotionEvent motionEvent) {
        if (this.popup != null) {
            switch (motionEvent.getAction()) {
                default: {
                    break;
                }
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_OUTSIDE: {
                    this.handler.removeCallbacks(this.popupRunnable);
                    this.popup.dismiss();
                    break;
                }
                case MotionEvent.ACTION_UP: {
                    this.handler.removeCallbacks(this.popupRunnable);
                    this.popup.dismiss();
                    break;
                }
                case MotionEvent.ACTION_DOWN: {
                    this.getLocationOnScreen(this.screenLocation);
                    // The runnable runs after a 300 ms hold unless an up, cancel or outside event
                    // removes it first.
                    this.handler.postDelayed(this.popupRunnable, 300L);
                    break;
                }
            }
        }
        return super.onTouchEvent(motionEvent);
    }
    
    @Override
    public void setChecked(final boolean checked) {
        // Refreshes the drawable state only when the flag really changes.
        if (this.checked != checked) {
            this.checked = checked;
            this.refreshDrawableState();
        }
    }
    
    @Override
    public void setEnabled(final boolean enabled) {
        // A disabled button is shown neither pressed nor checked.
        if (!enabled) {
            this.setPressed(false);
            this.setChecked(false);
        }
        super.setEnabled(enabled);
    }
    
    @Override
    public void toggle() {
    }
}
