/*
 * Hosts the pen and eraser control layouts found under rootView and keeps exactly one of them
 * visible. The constructor builds a ChatPaintPanel inside the pen layout and an EraserControlPane
 * inside the eraser layout, keeping no reference to either. It then shows the pen pane. Later
 * switches come only through bus events: PenPaneListener and EraserPaneListener call switchPane.
 * PaneConfigListener answers EV_UI_VIEW_CONFIG by posting slot 16 set to 1. The lifecycle
 * overrides are empty.
 */
package belrenor.ux.student.groupchat;

import android.app.Activity;
import android.app.Service;
import android.view.View;
import android.view.ViewGroup;

import belrenor.classroom.client.R;
import belrenor.liba.FrameHelper;
import belrenor.ux.student.groupchat.a.EventBus;
import belrenor.ux.student.groupchat.a.EventType;
import belrenor.ux.student.groupchat.data.SlotStore;

public final class PenEraserPaneSwitcher
extends FrameHelper {
    private ViewGroup penPaneLayout = null;
    private ViewGroup eraserPaneLayout = null;

    public PenEraserPaneSwitcher(Activity activity, ViewGroup viewGroup) {
        super(activity, viewGroup);
        // If either lookup fails, the field stays null and switchPane throws.
        this.penPaneLayout = (ViewGroup)this.rootView.findViewById(R.id.chat_layout_tablet_pen_control);
        this.eraserPaneLayout = (ViewGroup)this.rootView.findViewById(R.id.chat_layout_tablet_eraser_control);
        EventBus.getInstance().register(EventType.EV_UI_TABLET_GO_TO_PEN_CONTROL_PANE, new PenPaneListener(this));
        EventBus.getInstance().register(EventType.EV_UI_TABLET_GO_TO_ERASER_CONTROL_PANE, new EraserPaneListener(this));
        // EraserControlPane registers its own EV_UI_VIEW_CONFIG listener, so one config event
        // reaches both. Their relative order depends on EventBus.
        EventBus.getInstance().register(EventType.EV_UI_VIEW_CONFIG, new PaneConfigListener(this));
        // The layouts must be found first because each child pane uses its layout as its root.
        new ChatPaintPanel(this.activity, this.penPaneLayout);
        new EraserControlPane(this.activity, this.eraserPaneLayout);
        this.switchPane(PaneType.PANE_TYPE_PEN_CONTROL);
    }

    /**
     * Any value other than PANE_TYPE_PEN_CONTROL, including null, shows the eraser pane. INVISIBLE
     * rather than GONE keeps the hidden layout's space reserved.
     */
    final void switchPane(PaneType paneType) {
        if (PaneType.PANE_TYPE_PEN_CONTROL == paneType) {
            this.penPaneLayout.setVisibility(View.VISIBLE);
            this.eraserPaneLayout.setVisibility(View.INVISIBLE);
            return;
        }
        this.eraserPaneLayout.setVisibility(View.VISIBLE);
        this.penPaneLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * Repeats the constructor. Calling it would build second child panes and register new bus
     * listeners.
     */
    private void initSwitcher() {
        this.penPaneLayout = (ViewGroup)this.rootView.findViewById(R.id.chat_layout_tablet_pen_control);
        this.eraserPaneLayout = (ViewGroup)this.rootView.findViewById(R.id.chat_layout_tablet_eraser_control);
        EventBus.getInstance().register(EventType.EV_UI_TABLET_GO_TO_PEN_CONTROL_PANE, new PenPaneListener(this));
        EventBus.getInstance().register(EventType.EV_UI_TABLET_GO_TO_ERASER_CONTROL_PANE, new EraserPaneListener(this));
        EventBus.getInstance().register(EventType.EV_UI_VIEW_CONFIG, new PaneConfigListener(this));
        new ChatPaintPanel(this.activity, this.penPaneLayout);
        new EraserControlPane(this.activity, this.eraserPaneLayout);
        this.switchPane(PaneType.PANE_TYPE_PEN_CONTROL);
    }

    private void createChildPanes() {
        new ChatPaintPanel(this.activity, this.penPaneLayout);
        new EraserControlPane(this.activity, this.eraserPaneLayout);
    }

    private void selectPenPane() {
        this.switchPane(PaneType.PANE_TYPE_PEN_CONTROL);
    }

    private static void noOp() {
    }

    private void findViews() {
        this.penPaneLayout = (ViewGroup)this.rootView.findViewById(R.id.chat_layout_tablet_pen_control);
        this.eraserPaneLayout = (ViewGroup)this.rootView.findViewById(R.id.chat_layout_tablet_eraser_control);
    }

    private void registerEventListeners() {
        EventBus.getInstance().register(EventType.EV_UI_TABLET_GO_TO_PEN_CONTROL_PANE, new PenPaneListener(this));
        EventBus.getInstance().register(EventType.EV_UI_TABLET_GO_TO_ERASER_CONTROL_PANE, new EraserPaneListener(this));
        EventBus.getInstance().register(EventType.EV_UI_VIEW_CONFIG, new PaneConfigListener(this));
    }

    private void showPenPane() {
        this.switchPane(PaneType.PANE_TYPE_PEN_CONTROL);
    }

    private void showEraserPane() {
        this.switchPane(PaneType.PANE_TYPE_ERASER_CONTROL);
    }

    /**
     * Posts the same store that PaneConfigListener.onEvent posts.
     */
    private static void enableEraserMode() {
        SlotStore slotStore = new SlotStore();
        slotStore.setValue(16, 1);
        EventBus.getInstance().post(EventType.EV_UI_PAINT_VIEW_ATTRIBUTE_SET, slotStore);
    }

    /**
     * Nothing is done in these hooks; setup lives in the constructor.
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
