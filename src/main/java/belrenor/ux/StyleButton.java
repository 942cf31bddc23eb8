/*
 * A CompoundButton that styles its text from a color state list, dims its compound drawables when
 * disabled and never toggles on click. It can hold a small text popup and an AlertDialog. Touch
 * events dismiss the popup and cancel its delayed PopupTask on the button's Handler. Detaching
 * from the window does the same and also closes the dialog.
 */
package belrenor.ux;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import belrenor.classroom.client.R;

public class StyleButton extends CompoundButton {

    /**
     * Created lazily by showPopup or showPopupResource together with popup, so the touch and
     * detach code uses it only after popup is set.
     */
    private Handler handler;
    int screenHeight;
    PopupWindow popup;
    int[] location;
    private PopupTask dismissTask;
    View anchorView;
    private AlertDialog dialog;

    public StyleButton(Context context) {
        this(context, (AttributeSet) null);
    }

    public StyleButton(Context context, AttributeSet attributeset) {
        // android.R.attr.buttonStyle
        this(context, attributeset, 0x1010048);
    }

    /**
     * Mutates each compound drawable so the alpha set in drawableStateChanged does not change
     * other views that share the same drawable state.
     */
    public StyleButton(Context context, AttributeSet attributeset,
            int defStyle) {
        super(context, attributeset, defStyle);
        setTextColor(context.getResources()
                .getColorStateList(R.color.button_style1));
        Drawable drawables[] = getCompoundDrawables();
        if (drawables == null || drawables.length != 4) {
            return;
        } else {
            Drawable left = drawables[0];
            Drawable top = drawables[1];
            Drawable right = drawables[2];
            Drawable bottom = drawables[3];
            setCompoundDrawables(left == null ? null : left.mutate(),
                    top == null ? null : top.mutate(),
                    right == null ? null : right.mutate(),
                    bottom == null ? null : bottom.mutate());
            return;
        }
    }

    /**
     * Dismisses any existing popup and builds a new wrap-content one holding the text. It anchors
     * at view, or at this button when view is null, and records the screen height and this
     * button's position on screen.
     */
    private void showPopup(String text, View view) {
        anchorView = view;
        if (anchorView == null)
            anchorView = this;
        if (popup != null) {
            popup.dismiss();
            popup = null;
        }
        TextView content = new TextView(getContext());
        content.setText(text);
        content.setTextColor(getContext().getResources().getColorStateList(
                R.color.button_style1));
        content.setBackgroundDrawable(getContext().getResources().getDrawable(
                R.drawable.popup_full_bright));
        popup = new PopupWindow(content, -2, -2);
        if (handler == null)
            handler = new Handler();
        if (dismissTask == null)
            dismissTask = new PopupTask(this);
        screenHeight = ((WindowManager) getContext().getSystemService("window"))
                .getDefaultDisplay().getHeight();
        location = new int[2];
        getLocationOnScreen(location);
    }

    /**
     * Same steps as showPopup, with the text taken from string resource resid.
     */
    public final void showPopupResource(final int resid,
            final View view) {
        final String message = getContext().getResources().getString(resid);
        anchorView = view;
        if (anchorView == null)
            anchorView = this;
        if (popup != null) {
            popup.dismiss();
            popup = null;
        }
        TextView content = new TextView(getContext());
        content.setText(message);
        content.setTextColor(getContext().getResources().getColorStateList(
                R.color.button_style1));
        content.setBackgroundDrawable(getContext().getResources().getDrawable(
                R.drawable.popup_full_bright));
        popup = new PopupWindow(content, -2, -2);
        if (handler == null)
            handler = new Handler();
        if (dismissTask == null)
            dismissTask = new PopupTask(this);
        screenHeight = ((WindowManager) getContext().getSystemService("window"))
                .getDefaultDisplay().getHeight();
        location = new int[2];
        getLocationOnScreen(location);
    }

    public final void setDialog(AlertDialog alertdialog) {
        dialog = alertdialog;
    }

    /**
     * A disabled button draws its compound drawables at alpha 0x40, about a quarter of full
     * opacity; an enabled one draws at 0xff.
     */
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        int alpha = 0xff;
        if (!isEnabled())
            alpha = 0x40;
        Drawable drawables[] = getCompoundDrawables();
        int count = drawables.length;
        for (int index = 0; index < count; index++) {
            Drawable drawable = drawables[index];
            if (drawable != null)
                drawable.setAlpha(alpha);
        }

    }

    /**
     * Closes the dialog if it is showing; for the popup, the pending dismissTask is removed before
     * dismissing it.
     */
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
        if (popup != null) {
            handler.removeCallbacks(dismissTask);
            popup.dismiss();
        }
    }

    protected void onMeasure(int widthMeasureSpec,
            int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // With no text, the measured width drops by the text layout's width.
        if (length() == 0) {
            int width = getMeasuredWidth();
            int height = getMeasuredHeight();
            setMeasuredDimension(width - getLayout().getWidth(), height);
        }
    }

    /**
     * With a popup present, a press refreshes the location and schedules dismissTask after 300 ms.
     * A release, an outside touch or a cancel removes that task and dismisses the popup. The event
     * always goes on to CompoundButton.
     */
    public boolean onTouchEvent(MotionEvent motionevent) {
        if (popup == null)
            return super.onTouchEvent(motionevent);
        switch (motionevent.getAction()) {
        case 0: // '\0'
            getLocationOnScreen(location);
            handler.postDelayed(dismissTask, 300L);
            break;

        case 1: // '\001'
        case 4: // '\004'
        case 3: // '\003'
            handler.removeCallbacks(dismissTask);
            popup.dismiss();
            break;

        case 2: // '\002'
        default:
            break;
        }
        return super.onTouchEvent(motionevent);
    }

    /**
     * Clears pressed and checked before disabling, so a disabled button shows neither state.
     */
    public void setEnabled(boolean enabled) {
        if (!enabled) {
            setPressed(false);
            setChecked(false);
        }
        super.setEnabled(enabled);
    }

    /**
     * Empty, so a click never flips the checked state; only setChecked changes it, as
     * setEnabled(false) does.
     */
    public void toggle() {
    }

}
