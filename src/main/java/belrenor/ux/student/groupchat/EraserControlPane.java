/*
 * Builds the eraser control pane from views found under rootView: a pen button, an eraser button
 * marked selected, a size seek bar with progress 0 to 14, a width preview and a text-call button.
 * After construction, all behaviour runs through helper listeners that hold this pane and read its
 * package-visible fields. EraserSizeChangeListener calls fillSizeAttribute and
 * updateEraserSizeView on each progress change. EraserConfigListener and MotionActionListener
 * answer bus events. Settings leave as a SlotStore posted under EV_UI_PAINT_VIEW_ATTRIBUTE_SET.
 * The FrameHelper lifecycle overrides are empty, so all setup happens in the constructor.
 */
package belrenor.ux.student.groupchat;

import android.app.Activity;
import android.app.Service;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.SeekBar;

import belrenor.classroom.client.R;
import belrenor.liba.FrameHelper;
import belrenor.ux.student.groupchat.a.EventBus;
import belrenor.ux.student.groupchat.a.EventType;
import belrenor.ux.student.groupchat.data.SlotStore;

public final class EraserControlPane
extends FrameHelper {
    /**
     * Package-visible so MotionActionListener can disable it while a stroke is down and enable it
     * again afterwards.
     */
    ImageButton penButton = null;
    private ImageButton eraserButton = null;
    /**
     * The single source of the eraser width: fillSizeAttribute, updateEraserSizeView and
     * EraserConfigListener all read this seek bar.
     */
    SeekBar eraserSizeSeekBar = null;
    private EraserSizeShowView eraserSizeShowView = null;
    private View callTextButton = null;

    public EraserControlPane(Activity activity, ViewGroup viewGroup) {
        super(activity, viewGroup);
        // rootView is inherited from FrameHelper. If a lookup finds nothing, the field stays null
        // and the listener and setup calls below throw.
        this.penButton = (ImageButton)this.rootView.findViewById(R.id.chat_button_go_to_pen_control_view);
        this.eraserButton = (ImageButton)this.rootView.findViewById(R.id.chat_button_go_to_eraser_control);
        this.eraserButton.setSelected(true);
        this.eraserSizeSeekBar = (SeekBar)this.rootView.findViewById(R.id.chat_seekbar_eraser_size);
        this.eraserSizeShowView = (EraserSizeShowView)this.rootView.findViewById(R.id.chat_eraser_size_show_view);
        this.callTextButton = this.rootView.findViewById(R.id.chat_image_button_call_text);
        // The change listener is attached before setMax and setProgress run, so any progress
        // callback those calls trigger already posts a width.
        this.penButton.setOnClickListener(new PenButtonClickListener(this));
        this.eraserSizeSeekBar.setOnSeekBarChangeListener(new EraserSizeChangeListener(this));
        this.callTextButton.setOnClickListener(new InputPaneClickListener(this));
        // Each bus listener keeps a reference to this pane and reads its fields when its event
        // arrives.
        EventBus.getInstance().register(EventType.EV_UI_VIEW_CONFIG, new EraserConfigListener(this));
        EventBus.getInstance().register(EventType.EV_UI_PAINT_VIEW_DRAW_MOTION_ACTION, new MotionActionListener(this));
        // A max of 14 plus the fixed offset of 6 gives widths 6 to 20, the same bounds passed to
        // CloseIconDrawable.
        this.eraserSizeSeekBar.setMax(14);
        this.eraserSizeSeekBar.setProgress(0);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        // EraserConfigListener and fillColorAttribute read their slot-4 colour back from whatever
        // drawable is installed here.
        this.eraserSizeSeekBar.setProgressDrawable(new CloseIconDrawable(Color.BLACK, 6, 20, false));
        // Progress is 0 at this point, so the preview starts at width 6.
        this.updateEraserSizeView();
    }

    /**
     * Same logic as MotionActionListener.onEvent. ACTION_DOWN disables penButton and ACTION_UP
     * enables it. Any other action leaves it unchanged. A non-MotionEvent argument makes the cast
     * throw.
     */
    private void onMotionAction(Object object) {
        MotionEvent motionEvent = (MotionEvent)object;
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            this.penButton.setEnabled(false);
            return;
        }
        if (MotionEvent.ACTION_UP == motionEvent.getAction()) {
            this.penButton.setEnabled(true);
        }
    }

    // Seek bar progress 0..14 maps to eraser widths 6..20.
    final void fillSizeAttribute(SlotStore slotStore) {
        // Example: progress 5 writes 11 into slot 8. Only this slot is touched, so callers can add
        // others to the same store before posting.
        slotStore.setValue(8, this.eraserSizeSeekBar.getProgress() + 6);
    }

    private void fillColorAttribute(SlotStore slotStore) {
        slotStore.setValue(4, ((ColorDrawable)this.eraserSizeSeekBar.getProgressDrawable()).getColor());
    }

    /**
     * Repeats the whole constructor setup. Calling it again would create new listener objects and
     * register them on the bus again.
     */
    private void initPane() {
        this.penButton = (ImageButton)this.rootView.findViewById(R.id.chat_button_go_to_pen_control_view);
        this.eraserButton = (ImageButton)this.rootView.findViewById(R.id.chat_button_go_to_eraser_control);
        this.eraserButton.setSelected(true);
        this.eraserSizeSeekBar = (SeekBar)this.rootView.findViewById(R.id.chat_seekbar_eraser_size);
        this.eraserSizeShowView = (EraserSizeShowView)this.rootView.findViewById(R.id.chat_eraser_size_show_view);
        this.callTextButton = this.rootView.findViewById(R.id.chat_image_button_call_text);
        this.penButton.setOnClickListener(new PenButtonClickListener(this));
        this.eraserSizeSeekBar.setOnSeekBarChangeListener(new EraserSizeChangeListener(this));
        this.callTextButton.setOnClickListener(new InputPaneClickListener(this));
        EventBus.getInstance().register(EventType.EV_UI_VIEW_CONFIG, new EraserConfigListener(this));
        EventBus.getInstance().register(EventType.EV_UI_PAINT_VIEW_DRAW_MOTION_ACTION, new MotionActionListener(this));
        this.eraserSizeSeekBar.setMax(14);
        this.eraserSizeSeekBar.setProgress(0);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        this.eraserSizeSeekBar.setProgressDrawable(new CloseIconDrawable(Color.BLACK, 6, 20, false));
        this.updateEraserSizeView();
    }

    private static void noOp() {
    }

    /**
     * Seek bar configuration identical to the end of the constructor.
     */
    private void setupSeekBar() {
        this.eraserSizeSeekBar.setMax(14);
        this.eraserSizeSeekBar.setProgress(0);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        this.eraserSizeSeekBar.setProgressDrawable(new CloseIconDrawable(Color.BLACK, 6, 20, false));
        this.updateEraserSizeView();
    }

    private void bindListeners() {
        this.penButton.setOnClickListener(new PenButtonClickListener(this));
        this.eraserSizeSeekBar.setOnSeekBarChangeListener(new EraserSizeChangeListener(this));
        this.callTextButton.setOnClickListener(new InputPaneClickListener(this));
    }

    private void findViews() {
        this.penButton = (ImageButton)this.rootView.findViewById(R.id.chat_button_go_to_pen_control_view);
        this.eraserButton = (ImageButton)this.rootView.findViewById(R.id.chat_button_go_to_eraser_control);
        this.eraserButton.setSelected(true);
        this.eraserSizeSeekBar = (SeekBar)this.rootView.findViewById(R.id.chat_seekbar_eraser_size);
        this.eraserSizeShowView = (EraserSizeShowView)this.rootView.findViewById(R.id.chat_eraser_size_show_view);
        this.callTextButton = this.rootView.findViewById(R.id.chat_image_button_call_text);
    }

    private void registerEventListeners() {
        EventBus.getInstance().register(EventType.EV_UI_VIEW_CONFIG, new EraserConfigListener(this));
        EventBus.getInstance().register(EventType.EV_UI_PAINT_VIEW_DRAW_MOTION_ACTION, new MotionActionListener(this));
    }

    /**
     * Shows progress plus 6 in the preview, the same value fillSizeAttribute posts. Call it after
     * every progress change so the two agree.
     */
    final void updateEraserSizeView() {
        this.eraserSizeShowView.setEraserWidth(this.eraserSizeSeekBar.getProgress() + 6);
    }

    /**
     * Posts the same two events as PenButtonClickListener.onClick: first the pen pane request,
     * then slot 16 set to 1.
     */
    private static void activateEraserMode() {
        EventBus.getInstance().post(EventType.EV_UI_TABLET_GO_TO_PEN_CONTROL_PANE, null);
        SlotStore slotStore = new SlotStore();
        slotStore.setValue(16, 1);
        EventBus.getInstance().post(EventType.EV_UI_PAINT_VIEW_ATTRIBUTE_SET, slotStore);
    }

    /**
     * Posts colour and width together, as EraserConfigListener does.
     */
    private void pushColorAttribute() {
        SlotStore slotStore = new SlotStore();
        slotStore.setValue(4, ((ColorDrawable)this.eraserSizeSeekBar.getProgressDrawable()).getColor());
        this.fillSizeAttribute(slotStore);
        EventBus.getInstance().post(EventType.EV_UI_PAINT_VIEW_ATTRIBUTE_SET, slotStore);
    }

    /**
     * Posts only the width and then refreshes the preview, as EraserSizeChangeListener does.
     */
    private void pushSizeAttribute() {
        SlotStore slotStore = new SlotStore();
        this.fillSizeAttribute(slotStore);
        EventBus.getInstance().post(EventType.EV_UI_PAINT_VIEW_ATTRIBUTE_SET, slotStore);
        this.updateEraserSizeView();
    }

    /**
     * These lifecycle hooks do nothing, so the constructor must do all setup.
     */
    @Override
    public final void initViews() {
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
    public final void setupWindow() {
    }

    @Override
    public final void refresh() {
    }

    @Override
    public final void release() {
    }
}
