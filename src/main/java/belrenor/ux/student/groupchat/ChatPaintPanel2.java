/*
 * Runs the group chat drawing pad. It looks up the paint view and its undo, redo, clear, insert
 * and four grid buttons under the root view, gives each button its own small listener class, and
 * registers three listeners on the shared event bus. Touches, clicks and bus events all come back
 * into package-private methods here. Those methods act on the paint view and recompute whether
 * undo, redo and insert are enabled, keeping them in step with the view's undo and redo history.
 * Insert shrinks the drawing to at most 360 pixels per side, posts it on the bus and clears the
 * pad.
 */
package belrenor.ux.student.groupchat;

import android.app.Activity;
import android.app.Service;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import belrenor.classroom.client.R;
import belrenor.liba.FrameHelper;
import belrenor.ux.student.groupchat.data.GroupChatState;
import belrenor.ux.student.groupchat.data.SlotStore;
import belrenor.ux.student.groupchat.a.EventBus;
import belrenor.ux.student.groupchat.a.EventType;

public final class ChatPaintPanel2 extends FrameHelper {
    private static final int MAX_SIZE = 360;
    PaintView paintView = null;
    Button undoButton = null;
    Button redoButton = null;
    private Button clearButton = null;
    Button insertButton = null;
    private Button gridNullButton = null;
    private Button gridSmallButton = null;
    private Button gridMiddleButton = null;
    private Button gridBigButton = null;

    /**
     * The base class's constructor runs first, so rootView and activity must be set before
     * initPanel looks up views.
     */
    public ChatPaintPanel2(Activity activity, ViewGroup viewGroup) {
        super(activity, viewGroup);
        initPanel();
    }

    /**
     * Views are looked up before listeners are bound and bus listeners registered, because every
     * handler dereferences these fields. Undo, redo and insert start disabled because a fresh pad
     * has nothing to undo, redo or send.
     */
    private void initPanel() {
        this.paintView = (PaintView) this.rootView.findViewById(R.id.chat_paint_view);
        this.undoButton = (Button) this.rootView.findViewById(R.id.chat_button_undo);
        this.redoButton = (Button) this.rootView.findViewById(R.id.chat_button_redo);
        this.clearButton = (Button) this.rootView.findViewById(R.id.chat_button_clear);
        this.insertButton = (Button) this.rootView.findViewById(R.id.chat_button_insert);
        this.gridNullButton = (Button) this.rootView.findViewById(R.id.chat_button_grid_null);
        this.gridSmallButton = (Button) this.rootView.findViewById(R.id.chat_button_grid_small);
        this.gridMiddleButton = (Button) this.rootView.findViewById(R.id.chat_button_grid_middle);
        this.gridBigButton = (Button) this.rootView.findViewById(R.id.chat_button_grid_big);
        this.undoButton.setEnabled(false);
        this.redoButton.setEnabled(false);
        this.insertButton.setEnabled(false);
        bindClickListeners();
        registerEventListeners();
    }

    @Override
    public final void setupWindow() {
    }

    @Override
    public final void attachService(Service service) {
    }

    @Override
    public final void initData() {
    }

    @Override
    public final void bindEvents() {
    }

    @Override
    public final void refresh() {
    }

    @Override
    public final void release() {
    }

    private static void placeholderOne() {
    }

    private static void placeholderTwo() {
    }

    /**
     * Each listener holds this panel and forwards to one of its methods. Touch goes through the
     * paint view's own setTouchListener rather than a standard View listener.
     */
    private void bindClickListeners() {
        this.undoButton.setOnClickListener(new UndoClickListener(this));
        this.redoButton.setOnClickListener(new RedoClickListener(this));
        this.clearButton.setOnClickListener(new ClearClickListener(this));
        this.insertButton.setOnClickListener(new InsertClickListener(this));
        this.paintView.setTouchListener(new PaintTouchListener(this));
        this.gridNullButton.setOnClickListener(new GridNullClickListener(this));
        this.gridSmallButton.setOnClickListener(new GridSmallClickListener(this));
        this.gridMiddleButton.setOnClickListener(new GridMiddleClickListener(this));
        this.gridBigButton.setOnClickListener(new GridBigClickListener(this));
    }

    private void findAndDisableViews() {
        this.paintView = (PaintView) this.rootView.findViewById(R.id.chat_paint_view);
        this.undoButton = (Button) this.rootView.findViewById(R.id.chat_button_undo);
        this.redoButton = (Button) this.rootView.findViewById(R.id.chat_button_redo);
        this.clearButton = (Button) this.rootView.findViewById(R.id.chat_button_clear);
        this.insertButton = (Button) this.rootView.findViewById(R.id.chat_button_insert);
        this.gridNullButton = (Button) this.rootView.findViewById(R.id.chat_button_grid_null);
        this.gridSmallButton = (Button) this.rootView.findViewById(R.id.chat_button_grid_small);
        this.gridMiddleButton = (Button) this.rootView.findViewById(R.id.chat_button_grid_middle);
        this.gridBigButton = (Button) this.rootView.findViewById(R.id.chat_button_grid_big);
        this.undoButton.setEnabled(false);
        this.redoButton.setEnabled(false);
        this.insertButton.setEnabled(false);
    }

    /**
     * Called when a touch goes down. Insert is only updated while the current group chat state
     * reports not sent. Undo and redo are read back from the paint view each time.
     */
    void onPaintMotion(MotionEvent motionEvent) {
        if (!GroupChatState.getCurrent().getSent()) {
            this.insertButton.setEnabled(this.paintView.hasStrokes());
        }
        this.undoButton.setEnabled(this.paintView.canUndo());
        this.redoButton.setEnabled(this.paintView.canRedo());
        // The raw motion event is posted after the buttons are refreshed, so bus listeners see the
        // panel already updated.
        EventBus.getInstance().post(EventType.EV_UI_PAINT_VIEW_DRAW_MOTION_ACTION, motionEvent);
    }

    void applyAttributes(Object obj) {
        // The payload must be a SlotStore, or the cast throws.
        SlotStore slotStore = (SlotStore) obj;
        // Only the attributes flagged in the mask are applied.
        int mask = slotStore.getMask();
        // Several bits may be set in one event and are applied in the order 4, 8, 2, 1, 16. Bits 8
        // and 1 set the eraser and pen widths.
        if (mask != 0) {
            // Example: mask 6 (4 | 2) sets the background colour first, then the pen colour, and
            // skips the width and tool branches.
            if ((mask & 4) != 0) {
                this.paintView.setBackgroundColor(slotStore.getValue(4));
            }
            if ((mask & 8) != 0) {
                this.paintView.setToolWidth(slotStore.getValue(8), 2);
            }
            if ((mask & 2) != 0) {
                this.paintView.setPenColor(slotStore.getValue(2));
            }
            if ((mask & 1) != 0) {
                this.paintView.setToolWidth(slotStore.getValue(1), 1);
            }
            if ((mask & 16) != 0) {
                this.paintView.setToolType(slotStore.getValue(16));
            }
        }
    }

    private void resetPaint() {
        this.paintView.commitStroke();
        this.undoButton.setEnabled(false);
        this.redoButton.setEnabled(false);
        this.insertButton.setEnabled(false);
    }

    /**
     * Called when a touch goes up, and does the same work as onPaintMotion.
     */
    void onPaintTouch(MotionEvent motionEvent) {
        if (!GroupChatState.getCurrent().getSent()) {
            this.insertButton.setEnabled(this.paintView.hasStrokes());
        }
        this.undoButton.setEnabled(this.paintView.canUndo());
        this.redoButton.setEnabled(this.paintView.canRedo());
        EventBus.getInstance().post(EventType.EV_UI_PAINT_VIEW_DRAW_MOTION_ACTION, motionEvent);
    }

    /**
     * Nothing happens when the view has no step to undo.
     */
    void undoStep() {
        if (this.paintView.canUndo()) {
            this.paintView.undo();
            // A step that was just undone can always be redone, so redo is enabled without asking
            // the view.
            this.redoButton.setEnabled(true);
            // When the last step has been undone the pad is empty, so undo and insert are both
            // turned off.
            if (!this.paintView.canUndo()) {
                this.undoButton.setEnabled(false);
                this.insertButton.setEnabled(false);
            }
        }
    }

    /**
     * Mirrors undoStep. Nothing happens when no step can be redone.
     */
    void redoStep() {
        if (this.paintView.canRedo()) {
            this.paintView.redo();
            // After a redo there is at least one step to undo and something drawn, so undo and
            // insert are switched on directly.
            this.undoButton.setEnabled(true);
            this.insertButton.setEnabled(true);
            if (!this.paintView.canRedo()) {
                this.redoButton.setEnabled(false);
            }
        }
    }

    /**
     * Calls the view's commitStroke to clear the drawing, then disables all three history buttons,
     * since nothing is left to undo, redo or send.
     */
    final void clearPaint() {
        this.paintView.commitStroke();
        this.undoButton.setEnabled(false);
        this.redoButton.setEnabled(false);
        this.insertButton.setEnabled(false);
    }

    /**
     * Takes the view's bitmap, shrinks it if needed, posts it as an image-send event and clears
     * the pad.
     */
    void sendImage() {
        Bitmap b = this.paintView.getBitmap();
        int width = b.getWidth();
        int height = b.getHeight();
        // Scale percentage that keeps both sides within 360 pixels.
        int i = width > 360 ? (int) ((360.0f / width) * 100.0f) : 100;
        // Each side yields its own percentage, and the smaller one wins. Example: 720×480 gives 50
        // and 75, so 50 is used and the result is 360×240. Casting to int truncates, so 700 wide
        // gives 51 percent and 357 pixels.
        int min = Math.min(i, height > 360 ? (int) ((360.0f / height) * 100.0f) : 100);
        // Scaling is skipped when both sides already fit, and the original bitmap is posted.
        if (100 != min) {
            b = ImageUtil.scaleBitmap(b, (min * width) / 100, (min * height) / 100);
        }
        EventBus.getInstance().post(EventType.EV_UI_IMAGE_SEND, b);
        // The pad is cleared right after posting. A later send-failed event only shows a toast and
        // does not restore the drawing.
        clearPaint();
    }

    /**
     * Takes the muted flag from the mute event and must not be null, since it is unboxed. An
     * enabled insert button is turned off when muted. A disabled one is re-enabled on unmute only
     * if the view has strokes, so an empty pad stays unsendable.
     */
    public final void slotMuteWithSendButton(Boolean bool) {
        if (this.insertButton.isEnabled()) {
            this.insertButton.setEnabled(!bool.booleanValue());
        } else if (!bool.booleanValue()) {
            this.insertButton.setEnabled(this.paintView.hasStrokes());
        }
    }

    /**
     * Each grid method passes one fixed GridType to the paint view and leaves the history buttons
     * alone.
     */
    void setGridNull() {
        this.paintView.setGridType(GridType.GRID_TYPE_NULL);
    }

    void setGridSmall() {
        this.paintView.setGridType(GridType.GRID_TYPE_SMALL);
    }

    void setGridMiddle() {
        this.paintView.setGridType(GridType.GRID_TYPE_MIDDLE);
    }

    void setGridBig() {
        this.paintView.setGridType(GridType.GRID_TYPE_BIG);
    }

    /**
     * Shown when the bus reports that sending an image failed. It needs the activity supplied to
     * the constructor.
     */
    void showSaveFailedToast() {
        Toast.makeText(this.activity, R.string.frm_groupchat_propmt_image_save_failed, Toast.LENGTH_LONG).show();
    }

    /**
     * Runs once per construction. Each new panel adds three more listeners to the singleton bus,
     * and each listener keeps a reference to this panel.
     */
    private void registerEventListeners() {
        EventBus.getInstance().register(EventType.EV_UI_PAINT_VIEW_ATTRIBUTE_SET, new AttributeSetListener(this));
        EventBus.getInstance().register(EventType.EV_BLL_IMAGE_SEND_FAILED, new ImageSaveFailedListener(this));
        EventBus.getInstance().register(EventType.EV_BLL_MUTE_PROCESS, new MuteListener2(this));
    }

    @Override
    public final void initViews() {
    }
}
