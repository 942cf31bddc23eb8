/*
 * Draw toolbar for handwritten answers. It inflates a layout holding pen, erase, insert-image,
 * camera and clear buttons plus width and color controls. It reports presses to other components
 * through the clickedIds signal rather than acting on them itself. Setup must run in the order
 * initViews, initData, bindEvents, since each step reads fields the previous one filled. Callers
 * then drive the controls' state with setWidth, setColor, setToolChecked and the reset methods,
 * and the locked flag mirrors whether setControlsEnabled last disabled the controls.
 */
package belrenor.ux.student.answersheet;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;

import belrenor.classroom.client.R;
import belrenor.liba.FrameHelper;
import belrenor.util.StyleButton;
import belrenor.ux.student.whiteboard.ColorControl_For_Quiz;
import belrenor.ux.student.whiteboard.DrawToolType;
import belrenor.ux.student.whiteboard.ToolSelector;
import belrenor.ux.student.whiteboard.WidthControl_For_Quiz;

public final class DrawToolbarView extends FrameHelper implements View.OnClickListener {
    private WidthControl_For_Quiz widthControl;
    private ColorControl_For_Quiz colorControl;
    private StyleButton eraseButton;
    private ToolSelector toolSelector = null;
    private StyleButton penButton;
    private DrawToolType penType;
    private HashMap<String, StyleButton> buttonMap;
    private StyleButton clearButton;
    private StyleButton insertImageButton;
    private StyleButton cameraButton;
    private boolean unusedFlag;
    /**
     * Signal typed with Integer. onClick emits each clicked view's resource id through it, which
     * is how other components learn which tool was pressed.
     */
    public final belrenor.liba.Signal clickedIds;
    private int selectedIndex;
    private SelectMode selectMode;
    private StyleButton iconPen;
    private StyleButton iconLine;
    private StyleButton iconShape;
    private DrawToolType fallbackPenType;
    private Context context;
    private belrenor.liba.Signal typedHolder;
    /**
     * Kept as the inverse of the flag last passed to setControlsEnabled, and reported by isLocked.
     */
    private boolean locked = false;

    public DrawToolbarView(Activity activity) {
        super(activity);
        this.penType = DrawToolType.DT_NORMALPEN;
        this.fallbackPenType = DrawToolType.DT_NORMALPEN;
        this.selectMode = SelectMode.BRUSH_SELECT;
        this.clickedIds = new belrenor.liba.Signal(Integer.class);
        this.typedHolder = new belrenor.liba.Signal(DrawToolType.class);
        this.context = activity.getBaseContext();
    }

    private void setToolSelector(ToolSelector selector) {
        this.toolSelector = selector;
    }

    private void setDrawType(DrawToolType type) {
    }

    /**
     * Applies the same enabled flag to every button stored in buttonMap and to the width and color
     * controls. buttonMap and both controls must already exist, so this only works after initViews
     * and initData.
     */
    private void setControlsEnabled(boolean enabled) {
        for (String key : this.buttonMap.keySet()) {
            this.buttonMap.get(key).setEnabled(enabled);
        }
        this.widthControl.setEnabled(enabled);
        this.colorControl.setEnabled(enabled);
        this.locked = !enabled;
    }

    private void applyDefaultWidth(int width) {
    }

    private void setLockedState(boolean locked) {
        boolean locked2 = this.locked;
    }

    /**
     * Builds the on-screen bounds of a button found in toolSelector: getLocationOnScreen gives the
     * top-left corner, and the width and height extend it. A 48 by 48 button at (100, 40) yields
     * Rect(100, 40, 148, 88). toolSelector starts null and must be set first.
     */
    private Rect getButtonRect(int buttonId) {
        Rect rect = new Rect(0, 0, 0, 0);
        int[] p = new int[2];
        StyleButton button = (StyleButton) this.toolSelector.findViewById(buttonId);
        button.getLocationOnScreen(p);
        rect.set(p[0], p[1], p[0] + button.getWidth(), p[1] + button.getHeight());
        return rect;
    }

    private static void doNothing() {
    }

    private static void noOp() {
    }

    private static void skip() {
    }

    private static void ignore() {
    }

    private static void idle() {
    }

    private static void pass() {
    }

    private static void stub() {
    }

    private static void empty() {
    }

    private boolean isLocked() {
        return this.locked;
    }

    @Override
    public final void initViews() {
        // buttonMap must be created here, before anything reads it. The layout is inflated without
        // a parent, so this call does not attach rootView to any container.
        this.buttonMap = new HashMap<>();
        this.rootView = (ViewGroup) this.inflater.inflate(R.layout.answersheet_handwritting_draw_toolbar, null);
    }

    /**
     * Passes the value straight to the width control as its selected segment index.
     */
    public final void setWidth(int width) {
        this.widthControl.setSelectedSegment(width);
    }

    /**
     * Maps a toolbar button id to its button and sets that button's checked state. The width and
     * color control ids, and any other id, fall to the default and change nothing.
     */
    public final void setToolChecked(int id, boolean checked) {
        switch (id) {
            case R.id.as_btn_pen:
                this.penButton.setChecked(checked);
                return;
            case R.id.as_btn_erase:
                this.eraseButton.setChecked(checked);
                return;
            case R.id.as_btn_insertImage:
                this.insertImageButton.setChecked(checked);
                return;
            case R.id.as_btn_camera:
                this.cameraButton.setChecked(checked);
                return;
            case R.id.as_btn_clear:
                this.clearButton.setChecked(checked);
                return;
            default:
                return;
        }
    }

    @Override
    public final void attachService(Service service) {
    }

    /**
     * The checked argument is not read: the width control can only be unchecked here, and only if
     * it is currently checked.
     */
    public final void resetWidthChecked(boolean checked) {
        if (this.widthControl.isChecked()) {
            this.widthControl.setChecked(false);
        }
    }

    @Override
    public final void initData() {
        // Looks up each control in the inflated layout. initViews must have run first, or rootView
        // is unset.
        this.penButton = (StyleButton) this.rootView.findViewById(R.id.as_btn_pen);
        this.eraseButton = (StyleButton) this.rootView.findViewById(R.id.as_btn_erase);
        this.insertImageButton = (StyleButton) this.rootView.findViewById(R.id.as_btn_insertImage);
        this.cameraButton = (StyleButton) this.rootView.findViewById(R.id.as_btn_camera);
        this.clearButton = (StyleButton) this.rootView.findViewById(R.id.as_btn_clear);
        this.widthControl = (WidthControl_For_Quiz) this.rootView.findViewById(R.id.as_btn_width);
        this.colorControl = (ColorControl_For_Quiz) this.rootView.findViewById(R.id.as_btn_color);
    }

    public final void setColor(int color) {
        this.colorControl.setColor(color);
    }

    public final void resetColorChecked(boolean checked) {
        if (this.colorControl.isChecked()) {
            this.colorControl.setChecked(false);
        }
    }

    @Override
    public final void bindEvents() {
        // This view handles clicks from all seven controls itself, so every press reaches onClick
        // below.
        this.penButton.setOnClickListener(this);
        this.eraseButton.setOnClickListener(this);
        this.widthControl.setOnClickListener(this);
        this.colorControl.setOnClickListener(this);
        this.insertImageButton.setOnClickListener(this);
        this.cameraButton.setOnClickListener(this);
        this.clearButton.setOnClickListener(this);
        this.widthControl.showSizePopup(R.string.shareboard_size);
        this.colorControl.showColorTip(R.string.shareboard_color);
    }

    /**
     * The id argument is not read; the result always reflects the erase button alone.
     */
    public final boolean isEraseChecked(int id) {
        return this.eraseButton.isChecked();
    }

    @Override
    public final void setupWindow() {
    }

    @Override
    public final void refresh() {
    }

    @Override
    public final void release() {
    }

    @Override
    public final void onClick(View v) {
        // Every click is published first, including width and color presses. The switch that
        // follows only returns, so no control gets local handling beyond the signal.
        this.clickedIds.a(new Object[]{new Integer(v.getId())});
        switch (v.getId()) {
            case R.id.as_btn_color:
            case R.id.as_btn_width:
                return;
        }
    }
}
