/*
 * Builds the tablet chat screen from two child layouts found under the root view. A pen and eraser
 * pane switcher is created in the left layout, and a chat paint panel in the right one. Layouts
 * are found before the panels are created, because both constructors receive them. The switcher is
 * not kept in a field. Only the paint panel gets attachService and release forwarded to it, and
 * both of those are empty in that class.
 */
package belrenor.ux.student.groupchat;

import android.app.Activity;
import android.app.Service;
import android.view.ViewGroup;

import belrenor.classroom.client.R;
import belrenor.liba.FrameHelper;

public final class TabletChatPanel extends FrameHelper {
    private static final int MAX_SIZE = 360;
    /**
     * Set during construction, so the forwarding overrides can use it without a null check.
     */
    private ChatPaintPanel2 chatPanel;
    private ViewGroup leftLayout = null;
    private ViewGroup rightLayout = null;

    public TabletChatPanel(Activity activity, ViewGroup viewGroup) {
        super(activity, viewGroup);
        initLayouts();
    }

    private void initLayouts() {
        findLayouts();
        createPanels();
    }

    private static void placeholderOne() {
    }

    private static void placeholderTwo() {
    }

    private void findLayouts() {
        this.leftLayout = (ViewGroup) this.rootView.findViewById(R.id.chat_layout_tablet_left);
        this.rightLayout = (ViewGroup) this.rootView.findViewById(R.id.chat_layout_tablet_right);
    }

    private static void placeholderThree() {
    }

    private void createPanels() {
        // The switcher is created only for the work its constructor does on the left layout. No
        // reference to it is kept.
        new PenEraserPaneSwitcher(this.activity, this.leftLayout);
        this.chatPanel = new ChatPaintPanel2(this.activity, this.rightLayout);
    }

    @Override
    public final void initViews() {
    }

    @Override
    public final void setupWindow() {
    }

    @Override
    public final void attachService(Service service) {
        // Forwards the service to the paint panel, whose attachService has an empty body.
        this.chatPanel.attachService(service);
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
        this.chatPanel.release();
    }
}
