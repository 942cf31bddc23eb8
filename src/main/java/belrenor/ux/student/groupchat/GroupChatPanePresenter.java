/*
 * Controls the right slide pane, which holds three layouts: members, shared files and message
 * history. The constructor finds the layouts, registers event-bus listeners whose handlers all
 * funnel into selectPane, builds the child presenters and shows the member layout first.
 * selectPane uses the pane state and currentPane to decide whether to switch tabs, close the pane,
 * or switch and open it, while showPane toggles layout visibility and posts the matching finger
 * event. setPane must be called before any pane event arrives, because selectPane dereferences
 * pane.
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

/**
 * 右边面板类，右边包含了成员、文件和历史信息。
 */
public final class GroupChatPanePresenter extends FrameHelper {
    /**
     * Last tab shown; it starts as the member tab to match resetVisibility, and selectPane
     * compares against it to tell a tab switch from a toggle.
     */
    PaneTab currentPane = PaneTab.MEMBER_INFO_SHOW;
    private ViewGroup memberInfoLayout = null;
    private ViewGroup shareFileLayout = null;
    private ViewGroup historyLayout = null;
    private MemberListPresenter memberPresenter;
    private ShareFilePresenter shareFilePresenter;
    /**
     * Set only through setPane; it is null until then.
     */
    RightSlidePane pane = null;

    public GroupChatPanePresenter(Activity act, ViewGroup content) {
        super(act, content);

        // Order matters: initPanes fills the layout fields that initPresenters and resetVisibility
        // then read.
        initPanes();
        initPresenters();
        resetVisibility();
    }

    private void initPresenters() {
        memberPresenter         = new MemberListPresenter(activity, memberInfoLayout);
        shareFilePresenter      = new ShareFilePresenter(activity, shareFileLayout);
        HistoryPanel historyPresenter = new HistoryPanel(activity, historyLayout);
    }

    private void findLayouts() {
        memberInfoLayout  = (ViewGroup) rootView.findViewById(R.id.chat_layout_member_info);
        shareFileLayout   = (ViewGroup) rootView.findViewById(R.id.chat_layout_share_file);
        historyLayout     = (ViewGroup) rootView.findViewById(R.id.chat_layout_history_message);
    }

    private void resetVisibility() {
        memberInfoLayout.setVisibility(View.VISIBLE);
        shareFileLayout.setVisibility(View.INVISIBLE);
        historyLayout.setVisibility(View.INVISIBLE);
    }

    private void registerPaneEvents() {
        EventBus.getInstance().register(EventType.EV_UI_MEMBER_INFO_PANE_OPEN_CLOSE, new MemberPaneListener(this));
        EventBus.getInstance().register(EventType.EV_UI_SHARE_FILE_PANE_OPEN_CLOSE, new SharePaneListener(this));
        EventBus.getInstance().register(EventType.EV_UI_HISTORY_MESSAGE_PANE_OPEN_CLOSE, new HistoryPaneListener(this));

        // Close-popup events reach ClosePopupListener, which reselects currentPane so that an open
        // pane closes.
        EventBus.getInstance().register(EventType.EV_BLL_CLOSE_POPUP_PANE, new ClosePopupListener(this));
    }

    private void initPanes() {
        findLayouts();
        registerPaneEvents();
    }

    private void showMemberInfo() {
        selectPane(PaneTab.MEMBER_INFO_SHOW);
    }

    private void showShareFile() {
        selectPane(PaneTab.SHARE_FILE_SHOW);
    }

    private void showHistory() {
        selectPane(PaneTab.HISTORY_MESSAGE_SHOW);
    }

    @Override
    public final void initViews() { }

    @Override
    public final void attachService(Service service) {
        memberPresenter.attachService(service);
        shareFilePresenter.attachService(service);
    }

    @Override
    public final void release() {
        memberPresenter.release();
        shareFilePresenter.release();
    }

    @Override
    public final void initData() { }

    @Override
    public final void bindEvents() { }

    @Override
    public final void refresh() { }

    @Override
    public final void setupWindow() { }

    public final void setPane(RightSlidePane pane) {
        this.pane = pane;
    }

    /**
     * Records the tab, makes only its layout visible, hides the other two with INVISIBLE, and
     * posts that tab's finger event with true.
     */
    private void showPane(PaneTab tab) {
        currentPane = tab;
        if (PaneTab.MEMBER_INFO_SHOW == tab) {
            memberInfoLayout.setVisibility(View.VISIBLE);
            shareFileLayout.setVisibility(View.INVISIBLE);
            historyLayout.setVisibility(View.INVISIBLE);
            EventBus.getInstance().post(EventType.EV_UI_MEMBER_INFO_BUTTON_FINGER_OPEN_CLOSE, true);
        } else {
            if (PaneTab.SHARE_FILE_SHOW == tab) {
                memberInfoLayout.setVisibility(View.INVISIBLE);
                shareFileLayout.setVisibility(View.VISIBLE);
                historyLayout.setVisibility(View.INVISIBLE);
                EventBus.getInstance().post(EventType.EV_UI_SHARE_FILE_BUTTON_FINGER_OPEN_CLOSE, true);
            } else if (PaneTab.HISTORY_MESSAGE_SHOW == tab) {
                memberInfoLayout.setVisibility(View.INVISIBLE);
                shareFileLayout.setVisibility(View.INVISIBLE);
                historyLayout.setVisibility(View.VISIBLE);
                EventBus.getInstance().post(EventType.EV_UI_HISTORY_MESSAGE_BUTTON_FINGER_OPEN_CLOSE, true);
            }
        }
    }

    /**
     * Example: with the pane open on members, choosing members again closes it, while choosing
     * files only swaps layouts and leaves it open. With the pane closed or closing, a different
     * tab is shown first, the history tab also posts an update event, and then the pane opens.
     */
    final void selectPane(PaneTab tab) {
        PaneState state = pane.getState();
        if (PaneState.PANE_OPENED == state || PaneState.PANE_OPENING == state) {
            if (tab != currentPane) {
                // 如果选择的不是当前选择的Tab页，则只显示当前Tab，不操作pane的打开或关闭
                if (PaneTab.HISTORY_MESSAGE_SHOW == tab) {
                    // History content is asked to refresh whenever its tab becomes visible.
                    EventBus.getInstance().post(EventType.EV_UI_HISTORY_MESSAGE_PANE_UPDATE, null);
                }
                showPane(tab);
            } else {
                // Pane已经打开，则关闭
                pane.close();
                EventBus.getInstance().post(EventType.EV_UI_SHARE_FILE_BUTTON_FINGER_OPEN_CLOSE, false);
            }
        } else {
            // For the same tab the layouts are already right, so showPane is skipped, but
            // sendFingerEvent below still posts the finger event.
            if (tab != currentPane) {
                showPane(tab);
            }

            if (PaneTab.HISTORY_MESSAGE_SHOW == tab) {
                EventBus.getInstance().post(EventType.EV_UI_HISTORY_MESSAGE_PANE_UPDATE, null);
            }

            sendFingerEvent(tab);
            pane.open();
        }
    }

    /**
     * Maps a tab to its finger event, posted with true; the default branch cannot be reached with
     * the three current tabs.
     */
    private static void sendFingerEvent(PaneTab tab) {
        switch (tab) {
            case MEMBER_INFO_SHOW:
                EventBus.getInstance().post(EventType.EV_UI_MEMBER_INFO_BUTTON_FINGER_OPEN_CLOSE, true);
                break;
            case SHARE_FILE_SHOW:
                EventBus.getInstance().post(EventType.EV_UI_SHARE_FILE_BUTTON_FINGER_OPEN_CLOSE, true);
                break;
            case HISTORY_MESSAGE_SHOW:
                EventBus.getInstance().post(EventType.EV_UI_HISTORY_MESSAGE_BUTTON_FINGER_OPEN_CLOSE, true);
                break;
            default:
                break;
        }
    }
}
