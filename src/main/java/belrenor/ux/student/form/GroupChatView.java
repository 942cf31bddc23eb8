/*
 * Builds the group chat screen, with a topic list pane and a chat pane held as the two children of
 * a ViewFlipper. initViews inflates the layout and creates both panes. attachService then wires
 * the network binder's signals to the slot methods, and bindEvents registers EventBus listeners
 * and the back button, so initViews must run before the other two. showingTopicList is mirrored
 * into GroupChatState.setAutoRefresh on every pane change. The animation sets built by
 * animateToChatPane for the return trip are later replayed by showTopicListPane.
 */
package belrenor.ux.student.form;

import android.app.Activity;
import android.app.Service;
import android.content.res.Resources;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ViewFlipper;

import belrenor.classroom.client.R;
import belrenor.liba.FrameHelper;
import belrenor.network.ChatJNIBinder;
import belrenor.network.NetworkService;
import belrenor.ux.student.groupchat.ChatMainPane;
import belrenor.ux.student.groupchat.TopicChatListPane;
import belrenor.ux.student.groupchat.a.EventBus;
import belrenor.ux.student.groupchat.a.EventListener;
import belrenor.ux.student.groupchat.a.EventType;
import belrenor.ux.student.groupchat.a.ChatEventController;
import belrenor.ux.student.groupchat.data.ChatDataBinder;
import belrenor.ux.student.groupchat.data.FaceImages;
import belrenor.ux.student.groupchat.data.FileIcons;
import belrenor.ux.student.groupchat.data.GroupChatState;
import belrenor.ux.student.groupchat.data.GroupChatStrings;
import belrenor.ux.student.groupchat.data.TopicImages;

public final class GroupChatView extends FrameHelper {
    ChatJNIBinder chatBinder;
    ViewFlipper flipper;
    Animation slideIn;
    Animation slideOut;
    Animation fadeIn;
    Animation fadeOut;
    AnimationSet inSet;
    AnimationSet outSet;
    /**
     * Length of every fade and scale animation, in milliseconds.
     */
    long animDuration = 300;
    Resources resources2;
    /**
     * True while the topic list is the visible pane; the back event handler checks it so a
     * repeated back event does not flip again.
     */
    boolean showingTopicList;
    private ViewGroup chatContainer;
    private NetworkService networkService;
    private Button goTopicListButton;
    private TopicChatListPane topicListPane;
    private ChatMainPane chatPane;
    private TextView titleView;
    private ViewGroup topicListContainer;
    private boolean initialized;

    public GroupChatView(Activity activity) {
        super(activity);
        this.resources2 = activity.getResources();
    }

    /**
     * data must be a float array of at least five values: the tapped tile's x, y, width, height
     * and its index in the grid. The tile grows into the full chat pane, and a reverse animation
     * is prepared for returning.
     */
    private void animateToChatPane(Object data) {
        float[] xywh = (float[]) data;
        Log.e("", "xywh[0]:" + xywh[0]);
        Log.e("", "xywh[1]:" + xywh[1]);
        Log.e("", "xywh[2]:" + xywh[2]);
        Log.e("", "xywh[3]:" + xywh[3]);
        Log.e("", "xywh[4]:" + xywh[4]);
        float x = xywh[0];
        float y = xywh[1];
        float width = xywh[2];
        float height = xywh[3];
        int index = (int) xywh[4];
        int topBarHeight = this.resources2.getDimensionPixelSize(R.dimen.topBarHeight);
        int horSpace = this.resources2.getDimensionPixelSize(R.dimen.topic_grid_horspace);
        int verSpace = this.resources2.getDimensionPixelSize(R.dimen.topic_grid_verspace);
        Log.e("", "horspace:" + horSpace);
        Log.e("", "verspace:" + verSpace);
        Log.e("", "viewFlipper.getWidth():" + this.flipper.getWidth());
        Log.e("", "viewFlipper.getHeight():" + this.flipper.getHeight());
        Log.e("", "width/viewFlipper.getWidth():" + (width / ((float) this.flipper.getWidth())));
        // The code treats the grid as three columns, so indexes 2, 5, 8 are the last column. For
        // index 5, (5+1)%3 == 0 and the pivot x moves to the flipper's right edge.
        if ((index + 1) % 3 == 0) {
            x = (float) this.flipper.getWidth();
        }
        Log.e("", "xx/viewFlipper.getWidth():" + (x / ((float) this.flipper.getWidth())));
        if (!this.flipper.isFlipping()) {
            // Scales from tile size to full size, e.g. a 200px tile in an 800px flipper starts at
            // 0.25. Pivot x is relative to the parent (type 2); pivot y is absolute (type 0),
            // offset by one topBarHeight per grid row (index / 3).
            this.slideIn = new ScaleAnimation(width / ((float) this.flipper.getWidth()), 1.0f, height / ((float) this.flipper.getHeight()), 1.0f, 2, x / ((float) this.flipper.getWidth()), 0, y + ((float) ((index / 3) * topBarHeight)));
            // Identity scale, so the outgoing pane only fades while the incoming one grows.
            this.slideOut = new ScaleAnimation(1.0f, 1.0f, 1.0f, 1.0f, 0, 0.0f, 0, 0.0f);
            this.fadeIn = new AlphaAnimation(0.2f, 1.0f);
            this.fadeOut = new AlphaAnimation(1.0f, 0.2f);
            this.fadeIn.setDuration(this.animDuration);
            this.fadeOut.setDuration(this.animDuration);
            this.inSet = new AnimationSet(false);
            this.outSet = new AnimationSet(false);
            this.inSet.addAnimation(this.fadeIn);
            this.inSet.addAnimation(this.slideIn);
            this.outSet.addAnimation(this.fadeOut);
            this.outSet.addAnimation(this.slideOut);
            this.slideIn.setDuration(this.animDuration);
            this.slideOut.setDuration(this.animDuration);
            this.flipper.setInAnimation(this.inSet);
            this.flipper.setOutAnimation(this.outSet);
            // With exactly two children, showPrevious wraps to the other child, so it toggles
            // between the panes.
            this.flipper.showPrevious();
            // These sets are built after the flip and not applied here. showTopicListPane uses
            // them so the chat pane shrinks back toward the tile.
            this.slideIn = new ScaleAnimation(1.0f, 1.0f, 1.0f, 1.0f, 0, 0.0f, 0, 0.0f);
            // Shrinks toward the tile's size around an absolute pivot shifted by horSpace per
            // column (index % 3) and topBarHeight per row.
            this.slideOut = new ScaleAnimation(1.0f, width / ((float) this.flipper.getWidth()), 1.0f, height / ((float) this.flipper.getHeight()), 0, x + ((float) ((index % 3) * horSpace)), 0, y + ((float) ((index / 3) * topBarHeight)));
            this.fadeIn = new AlphaAnimation(0.2f, 1.0f);
            this.fadeOut = new AlphaAnimation(1.0f, 0.2f);
            this.fadeIn.setDuration(this.animDuration);
            this.fadeOut.setDuration(this.animDuration);
            this.slideIn.setDuration(this.animDuration);
            this.slideOut.setDuration(this.animDuration);
            this.inSet = new AnimationSet(false);
            this.outSet = new AnimationSet(false);
            this.inSet.addAnimation(this.fadeIn);
            this.inSet.addAnimation(this.slideIn);
            this.outSet.addAnimation(this.fadeOut);
            this.outSet.addAnimation(this.slideOut);
        }
        // Runs even when the flipper is auto-flipping and no animation was built, so the button
        // and state still switch to the chat pane.
        switchPane(ChatPane.TOPIC_CHAT_MAIN_PANE);
        this.flipper.clearAnimation();
    }

    /**
     * Shows the back button only on the chat pane and publishes showingTopicList to
     * GroupChatState.
     */
    private void switchPane(ChatPane pane) {
        switch (pane) {
            case TOPIC_LIST_PANE:
                this.goTopicListButton.setVisibility(View.INVISIBLE);
                this.showingTopicList = true;
                GroupChatState.setAutoRefresh(this.showingTopicList);
                return;
            case TOPIC_CHAT_MAIN_PANE:
                this.goTopicListButton.setVisibility(View.VISIBLE);
                this.showingTopicList = false;
                GroupChatState.setAutoRefresh(this.showingTopicList);
                return;
            default:
                return;
        }
    }

    /**
     * Replays whatever inSet and outSet animateToChatPane built last, then flips back to the topic
     * list.
     */
    private void showTopicListPane() {
        this.flipper.setInAnimation(this.inSet);
        this.flipper.setOutAnimation(this.outSet);
        this.flipper.showPrevious();
        switchPane(ChatPane.TOPIC_LIST_PANE);
        this.flipper.clearAnimation();
    }

    private void clearFlipperAnimation() {
        this.flipper.clearAnimation();
    }

    @Override
    public final void initViews() {
        Activity activity = this.activity;
        // Shared images, strings and icons are loaded before the panes that display them are
        // constructed.
        TopicImages.loadTopicIcon(activity);
        FaceImages.init(activity);
        GroupChatStrings.loadStrings(activity);
        FileIcons.init(activity);
        // The bus is cleared before the controller and binder are constructed, so anything they
        // register is not wiped by this clear.
        EventBus.getInstance().clear();
        new ChatEventController();
        new ChatDataBinder();
        this.rootView = (ViewGroup) this.inflater.inflate(R.layout.chat_main_view, null);
        this.titleView = (TextView) this.rootView.findViewById(R.id.chat_text_view_title_bar);
        this.topicListContainer = (ViewGroup) this.rootView.findViewById(R.id.chat_layout_topic_list_show);
        this.chatContainer = (ViewGroup) this.rootView.findViewById(R.id.chat_layout_main);
        this.goTopicListButton = (Button) this.rootView.findViewById(R.id.chat_button_go_topic_list);
        this.flipper = (ViewFlipper) this.rootView.findViewById(R.id.chat_frame_layout);
        // Both panes must exist before attachService and release, which forward to them.
        this.topicListPane = new TopicChatListPane(this.activity, this.topicListContainer);
        this.chatPane = new ChatMainPane(this.activity, this.chatContainer);
        // Placeholder fades; animateToChatPane replaces them with fresh instances on each tap.
        this.fadeIn = new AlphaAnimation(0.2f, 1.0f);
        this.fadeOut = new AlphaAnimation(1.0f, 0.2f);
        this.fadeIn.setDuration(this.animDuration);
        this.fadeOut.setDuration(this.animDuration);
        this.rootView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public final void onViewAttachedToWindow(View view) {
                MainActivity.doNothing();
            }

            @Override
            public final void onViewDetachedFromWindow(View view) {
                MainActivity.doNothing();
            }
        });
    }

    @Override
    public final void attachService(Service service) {
        // service must be a NetworkService; the cast fails otherwise.
        this.networkService = (NetworkService) service;
        this.chatBinder = this.networkService.getChatBinder();
        // The string names must match the public slot methods of this class, so renaming a slot
        // means changing its string here too.
        this.chatBinder.chatNameSignal.connect(this, "slotSetGroupName");
        this.chatBinder.muteStateSignal.connect(this, "slotSetGroupOrTopic");
        this.chatBinder.topicStartSignal.connect(this, "slotReInit");
        this.topicListPane.attachService(service);
        this.chatPane.attachService(service);
    }

    @Override
    public final void initData() {
    }

    @Override
    public final void bindEvents() {
        // The event data is passed unchanged to animateToChatPane, so whoever posts this event
        // must send the float array it expects.
        EventBus.getInstance().register(EventType.EV_UI_TOPIC_CHAT_MAIN_PANE_GO_TO, new EventListener() {
            @Override
            public final void onEvent(Object data) {
                animateToChatPane(data);
            }
        });
        EventBus.getInstance().register(EventType.EV_UI_TOPIC_LIST_PANE_BACK_FROM, new EventListener() {
            @Override
            public final void onEvent(Object data) {
                // Acts only from the chat pane: it flips back, posts a close event for popups, and
                // publishes the topic chat bar name as the title.
                if (!showingTopicList) {
                    showTopicListPane();
                    EventBus.getInstance().post(EventType.EV_BLL_CLOSE_POPUP_PANE, (Object) null);
                    chatBinder.publishChatName(GroupChatStrings.topicChatBarName);
                }
            }
        });
        this.goTopicListButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Goes through the bus rather than calling showTopicListPane, so the button and
                // other senders share the same guard.
                EventBus.getInstance().post(EventType.EV_UI_TOPIC_LIST_PANE_BACK_FROM, (Object) null);
            }
        });
    }

    @Override
    public final void setupWindow() {
    }

    @Override
    public final void refresh() {
        this.chatPane.refresh();
        // The chat pane is refreshed first, then the binder is asked to restore the UI.
        this.chatBinder.slotRestoreUi();
    }

    @Override
    public final void release() {
        // Re-reads the binder from the service and disconnects all three signals connected in
        // attachService, then releases both panes and clears every bus listener. Requires
        // attachService to have run.
        this.chatBinder = this.networkService.getChatBinder();
        this.chatBinder.chatNameSignal.disconnect(this);
        this.chatBinder.muteStateSignal.disconnect(this);
        this.chatBinder.topicStartSignal.disconnect(this);
        this.topicListPane.release();
        this.chatPane.release();
        EventBus.getInstance().clear();
        this.networkService = null;
    }

    public final void refreshChatList() {
        this.chatPane.refresh();
    }

    public final void slotReInit() {
        GroupChatState.isSyncing();
        // A new topic start puts the view back in topic list mode and turns on auto refresh.
        this.showingTopicList = true;
        GroupChatState.setAutoRefresh(this.showingTopicList);
    }

    public final void slotSetGroupName(String groupName) {
        this.titleView.setText(groupName);
    }

    /**
     * flag true rebuilds the flipper for topic mode; false keeps only the chat pane visible and
     * removes the back button from layout.
     */
    public final void slotSetGroupOrTopic(Boolean flag) {
        flag.booleanValue();
        if (flag.booleanValue()) {
            Log.d("classapp", "FrmGroupChat slotSetGroupOrTopic:" + flag);
            this.flipper.removeAllViews();
            this.topicListContainer.setVisibility(View.VISIBLE);
            this.chatContainer.setVisibility(View.VISIBLE);
            Log.d("classapp", "FrmGroupChat Data_GobalInfo.isShowTopicList():" + GroupChatState.isAutoRefresh());
            // The pane added first becomes the one shown, so the add order picks the topic list or
            // the chat pane to match the saved state.
            if (GroupChatState.isAutoRefresh()) {
                this.flipper.addView(this.topicListContainer);
                this.flipper.addView(this.chatContainer);
                this.titleView.setText(R.string.frm_groupchat_topic_chat_list_bar_name);
                switchPane(ChatPane.TOPIC_LIST_PANE);
                return;
            }
            this.flipper.addView(this.chatContainer);
            this.flipper.addView(this.topicListContainer);
            switchPane(ChatPane.TOPIC_CHAT_MAIN_PANE);
            return;
        }
        Log.d("classapp", "FrmGroupChat slotSetGroupOrTopic:" + flag);
        // In this branch the flipper's children are left as they are; only visibility changes.
        this.topicListContainer.setVisibility(View.INVISIBLE);
        this.chatContainer.setVisibility(View.VISIBLE);
        this.goTopicListButton.setVisibility(View.GONE);
    }
}
