/*
 * A button that paints its own background bitmap for the normal, pressed and selected states and
 * sets the text colour to match. Resource ids, colours and border sizes come from XML attributes
 * or setters. Whenever the view gets a new non-zero size, refreshImages calls renderImages, which
 * builds one bitmap per state at exactly the view's size and can paint an overlay image onto the
 * normal and pressed ones. onTouchEvent keeps the view's own pressed flag, and updateTextColor and
 * onDraw both read the pressed and selected flags, so text and image change together. Image
 * setters other than setOverlayEnabled take effect only at the next refreshImages.
 */
package belrenor.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.Button;

import belrenor.classroom.resources.StyleableIds;

public final class ImageTextButton extends Button {
    /**
     * Text colours for each state. Attribute values replace them, and updateTextColor chooses
     * among them.
     */
    private int normalTextColor = 0xFFFFFFFF;
    private int pressedTextColor = 0xFFCCCCCC;
    private int selectedTextColor = 0xFF888888;

    /**
     * Drawable resource ids, where 0 means none. The selected and overlay ids are used only when
     * greater than 0, while the background and pressed ids are always handed to the picture
     * helper.
     */
    private int overlayResId = 0;
    private int backgroundResId = 0;
    private int pressedResId = 0;
    private int selectedResId = 0;

    /**
     * When blendPressed is true, the pressed picture is layered over a copy of the normal image
     * instead of replacing it. selected and pressed are this class's own flags, kept apart from
     * the View versions.
     */
    private boolean blendPressed = false;
    private boolean selected = false;
    private boolean pressed = false;

    /**
     * Border sizes handed to the picture helper when rendering. These are not the view's text
     * padding, which applyPadding sets.
     */
    private int paddingLeft = 5;
    private int paddingTop = 5;
    private int paddingRight = 5;
    private int paddingBottom = 5;
    /**
     * Top-left position of the overlay. When offset is null, the overlay is centred on each state
     * bitmap.
     */
    private Point offset = null;
    private boolean overlayEnabled = true;

    /**
     * State bitmaps that renderImages builds at the view's size and onDraw paints.
     */
    private BitmapDrawable normalDrawable;
    private BitmapDrawable pressedDrawable;
    private BitmapDrawable selectedDrawable;

    /**
     * Dialog that is dismissed, if still showing, when the button leaves the window.
     */
    private AlertDialog dialog;
    /**
     * How far, in pixels, a finger may move past the edges before the press is dropped.
     */
    private int touchSlop;

    /**
     * Only this constructor reads XML attributes. The one-argument constructor keeps the field
     * defaults.
     */
    public ImageTextButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(context, attrs);
        setClickable(true);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The platform background is removed because onDraw paints the state bitmap itself.
        setBackgroundDrawable(null);
    }

    public ImageTextButton(Context context) {
        super(context);
        setClickable(true);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setBackgroundDrawable(null);
    }

    private int getBackgroundResId() {
        return backgroundResId;
    }

    // 按当前尺寸重新生成各状态的背景图并刷新
    public final void refreshImages() {
        int width = getWidth();
        int height = getHeight();
        renderImages(width, height);
        updateTextColor();
        invalidate();
    }

    /**
     * Like setPressedResId, this clears blendPressed, so the pressed picture replaces the normal
     * image rather than being layered on it.
     */
    private void setPressedResource(int resId, boolean drawable) {
        this.blendPressed = false;
        this.pressedResId = resId;
    }

    // 按给定尺寸生成各状态的背景图
    private void renderImages(int width, int height) {
        // A zero side means there is no layout yet. In that case the previous bitmaps are kept
        // unchanged.
        if (width == 0 || height == 0) {
            return;
        }
        Log.d("belrenor", "ImageTextButton, refreshImage() w:" + width + " h:" + height);

        Canvas canvas = new Canvas();
        NinePatchPicture helper = new NinePatchPicture(this.getResources());
        helper.setBorders(paddingLeft, paddingTop, paddingRight, paddingBottom); // 设置padding
        helper.setPicture(backgroundResId); // 设置背景图
        normalDrawable = new BitmapDrawable(helper.stretch(width, height)); // 背景图拉伸
        if (!blendPressed) {
            helper.setPicture(pressedResId);
            pressedDrawable = new BitmapDrawable(helper.stretch(width, height));
        } else {
            // The normal bitmap is copied as a mutable ARGB_8888 bitmap, so the pressed picture
            // can be drawn over it without altering normalDrawable. The result is the normal image
            // with the pressed layer on top.
            Bitmap bmp = normalDrawable.getBitmap().copy(Bitmap.Config.ARGB_8888, true);
            helper.setPicture(pressedResId);
            Bitmap pressBmp = helper.stretch(width, height);
            canvas.setBitmap(bmp);
            canvas.drawBitmap(pressBmp, 0.0f, 0.0f, null);
            pressedDrawable = new BitmapDrawable(bmp);
        }
        // Without a selected id, the selected image is not rebuilt and stays whatever an earlier
        // render left, or null. The overlay is never added to the selected image.
        if (selectedResId > 0) {
            helper.setPicture(selectedResId);
            selectedDrawable = new BitmapDrawable(helper.stretch(width, height));
        }
        // With the overlay switched off or unset, the state images are finished here.
        if (!overlayEnabled || overlayResId <= 0) {
            return;
        }
        // The overlay is painted into the normal bitmap in place, and then into the pressed
        // bitmap.
        Bitmap overlayBmp = BitmapFactory.decodeResource(this.getResources(), overlayResId); // 加载覆盖图
        Bitmap normalBmp = normalDrawable.getBitmap();
        canvas.setBitmap(normalBmp);
        float f, f2;
        if (offset != null) {
            f = offset.x;
            f2 = offset.y;
        } else {
            // Centring example: a 200x80 bitmap and a 40x40 overlay give a top-left of (80.0,
            // 20.0). An overlay larger than the bitmap gives negative values and is clipped at the
            // edges.
            f = (normalBmp.getWidth() - overlayBmp.getWidth()) / 2.0f;
            f2 = (normalBmp.getHeight() - overlayBmp.getHeight()) / 2.0f;
        }
        canvas.drawBitmap(overlayBmp, f, f2, null);
        normalDrawable = new BitmapDrawable(normalBmp);

        // The pressed bitmap uses the same placement rule, computed from its own size.
        Bitmap pressedBmp = pressedDrawable.getBitmap();
        canvas.setBitmap(pressedBmp);
        float f3, f4;
        if (offset != null) {
            f3 = offset.x;
            f4 = offset.y;
        } else {
            f3 = (pressedBmp.getWidth() - overlayBmp.getWidth()) / 2.0f;
            f4 = (pressedBmp.getHeight() - overlayBmp.getHeight()) / 2.0f;
        }
        canvas.drawBitmap(overlayBmp, f3, f4, null);
        pressedDrawable = new BitmapDrawable(pressedBmp);
    }

    private void applyPadding(int left, int top, int right, int bottom) {
        setPadding(left, top, right, bottom);
    }

    private void setDialog(AlertDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Reads the styleable attributes by their index in StyleableIds.ImageTextButton, ignoring
     * indexes 7, 8 and any above 15.
     */
    private void loadAttributes(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, StyleableIds.ImageTextButton);
        // -1 marks that no uniform padding was given. A uniform value is applied after the loop,
        // so it overrides the per-side values whatever their order. For example, a uniform 8 with
        // a left of 3 gives 8 on every side.
        int paddingValue = -1;
        int indexCount = ta.getIndexCount();
        for (int index = 0; index < indexCount; index++) {
            int attr = ta.getIndex(index);
            switch (attr) {
                case 0:
                    this.normalTextColor = ta.getColor(attr, 0xFFFFFFFF);
                    break;
                case 1:
                    this.pressedTextColor = ta.getColor(attr, 0xFFCCCCCC);
                    break;
                case 2:
                    this.selectedTextColor = ta.getColor(attr, 0xFF888888);
                    break;
                case 3:
                    this.overlayResId = ta.getResourceId(attr, 0);
                    break;
                case 4:
                    this.backgroundResId = ta.getResourceId(attr, 0);
                    break;
                case 5:
                    this.pressedResId = ta.getResourceId(attr, 0);
                    break;
                case 6:
                    this.selectedResId = ta.getResourceId(attr, 0);
                    break;
                case 9:
                    this.blendPressed = ta.getBoolean(attr, false);
                    break;
                case 10:
                    this.selected = ta.getBoolean(attr, false);
                    break;
                case 11:
                    this.paddingLeft = ta.getInteger(attr, 0);
                    break;
                case 12:
                    this.paddingTop = ta.getInteger(attr, 0);
                    break;
                case 13:
                    this.paddingRight = ta.getInteger(attr, 0);
                    break;
                case 14:
                    this.paddingBottom = ta.getInteger(attr, 0);
                    break;
                case 15:
                    paddingValue = ta.getInteger(attr, -1);
                    break;
                default:
                    break;
            }
        }
        ta.recycle();
        if (paddingValue != -1) {
            paddingLeft = paddingValue;
            paddingRight = paddingValue;
            paddingTop = paddingValue;
            paddingBottom = paddingValue;
        }
    }

    private void setOffset(Point point) {
        this.offset = point;
    }

    /**
     * Only the text colour and a redraw are needed here, because the selected bitmap is already
     * built.
     */
    private void applySelection(boolean selected) {
        this.selected = selected;
        updateTextColor();
        invalidate();
    }

    /**
     * Changes only the border sizes used by the next render.
     */
    private void storePadding(int left, int top, int right, int bottom) {
        this.paddingLeft = left;
        this.paddingTop = top;
        this.paddingRight = right;
        this.paddingBottom = bottom;
    }

    /**
     * Unlike the other image setters, this one re-renders at once.
     */
    private void setOverlayEnabled(boolean enabled) {
        this.overlayEnabled = enabled;
        refreshImages();
    }

    public final void setPressedTextColor(int color) {
        this.pressedTextColor = color;
    }

    public final void setBackgroundResId(int resId) {
        this.backgroundResId = resId;
    }

    private void select() {
        applySelection(true);
    }

    /**
     * Clearing blendPressed makes the new pressed picture replace the normal image instead of
     * layering on it. The bitmaps change at the next refreshImages.
     */
    public final void setPressedResId(int resId) {
        this.blendPressed = false;
        this.pressedResId = resId;
    }

    private boolean isMarked() {
        return selected;
    }

    private void setOverlayResId(int resId) {
        this.overlayResId = resId;
    }

    private void deselect() {
        applySelection(false);
    }

    /**
     * Selected wins over pressed, which wins over normal. onDraw picks the image by the same
     * priority, so text colour and background stay in step (a selected button without a selected
     * image keeps the selected text colour over its unselected image).
     */
    private void updateTextColor() {
        if (selected) {
            setTextColor(selectedTextColor);
        } else if (pressed) {
            setTextColor(pressedTextColor);
        } else {
            setTextColor(normalTextColor);
        }
    }

    private void setSelectedTextColor(int color) {
        this.selectedTextColor = color;
    }

    private void setSelectedResId(int resId) {
        this.selectedResId = resId;
    }

    public final void setNormalTextColor(int color) {
        this.normalTextColor = color;
    }

    @Override
    protected final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A dialog left showing after its button is gone is dismissed here.
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        // The state image is drawn first so that super.onDraw puts the text over it. Without a
        // selected image, a selected button draws the image it would have unselected.
        if (selected && selectedDrawable != null) {
            canvas.drawBitmap(selectedDrawable.getBitmap(), 0.0f, 0.0f, null);
        } else if (pressed) {
            canvas.drawBitmap(pressedDrawable.getBitmap(), 0.0f, 0.0f, null);
        } else {
            canvas.drawBitmap(normalDrawable.getBitmap(), 0.0f, 0.0f, null);
        }
        super.onDraw(canvas);
    }

    @Override
    protected final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Re-renders only for a changed size with at least one non-zero side. renderImages still
        // does nothing if either side is 0.
        if ((w != 0 || h != 0) && (w != oldw || h != oldh)) {
            refreshImages();
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        // While the button is selected, the event skips super, so no click or built-in press
        // handling happens. True is returned to consume the whole gesture.
        boolean sup = !selected ? super.onTouchEvent(motionEvent) : true;
        if (!selected && isEnabled()) {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN: // 按下
                    pressed = true;
                    updateTextColor();
                    invalidate();
                    break;
                case MotionEvent.ACTION_UP: // 释放
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_OUTSIDE:
                    pressed = false;
                    updateTextColor();
                    invalidate();
                    break;
                case MotionEvent.ACTION_MOVE: // 移动
                    int x = (int)motionEvent.getX();
                    int y = (int)motionEvent.getY();
                    // The press is dropped once the finger is further out than the slop. With a
                    // slop of 8 and a width of 100, x from -8 to 107 keeps the press and x of 108
                    // drops it. Moving back inside does not press again; only a new ACTION_DOWN
                    // does.
                    int i = touchSlop;
                    if (x < -i || x >= getWidth() + i || y < -i || y >= getHeight() + i) {
                        if (pressed) {
                            pressed = false;
                            updateTextColor();
                            invalidate();
                        }
                    }
                    break;
            }
        }
        return sup;
    }
}
