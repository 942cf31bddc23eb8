/*
 * An image button with a checked state and an optional overlay bitmap drawn over its image.
 * setChecked merges the checked state into the drawable state through onCreateDrawableState, so
 * state-list drawables can show it. Disabling the button clears both pressed and checked. The
 * overlay is decoded once from a resource and drawn after the normal image, scaled into a square
 * the size of the dp24 dimension at the given offset. A dialog handed in is dismissed when the
 * button leaves the window.
 */
package belrenor.util;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.ImageButton;

import belrenor.classroom.client.R;

public class NoTextImageBtn extends ImageButton implements Checkable {
    private static final int[] CHECKED_STATE = new int[] {
        android.R.attr.state_checked
    };

    private AlertDialog dialog;
    /**
     * Holds the id from the last setImageResource call. Images set in other ways leave it
     * unchanged.
     */
    private int imageResId = 0;
    private Bitmap overlayBitmap = null;

    private Point offset = new Point(0, 0);
    private boolean overlayVisible = true;
    private boolean checked = false;

    public NoTextImageBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoTextImageBtn(Context context) {
        super(context);
    }

    private void setOverlayVisible(boolean visible) {
        this.overlayVisible = visible;
        invalidate();
    }

    public final int getImageResId() {
        return this.imageResId;
    }

    public final void setOverlayImage(int resId) {
        this.overlayBitmap = BitmapFactory.decodeResource(this.getResources(), resId);
        invalidate();
    }

    public final void setDialog(AlertDialog alertDialog) {
        this.dialog = alertDialog;
    }

    public final void setOffset(Point point) {
        this.offset = point;
        this.invalidate();
    }

    @Override
    public boolean isChecked() {
        return this.checked;
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is requested so the checked state fits when it is merged in.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(drawableState, CHECKED_STATE);
        }

        return drawableState;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!overlayVisible || overlayBitmap == null) {
            return;
        }
        Rect src = new Rect();
        // The overlay is scaled into this square, not cropped. For example, if dp24 resolves to 48
        // px and the offset is (10, 5), the square runs from (10, 5) to (58, 53).
        src.set(offset.x, offset.y,
                getContext().getResources().getDimensionPixelSize(R.dimen.dp24) + offset.x,
                getContext().getResources().getDimensionPixelSize(R.dimen.dp24) + offset.y
        );
        canvas.drawBitmap(overlayBitmap, null, src, new Paint());
    }

    @Override
    public void setChecked(boolean checked) {
        // The drawable state is rebuilt only when the value actually changes.
        if (this.checked != checked) {
            this.checked = checked;
            refreshDrawableState();
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Pressed and checked are cleared first, so a disabled button shows neither state.
        if (!enabled) {
            setPressed(false);
            setChecked(false);
        }
        super.setEnabled(enabled);
    }

    @Override
    public void setImageResource(int resId) {
        this.imageResId = resId;
        super.setImageResource(resId);
    }

    @Override
    public void toggle() {
    }
}
