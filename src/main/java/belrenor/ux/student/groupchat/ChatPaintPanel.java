package belrenor.ux.student.groupchat;

import android.app.Activity;
import android.app.Service;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.SeekBar;

import belrenor.classroom.client.R;
import belrenor.liba.FrameHelper;
import belrenor.ux.student.groupchat.data.SlotStore;
import belrenor.ux.student.groupchat.a.EventBus;
import belrenor.ux.student.groupchat.a.EventType;

// 画笔面板
// 画笔、颜色、笔宽控件，并刷新画笔属性
public final class ChatPaintPanel extends FrameHelper {

    /**
     * findViews has to run first, since setListeners and initState dereference the buttons and
     * seek bar it fills in.
     */
    public ChatPaintPanel(Activity activity, ViewGroup parent) {
        super(activity, parent);
        findViews();
        setListeners();
        registerEvents();
        initState();
    }

    // 橡皮
    ImageButton eraserButton = null;
    // 画笔
    private ImageButton penButton = null;
    // 颜色集
    View[] colorButtons = new View[16];
    // seekBar
    SeekBar penSizeSeekBar = null;
    // 当前具有焦点的颜色索引
    int selectedColorIndex = -1;
    /**
     * Preview of the current pen, updated only by refreshPaint with the selected color and a width
     * of progress + 2.
     */
    private PenSizeShowView paintSizeShowView = null;

    // 呼叫文本框
    private View callTextButton = null;

    @Override
    public final void initData() {

    }

    @Override
    public final void setupWindow() {

    }

    @Override
    public final void initViews() {

    }

    @Override
    public final void bindEvents() {

    }

    // 查找控件、绑定监听、注册事件并初始化状态
    private void initAll() {
        findViews();
        setListeners();
        registerEvents();
        initState();
    }

    // 空实现
    private static void emptyHook() {
    }

    // 默认选中第一个颜色，笔宽最小
    private void initState() {
        // The index is -1 until this line runs. applyColorTo, refreshPaint and the color listener
        // all index colorButtons with it, so they need this line to have run first.
        selectedColorIndex = 0;
        int color = ((ColorButton) colorButtons[selectedColorIndex]).getColor();
        // Progress 0..12 maps to pen width progress + 2, i.e. 2..14, the same bounds passed to the
        // progress drawable; progress 5, for example, gives width 7.
        penSizeSeekBar.setMax(12);
        penSizeSeekBar.setProgress(0);
        // The progress drawable has to be a CloseIconDrawable, because later color changes cast it
        // back to recolor the bar.
        penSizeSeekBar
                .setProgressDrawable(new CloseIconDrawable(color, 2, 14, true));
        ((ColorButton) colorButtons[selectedColorIndex]).setHighlighted(true);

        // Each color button's tag holds its own index, which the click handler unboxes to find the
        // chosen slot, so a button without a tag would throw on click.
        for (int i = 0; i < colorButtons.length; i++) {
            colorButtons[i].setTag(new Integer(i));
        }
        // Syncs the preview to color 0 and width 2. No attribute event is posted here;
        // ViewConfigListener sends one when EV_UI_VIEW_CONFIG arrives.
        refreshPaint();
    }

    private void setListeners() {
        // 橡皮切换
        eraserButton.setOnClickListener(new EraserClickListener(this));

        // 颜色切换
        ColorClickListener colorClickListener = new ColorClickListener(this);
        // One ColorClickListener serves all sixteen buttons and tells them apart by their tags.
        for (View colorButton : colorButtons) {
            colorButton.setOnClickListener(colorClickListener);
        }

        // seekbar 改变监听
        penSizeSeekBar.setOnSeekBarChangeListener(new PenSizeChangeListener(this));

        // 呼叫文字面板
        callTextButton
                .setOnClickListener(new ChatInputClickListener(this));
    }

    /**
     * The color buttons are kept typed as View and are cast to ColorButton wherever they are used,
     * so each of those layout ids must be a ColorButton.
     */
    private void findViews() {
        eraserButton = (ImageButton) rootView
                .findViewById(R.id.chat_button_go_to_eraser_control_view);
        penButton = (ImageButton) rootView
                .findViewById(R.id.chat_button_go_to_pen_control);
        // The pen button starts selected, and nothing in this class changes it afterwards.
        penButton.setSelected(true);
        callTextButton = rootView.findViewById(R.id.chat_image_button_call_text);

        colorButtons[0] = rootView.findViewById(R.id.chat_color_button_0);
        colorButtons[1] = rootView.findViewById(R.id.chat_color_button_1);
        colorButtons[2] = rootView.findViewById(R.id.chat_color_button_2);
        colorButtons[3] = rootView.findViewById(R.id.chat_color_button_3);
        colorButtons[4] = rootView.findViewById(R.id.chat_color_button_4);
        colorButtons[5] = rootView.findViewById(R.id.chat_color_button_5);
        colorButtons[6] = rootView.findViewById(R.id.chat_color_button_6);
        colorButtons[7] = rootView.findViewById(R.id.chat_color_button_7);
        colorButtons[8] = rootView.findViewById(R.id.chat_color_button_8);
        colorButtons[9] = rootView.findViewById(R.id.chat_color_button_9);
        colorButtons[10] = rootView.findViewById(R.id.chat_color_button_10);
        colorButtons[11] = rootView.findViewById(R.id.chat_color_button_11);
        colorButtons[12] = rootView.findViewById(R.id.chat_color_button_12);
        colorButtons[13] = rootView.findViewById(R.id.chat_color_button_13);
        colorButtons[14] = rootView.findViewById(R.id.chat_color_button_14);
        colorButtons[15] = rootView.findViewById(R.id.chat_color_button_15);

        penSizeSeekBar = (SeekBar) rootView
                .findViewById(R.id.chat_seekbar_pen_size);
        paintSizeShowView = (PenSizeShowView) rootView
                .findViewById(R.id.chat_paint_size_show_view);

    }

    /**
     * EV_UI_VIEW_CONFIG is answered with the full color and width, and draw motion events enable
     * or disable the eraser button.
     */
    private void registerEvents() {
        // 通知该界面初始化颜料属性
        EventBus.getInstance().register(EventType.EV_UI_VIEW_CONFIG,
                new ViewConfigListener(this));
        // 画笔按下时禁用橡皮按钮
        EventBus.getInstance().register(EventType.EV_UI_PAINT_VIEW_DRAW_MOTION_ACTION,
                new PaintMotionListener(this));
    }

    /**
     * Takes the same steps as ColorClickListener.onClick. Re-selecting the current color does
     * nothing; otherwise the highlight moves, the bar is recolored, only the color is posted and
     * the preview is refreshed.
     */
    private void selectColor(View button) {
        int selectedIndex = (Integer) (button.getTag());
        if (selectedColorIndex != selectedIndex) {
            ((ColorButton) colorButtons[selectedColorIndex]).setHighlighted(false);
            selectedColorIndex = selectedIndex;
            ((ColorButton) colorButtons[selectedColorIndex]).setHighlighted(true);
            // 同数据刷新 seekbar 背景
            ((CloseIconDrawable) penSizeSeekBar.getProgressDrawable())
                    .setColor(((ColorButton) colorButtons[selectedColorIndex]).getColor());
            penSizeSeekBar.invalidate();
            // 属性通知
            SlotStore properties = new SlotStore();
            applyColorTo(properties);
            EventBus.getInstance().post(EventType.EV_UI_PAINT_VIEW_ATTRIBUTE_SET,
                    properties);
            refreshPaint();
        }
    }

    // 画笔移动中
    private void onPaintMotion(Object data) {
        MotionEvent motionEvent = (MotionEvent) data;
        // 画笔处于按下状态，不让橡皮按钮点击
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN)
            eraserButton.setEnabled(false);
        else if (MotionEvent.ACTION_UP == motionEvent.getAction())
            eraserButton.setEnabled(true);
    }

    // 颜色属性交给 properties
    void applyColorTo(SlotStore properties) {
        // Writes the selected button's color under slot 2, so it relies on selectedColorIndex
        // having been set by initState.
        properties.setValue(2,
                ((ColorButton) colorButtons[selectedColorIndex]).getColor());
    }

    // 笔宽属性交给 properties
    final void applyPenSizeTo(SlotStore properties) {
        // Writes the width under slot 1 as progress + 2, so a fresh panel reports 2 and a full bar
        // reports 14.
        properties.setValue(1,
                penSizeSeekBar.getProgress() + 2);
    }

    @Override
    public final void refresh() {

    }

    @Override
    public final void release() {

    }

    @Override
    public final void attachService(Service service) {

    }

    // 刷新 pen，如画笔图标颜色、画笔粗细等
    final void refreshPaint() {
        // Uses the same color and width that applyColorTo and applyPenSizeTo post, so the preview
        // matches what bus listeners receive.
        paintSizeShowView
                .setPenColor(((ColorButton) colorButtons[selectedColorIndex]).getColor());
        paintSizeShowView.setPenWidth(penSizeSeekBar.getProgress() + 2);
    }

    // 切换到橡皮
    private static void switchToEraser() {
        // 橡皮菜单显示
        EventBus.getInstance().post(
                EventType.EV_UI_TABLET_GO_TO_ERASER_CONTROL_PANE, (Object) null);

        //属性通知--橡皮模式
        SlotStore properties = new SlotStore();
        // Eraser mode is sent as slot 16 = 2 alone, with no color or width slots.
        properties.setValue(16, 2);
        EventBus.getInstance().post(EventType.EV_UI_PAINT_VIEW_ATTRIBUTE_SET,
                properties);
    }

    private void applyAllAttributes() {
        // Sends color and width together in one post, the same as ViewConfigListener does.
        SlotStore properties = new SlotStore();
        applyColorTo(properties);
        applyPenSizeTo(properties);
        EventBus.getInstance().post(EventType.EV_UI_PAINT_VIEW_ATTRIBUTE_SET,
                properties);
    }

    private void applyPenSizeAndRefresh() {
        SlotStore properties = new SlotStore();
        applyPenSizeTo(properties);
        EventBus.getInstance().post(EventType.EV_UI_PAINT_VIEW_ATTRIBUTE_SET,
                properties);
        refreshPaint();
    }
}
