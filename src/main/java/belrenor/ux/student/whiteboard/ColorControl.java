/*
 * Checkable compound button whose top drawable is a square color swatch. setColor paints a gray
 * border and a fill of the chosen color into one reused bitmap and installs it as the top compound
 * drawable. The checked flag is kept here and merged into the drawable state so state lists can
 * react to it, and disabling clears both pressed and checked. showColorTip and showPopup replace
 * any earlier popup with a new text view and record the screen height and this view's screen
 * location. Once a popup exists, onTouchEvent posts popupRunnable 300 ms after a press and removes
 * it and dismisses the popup on release, cancel or an outside touch.
 */
package belrenor.ux.student.whiteboard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.Checkable;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import belrenor.classroom.client.R;

public class ColorControl extends CompoundButton implements Checkable
{
    /**
     * Added to the drawable state whenever checked is true.
     */
    private static final int[] checkedStateSet = new int[] { android.R.attr.state_checked };
    private Paint sparePaint;
    private Bitmap previewBitmap;
    private int spareInt1;
    private int spareInt2;
    private Handler handler;
    private ColorControlPopupRunnable popupRunnable;
    /**
     * Stays null until showColorTip or showPopup runs; until then onTouchEvent adds nothing to
     * default handling.
     */
    PopupWindow popup;
    int[] screenLocation;
    int screenHeight;
    /**
     * -65536 is 0xFFFF0000, opaque red, the first swatch color.
     */
    private int color = -65536;
    private Paint fillPaint = null;
    private Paint strokePaint = null;
    private int borderColor = Color.rgb(130, 130, 130);
    /**
     * Swatch side in pixels. The constructor replaces it with the dp32 dimension and sets height
     * equal to it.
     */
    private int width = 32;
    private int height = 32;
    private boolean checked = false;
    /**
     * One bitmap is reused by every setColor call; its size is fixed when the constructor creates
     * it.
     */
    private Bitmap swatchBitmap;
    
    public ColorControl(final Context context) {
        this(context, null);
    }
    
    public ColorControl(final Context context, final AttributeSet set) {
        this(context, set, android.R.attr.buttonStyle);
    }
    
    public ColorControl(final Context context, final AttributeSet set, final int n) {
        super(context, set, n);
        this.setTextColor(context.getResources().getColorStateList(R.color.button_style1));
        this.width = context.getResources().getDimensionPixelSize(R.dimen.dp32);
        this.height = this.width;
        (this.fillPaint = new Paint()).setStyle(Paint.Style.FILL);
        this.fillPaint.setColor(this.color);
        (this.strokePaint = new Paint()).setStyle(Paint.Style.STROKE);
        this.strokePaint.setColor(this.borderColor);
        this.strokePaint.setStrokeWidth(2.0f);
        new Paint(Paint.ANTI_ALIAS_FLAG);
        // Created after width is resolved so the bitmap matches the dimension; both paints exist
        // before setColor draws with them.
        this.swatchBitmap = Bitmap.createBitmap(this.width, this.height, Bitmap.Config.ARGB_8888);
        this.setColor(this.color);
    }
    
    private int getColor() {
        return this.color;
    }
    
    private void setPreviewBitmap(final Bitmap previewBitmap) {
    }
    
    private void showPopup(final String s) {
        if (this.popup != null) {
            this.popup.dismiss();
            this.popup = null;
        }
        final TextView textView = new TextView(this.getContext());
        textView.setText(s);
        textView.setTextColor(this.getContext().getResources().getColorStateList(R.color.button_style1));
        textView.setBackgroundDrawable(this.getContext().getResources().getDrawable(R.drawable.popup_full_bright));
        // -2 is WRAP_CONTENT on both axes, so the popup sizes itself to the text.
        this.popup = new PopupWindow(textView, -2, -2);
        // The handler and runnable are created once and then reused, so onTouchEvent removes the
        // same callback it posted.
        if (this.handler == null) {
            this.handler = new Handler();
        }
        if (this.popupRunnable == null) {
            this.popupRunnable = new ColorControlPopupRunnable(this, (byte)0);
        }
        this.screenHeight = ((WindowManager)this.getContext().getSystemService("window")).getDefaultDisplay().getHeight();
        this.screenLocation = new int[2];
        this.getLocationOnScreen(this.screenLocation);
    }
    
    public final void setColor(final int color) {
        this.color = color;
        this.fillPaint.setColor(this.color);
        final Canvas canvas = new Canvas(this.swatchBitmap);
        // The border is stroked at 2 px around (2,2) to (width-2, height-2), then the fill covers
        // (3,3) to (width-3, height-3). At a 32 px side, that is a frame at 2 to 30 around a fill
        // from 3 to 29.
        canvas.drawRect(2.0f, 2.0f, this.width - 3 + 1, this.height - 3 + 1, this.strokePaint);
        canvas.drawRect(3.0f, 3.0f, this.width - 3, this.height - 3, this.fillPaint);
        final Drawable drawable = new BitmapDrawable(this.getResources(), this.swatchBitmap);
        // Both bounds use width; the constructor set height equal to width.
        drawable.setBounds(0, 0, this.width, this.width);
        super.setCompoundDrawables(null, drawable.mutate(), null, null);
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
        textView.setBackgroundDrawable(this.getContext().getResources().getDrawable(R.drawable.popup_full_bright));
        this.popup = new PopupWindow(textView, -2, -2);
        if (this.handler == null) {
            this.handler = new Handler();
        }
        if (this.popupRunnable == null) {
            this.popupRunnable = new ColorControlPopupRunnable(this, (byte)0);
        }
        this.screenHeight = ((WindowManager)this.getContext().getSystemService("window")).getDefaultDisplay().getHeight();
        this.screenLocation = new int[2];
        this.getLocationOnScreen(this.screenLocation);
    }
    
    @Override
    public boolean isChecked() {
        return this.checked;
    }
    
    @Override
    public int[] onCreateDrawableState(final int n) {
        // Asks for one extra slot so mergeDrawableStates has room to add state_checked.
        final int[] onCreateDrawableState = super.onCreateDrawableState(n + 1);
        if (this.isChecked()) {
            mergeDrawableStates(onCreateDrawableState, ColorControl.checkedStateSet);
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
                    // The runnable fires after a 300 ms hold; an up, cancel or outside event
                    // before then removes the pending post.
                    this.handler.postDelayed(this.popupRunnable, 300L);
                    break;
                }
            }
        }
        return super.onTouchEvent(motionEvent);
    }
    
    @Override
    public void setChecked(final boolean checked) {
        // Refreshes only on a change, so onCreateDrawableState picks up the new flag.
        if (this.checked != checked) {
            this.checked = checked;
            this.refreshDrawableState();
        }
    }
    
    @Override
    public void setEnabled(final boolean enabled) {
        // A disabled control is shown neither pressed nor checked.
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
