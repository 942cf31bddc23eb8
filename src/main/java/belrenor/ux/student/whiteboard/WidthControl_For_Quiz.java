/*
 * Line-width picker built on ImageButton: four bars of growing height are drawn into a bitmap,
 * with the selected bar filled, and shown through setImageBitmap. Sizes come from
 * AppConfig.displayMetrics.density in field initializers. Those initializers run before the
 * constructor body, which builds the paints, bitmap and bar rectangles and then calls
 * setSelectedSegment. showPopup and showSizePopup build a text PopupWindow plus a handler and
 * delayed task, choosing the background setter by SDK level. onTouchEvent then posts the task 300
 * ms after a press, and cancels it and dismisses the popup when the touch ends. Checked state is
 * held in its own field and reported as state_checked.
 */
package belrenor.ux.student.whiteboard;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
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

/**
 * The UI component used to select line width.
 * 
 */
public final class WidthControl_For_Quiz extends ImageButton implements Checkable{

    /**
     * Appended to the drawable state while the control is checked.
     */
    private static final int[] CHECKED_STATE = new int[] { android.R.attr.state_checked };

    /** The painters used to draw on this width selection button. */
    private Paint outlinePaint = null;
    private Paint fillPaint = null;
    /**
     * Drawing with DST_OUT and an opaque color erases the destination, which clears the bitmap to
     * transparent.
     */
    private Paint clearPaint = null;

    /** The insets and gap for line width values. */
    private final int inset = (int) ((1.0f * AppConfig.displayMetrics.density) + 0.5);
    private final int topOffset = (int) ((6.0f * AppConfig.displayMetrics.density) + 0.5);
    private final int gap = (int) ((3.0f * AppConfig.displayMetrics.density) + 0.5);

    private int selectedIndex = 0;
    private int reserved;

    /**
     * Bars run from thinnest (0) to thickest (3) and are indexed by setSelectedSegment.
     */
    private Rect[] segmentRects = new Rect[4];

    /** Whether the line width value is set (checked). */
    private boolean checked = false;

    /** The view content. */
    private Bitmap iconBitmap;

    /** The icon size. */
    private int iconWidth = (int) (32 * AppConfig.displayMetrics.density);
    /**
     * Unlike the insets, the icon size is truncated rather than rounded, giving 48 by 48 at
     * density 1.5.
     */
    private int iconHeight = (int) (32 * AppConfig.displayMetrics.density);

    private WidthQuizPopupRunnable popupTask;
    private Handler handler;
    /**
     * Null until showPopup or showSizePopup runs; onTouchEvent acts on the popup only while it is
     * set.
     */
    PopupWindow popup;
    int[] popupLocation;
    int popupHeight;

    public WidthControl_For_Quiz(Context context){
        this(context, null);
    }

    public WidthControl_For_Quiz(Context context, AttributeSet attrs){
        this(context, attrs, android.R.attr.buttonStyle);
    }

    public WidthControl_For_Quiz(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);

        outlinePaint = new Paint();
        outlinePaint.setStrokeWidth(1f);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setColor(Color.BLACK);
        outlinePaint.setAntiAlias(true);

        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.BLACK);

        clearPaint = new Paint();
        clearPaint.setColor(Color.BLACK);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        iconBitmap = Bitmap.
                createBitmap(iconWidth, iconHeight, Bitmap.Config.ARGB_8888);


        // Each top is the previous bottom plus gap, and each bottom adds 2, 3, 4 or 5 times
        // density, then truncates. At density 1.5 the bars span y 0-3, 8-12, 17-23 and 28-35, and
        // x 2-46.
        segmentRects[0] = new Rect(
                inset, 0, iconWidth - inset, (int)( 2 * AppConfig.displayMetrics.density));
        segmentRects[1] = new Rect(inset, segmentRects[0].bottom + gap,
                iconWidth - inset,
                (int)(segmentRects[0].bottom + (3 * AppConfig.displayMetrics.density) + gap));
        segmentRects[2] = new Rect(
                inset, segmentRects[1].bottom + gap,
                iconWidth - inset,
                (int)(segmentRects[1].bottom + (4 * AppConfig.displayMetrics.density) + gap));
        segmentRects[3] = new Rect(
                inset, segmentRects[2].bottom + gap,
                iconWidth - inset,
                (int)(segmentRects[2].bottom + (5 * AppConfig.displayMetrics.density) + gap));

        // Moves every bar down by topOffset. At density 1.5 this gives 9-12, 17-21, 26-32 and
        // 37-44, inside the 48-pixel icon.
        for (int i = 0; i < 4; i++)
            segmentRects[i].offset(0, topOffset);

        // Runs last because it needs the paints, bitmap and rectangles built above.
        setSelectedSegment(selectedIndex);
    }

    
    /**
     * Prepare the popup showing the given text.
     */
    @SuppressLint("NewApi")
	private void showPopup(String paramString)
    {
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
        // setBackground exists from API 16 on, and older versions use setBackgroundDrawable. The
        // check is why the NewApi lint warning is suppressed on this method.
        if (Build.VERSION.SDK_INT >= 16)
        {
            textView.setBackground(
                    getContext().getResources().getDrawable(
                            R.drawable.popup_full_bright));
        }
        else
        {
            textView.setBackgroundDrawable(
                    getContext().getResources().getDrawable(
                            R.drawable.popup_full_bright));
        }
        // -2 means WRAP_CONTENT in both directions, so the popup fits its text.
        popup = new PopupWindow(textView, -2, -2);

        // The handler and task are built once, then reused by later calls and by onTouchEvent.
        if (handler == null)
            handler = new Handler();
        if (popupTask == null)
            popupTask =
                new WidthQuizPopupRunnable(this, (byte) 0);

        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Point size = new Point();
        wm.getDefaultDisplay().getSize(size);
        // Display height in pixels from Display.getSize, stored with the view's current screen
        // position.
        popupHeight = size.y;
        popupLocation = new int[2];
        getLocationOnScreen(popupLocation);
    }
    
    /**
     * Select the given width segment and redraw the icon.
     * @param index
     */
    public final void setSelectedSegment(int index)
    {
        // An out-of-range index is stored as given and leaves every bar unfilled.
        selectedIndex = index;
        Canvas canvas = new Canvas(iconBitmap);
        canvas.drawPaint(clearPaint);
        for (int i = 0; i < 4; i++)
        {
            if (i == selectedIndex)
                canvas.drawRect(segmentRects[i], fillPaint);
            // The outline is drawn after the fill, so every bar keeps its edge; the rectangles
            // here have square corners.
            canvas.drawRect(segmentRects[i], outlinePaint);
        }
        // Hands the redrawn bitmap to the ImageButton as its image.
        setImageBitmap(iconBitmap);
    }
    
    /**
     * Prepare the popup showing the meaning of line width.
     */
    public final void showSizePopup(int paramInt)
    {
        // Same steps as showPopup, with the text from the shareboard_size string.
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
        if (Build.VERSION.SDK_INT >= 16)
        {
            textView.setBackground(
                    getContext().getResources().getDrawable(
                            R.drawable.popup_full_bright));
        }
        else
        {
            textView.setBackgroundDrawable(
                    getContext().getResources().getDrawable(
                            R.drawable.popup_full_bright));
        }
        popup = new PopupWindow(textView, -2, -2);

        if (handler == null)
            handler = new Handler();
        if (popupTask == null)
            popupTask =
                new WidthQuizPopupRunnable(this, (byte) 0);

        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Point size = new Point();
        wm.getDefaultDisplay().getSize(size);
        popupHeight = size.y;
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
            // One extra slot holds state_checked when it is merged.
            final int[] drawableState =
                super.onCreateDrawableState(extraSpace + 1);
            if (isChecked())
                mergeDrawableStates(drawableState, CHECKED_STATE);
            return drawableState;
        }

        @Override
        public final boolean onTouchEvent(MotionEvent motionEvent)
        {
            // Handler and task exist whenever popup does, since the same call creates all three. A
            // press refreshes the screen position and schedules the task after 300 ms. Release,
            // cancel or an outside touch removes any pending run and dismisses the popup. The
            // superclass always gets the event too.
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
        // Disabling also clears the pressed and checked states; enabling leaves checked unchanged.
        if (!paramBoolean)
        {
            setPressed(false);
            setChecked(false);
        }
        super.setEnabled(paramBoolean);
    }

    /**
     * Left empty, so the checked state changes only through setChecked.
     */
    @Override
    public final void toggle()
    {
    }
}
