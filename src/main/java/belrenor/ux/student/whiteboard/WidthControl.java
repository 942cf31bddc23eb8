/*
 * CompoundButton that shows a line-width picker icon: four horizontal bars of growing thickness
 * drawn into an off-screen bitmap, with the selected bar filled. The constructor reads dimension
 * resources and builds the paints, the bitmap and the four bar rectangles. It then calls
 * setSelectedSegment, which redraws the bitmap and sets it as the top compound drawable. showPopup
 * and showSizePopup build a text PopupWindow along with the handler and delayed task. Once a popup
 * exists, onTouchEvent posts that task 300 ms after a press, and cancels it and dismisses the
 * popup when the touch ends. The checked state lives in its own field, changes only through
 * setChecked, and is reported as state_checked.
 */
package belrenor.ux.student.whiteboard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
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

/**
 * The UI component used to select line width.
 * 
 */
public final class WidthControl extends CompoundButton implements Checkable
{

	/**
	 * Merged into the drawable state while checked, so state-dependent drawables and colors can
	 * react to it.
	 */
	private static final int[] CHECKED_STATE = new int[] { android.R.attr.state_checked };

    /** The painters used to draw on this width selection button. */
    private Paint outlinePaint = null;
    private Paint fillPaint = null;
    /**
     * DST_OUT with an opaque color erases whatever it covers, so drawPaint with it clears the
     * whole bitmap to transparent before each redraw.
     */
    private Paint clearPaint = null;

    /** The view content. */
    private Drawable iconDrawable;
    /**
     * One bitmap of iconWidth by iconHeight pixels in ARGB_8888, reused for every redraw.
     */
    private Bitmap iconBitmap;

    private int selectedIndex = 0;
    private int reserved;

    /** Whether the line width value is set (checked). */
    private boolean checked = false;

    /** The icon size and the insets and gap for line width values. */
    private int iconWidth;
    private int iconHeight;
    private int inset;
    private int topOffset;
    private int gap;

    private WidthControlPopupRunnable popupTask;
    private Handler handler;
    /**
     * Null until showPopup or showSizePopup runs; onTouchEvent does nothing extra while it is
     * null.
     */
    PopupWindow popup;
    int[] popupLocation;
    int popupHeight;
    /**
     * Bars run from thinnest (index 0) to thickest (index 3); the index passed to
     * setSelectedSegment counts into this array.
     */
    private Rect[] segmentRects = new Rect[4];

    public WidthControl(Context context){
        this(context, null);
    }

    public WidthControl(Context context, AttributeSet attrs){
        this(context, attrs, android.R.attr.buttonStyle);
    }

    public WidthControl(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        setTextColor(context.getResources().getColorStateList(R.color.button_style1));
        // Pixel size of dp1, kept as a float and used as the unit for the bar heights below.
        float densityScale =
                context.getResources().getDimensionPixelSize(R.dimen.dp1);
        iconWidth =
                context.getResources().getDimensionPixelSize(R.dimen.dp32);
        // The icon is square.
        iconHeight = iconWidth;
        inset =
                context.getResources().getDimensionPixelSize(R.dimen.dp1);
        topOffset =
                context.getResources().getDimensionPixelSize(R.dimen.dp6);
        gap =
                context.getResources().getDimensionPixelSize(R.dimen.dp3);

        outlinePaint = new Paint();
        outlinePaint.setStrokeWidth(1f);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setColor(Color.BLACK);
        outlinePaint.setAntiAlias(true);

        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.BLACK);
        fillPaint.setAntiAlias(true);
        
        clearPaint = new Paint();
        clearPaint.setColor(Color.BLACK);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        iconBitmap = Bitmap.
                createBitmap(iconWidth, iconHeight, Bitmap.Config.ARGB_8888);

        // Each bar's top is the previous bottom plus gap, and its bottom adds 2, 3, 4 or 5 units
        // of densityScale. If dp1, dp3, dp6 and dp32 give 2, 6, 12 and 64 pixels, the bars span y
        // 0-4, 10-16, 22-30 and 36-46 before the shift below, each from 2 to 62 in x.
        segmentRects[0] = new Rect(
                inset, 0, iconWidth - inset, (int)(densityScale * 2));
        segmentRects[1] = new Rect(inset, segmentRects[0].bottom + gap,
                iconWidth - inset,
                segmentRects[0].bottom + (int)(densityScale * 3) + gap);
        segmentRects[2] = new Rect(
                inset, segmentRects[1].bottom + gap,
                iconWidth - inset,
                segmentRects[1].bottom + (int)(densityScale * 4) + gap);
        segmentRects[3] = new Rect(
                inset, segmentRects[2].bottom + gap,
                iconWidth - inset,
                segmentRects[2].bottom + (int)(densityScale * 5) + gap);

        // Shifts every bar down by topOffset. In the example above the bars end up at 12-16,
        // 22-28, 34-42 and 48-58, inside the 64-pixel icon.
        for (int i = 0; i < 4; i++)
            segmentRects[i].offset(0, topOffset);

        // Must run last, because it draws with the bitmap, paints and rectangles built above.
        setSelectedSegment(selectedIndex);
    }

    /**
     * Reloads the inset and gap dimensions.
     * @param context
     */
    private void loadDimens(Context context)
    {
        // Reads the same three resources the constructor uses; only the inset, topOffset and gap
        // fields change.
        inset =
                context.getResources().getDimensionPixelSize(R.dimen.dp1);
        topOffset =
                context.getResources().getDimensionPixelSize(R.dimen.dp6);
        gap =
                context.getResources().getDimensionPixelSize(R.dimen.dp3);
    }
    
    /**
     * Select the given width segment and redraw the icon.
     * @param index
     */
    public final void setSelectedSegment(int index)
    {
        // Any index outside 0-3 is stored as given and draws all four bars outlined, with none
        // filled.
        selectedIndex = index;
        Canvas canvas = new Canvas(iconBitmap);
        canvas.drawPaint(clearPaint);
        for (int i = 0; i < 4; i++)
        {
            RectF segmentRect = new RectF(segmentRects[i]);
            if (i == selectedIndex)
                canvas.drawRoundRect(segmentRect, .5f, .5f, fillPaint);
            canvas.drawRoundRect(segmentRect, .5f, .5f, outlinePaint);
        }
        // Each call makes a new drawable wrapping the same bitmap. setCompoundDrawables uses the
        // drawable's current bounds, so setBounds is required. mutate gives the drawable state
        // that is not shared with other drawables from the same source.
        iconDrawable = new BitmapDrawable(getResources(), iconBitmap);
        iconDrawable.setBounds(0, 0, iconWidth, iconWidth);
        iconDrawable = iconDrawable.mutate();
        // Placed in the top slot, above the button text.
        super.setCompoundDrawables(null, iconDrawable, null, null);
    }

    /**
     * Prepare the popup showing the given text.
     */
    private void showPopup(String paramString)
    {
        // Only one popup per control: a previous popup is dismissed and dropped before a new one
        // is built.
        if (popup != null)
        {
            popup.dismiss();
            popup = null;
        }
        TextView textView = new TextView(getContext());
        textView.setText(paramString);
        textView.setTextColor(
                getContext().getResources().getColorStateList(
                        R.color.button_style1));
        textView.setBackgroundDrawable(
                getContext().getResources().getDrawable(
                        R.drawable.popup_full_bright));
        // -2 is WRAP_CONTENT for both width and height, so the popup sizes itself to the text.
        popup = new PopupWindow(textView, -2, -2);

        // The handler and the delayed task are created once, then reused by later calls and by
        // onTouchEvent.
        if (handler == null)
            handler = new Handler();
        if (popupTask == null)
            popupTask =
                new WidthControlPopupRunnable(this, (byte) 0);

        WindowManager wm = (WindowManager) getContext().getSystemService(
                Context.WINDOW_SERVICE);
        // Display height in pixels, stored along with the view's current screen position.
        popupHeight = wm.getDefaultDisplay().getHeight();
        popupLocation = new int[2];
        getLocationOnScreen(popupLocation);
    }

    /**
     * Prepare the popup showing the meaning of line width.
     */
    public final void showSizePopup(int paramInt)
    {
        // Same steps as showPopup, with the text taken from the shareboard_size string.
        String paramString =
            getContext().
                getResources().
                    getString(R.string.shareboard_size);
        if (popup != null)
        {
            popup.dismiss();
            popup = null;
        }
        TextView textView = new TextView(getContext());
        textView.setText(paramString);
        textView.setTextColor(
                getContext().getResources().getColorStateList(
                        R.color.button_style1));
        textView.setBackgroundDrawable(
                getContext().getResources().getDrawable(
                        R.drawable.popup_full_bright));
        popup = new PopupWindow(textView, -2, -2);

        if (handler == null)
            handler = new Handler();
        if (popupTask == null)
            popupTask =
                new WidthControlPopupRunnable(this, (byte) 0);

        WindowManager wm =
                (WindowManager) getContext()
                    .getSystemService(Context.WINDOW_SERVICE);
        popupHeight = wm.getDefaultDisplay().getHeight();
        popupLocation = new int[2];
        getLocationOnScreen(popupLocation);
    }

    @Override
    public final boolean isChecked()
    {
        return this.checked;
    }

        @Override
        public final int[] onCreateDrawableState(int extraSpace)
        {
            // One extra slot is requested so mergeDrawableStates has room for state_checked.
            final int[] drawableState =
                super.onCreateDrawableState(extraSpace + 1);
            if (isChecked())
                mergeDrawableStates(drawableState, CHECKED_STATE);
            return drawableState;
        }

        @Override
        public final boolean onTouchEvent(MotionEvent motionEvent)
        {
            // Once a popup exists, the handler and task also exist, since all three are built in
            // the same call. A press re-reads the screen position and schedules the task after 300
            // ms. Release, cancel or an outside touch removes any pending run and dismisses the
            // popup. The event always reaches the superclass as well.
            if (this.popup != null)
                switch (motionEvent.getAction())
                {
                case MotionEvent.ACTION_DOWN:
                    getLocationOnScreen(popupLocation);
                    handler.postDelayed(popupTask, 300L);
                    break;
                case MotionEvent.ACTION_UP:
                    handler.removeCallbacks(popupTask);
                    this.popup.dismiss();
                    break;
                case MotionEvent.ACTION_CANCEL:
                    handler.removeCallbacks(popupTask);
                    this.popup.dismiss();
                    break;
                case MotionEvent.ACTION_OUTSIDE:
                    handler.removeCallbacks(popupTask);
                    this.popup.dismiss();
                }
            return super.onTouchEvent(motionEvent);
        }
  
    @Override
    public final void setChecked(boolean paramBoolean)
    {
        // Refreshes the drawable state only when the value actually changes.
        if (this.checked != paramBoolean)
        {
            this.checked = paramBoolean;
            refreshDrawableState();
        }
    }

    @Override
    public final void setEnabled(boolean paramBoolean)
    {
        // Disabling also clears the pressed and checked states; enabling leaves checked as it is.
        if (!paramBoolean)
        {
            setPressed(false);
            setChecked(false);
        }
        super.setEnabled(paramBoolean);
    }

    /**
     * Left empty, so CompoundButton's click handling, which calls toggle, does not flip the
     * checked state; only setChecked changes it.
     */
    @Override
    public final void toggle()
    {
    }
}
