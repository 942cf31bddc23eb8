/*
 * Hosts the chat's bottom pop-up pane, which shows either the emotion (face) view or the tablet
 * view inside a sliding pane controller. The constructor finds both views, registers six event-bus
 * listeners that call back into this object, creates the two panel helpers and starts on the
 * emotion view. The listeners read and drive paneController, the SlideUpPane they share, which is
 * set through setPaneController. That controller must be set before any of those events is posted.
 * Service attachment and release pass through to the tablet helper.
 */
package belrenor.ux.student.groupchat;

import android.animation.Animator;
import android.animation.LayoutTransition;
import android.app.Activity;
import android.app.Service;
import android.view.View;
import android.view.ViewGroup;

import belrenor.classroom.client.R;
import belrenor.liba.FrameHelper;
import belrenor.ux.student.groupchat.a.EventBus;
import belrenor.ux.student.groupchat.a.EventType;

public final class GroupChatPane extends FrameHelper
{
    private Animator hideAnimator;
    private FacePanel emotionHelper;
    private Animator showAnimator;
    private LayoutTransition layoutTransition;
    private ViewMode viewState;
    private ViewGroup faceView;
    private ViewGroup tabletView;
    /**
     * Shared with the listeners, which read its state and open or close it; it is null until
     * setPaneController is called.
     */
    SlideUpPane paneController;
    private TabletChatPanel tabletHelper;
    
    /**
     * The views are looked up before the helpers are built and before showView runs, because
     * showView uses both views. paneController is left null here and must be supplied through
     * setPaneController before any registered event is posted.
     */
    public GroupChatPane(Activity activity, ViewGroup holder)
    {
        super(activity, holder);
        viewState = ViewMode.EMOTION_VIEW_SHOW;
        faceView = null;
        tabletView = null;
        paneController = null;
        faceView = (ViewGroup) rootView.findViewById(R.id.chat_layout_face_view);
        tabletView = (ViewGroup) rootView.findViewById(R.id.chat_layout_tablet_view);
        EventBus.getInstance().register(EventType.EV_UI_EMOTION_PANE_OPEN_CLOSE, new PaneOpenCloseListener(this));
        EventBus.getInstance().register(EventType.EV_UI_TABLET_PANE_OPEN_CLOSE, new TabletPaneListener(this));
        EventBus.getInstance().register(EventType.EV_UI_BOTTOM_POPUP_PANE_CLOSE, new BottomPopupCloseListener(this));
        EventBus.getInstance().register(EventType.EV_UI_SOFT_KEYBOARD_POPUP_REQUEST, new KeyboardPopupListener(this));
        EventBus.getInstance().register(EventType.EV_UI_TOPIC_LIST_PANE_BACK_FROM, new TopicListBackListener(this));
        EventBus.getInstance().register(EventType.EV_BLL_CLOSE_POPUP_PANE, new ChatMainPaneInputListener(this));
        
        // The face panel is created without keeping a reference to it; only the tablet helper is
        // stored, for attachService and release.
        new FacePanel(this.activity, faceView);
        tabletHelper = new TabletChatPanel(this.activity, tabletView);
        showView(ViewMode.EMOTION_VIEW_SHOW);
    }
    
    /**
     * Records the mode and shows one view: emotion mode focuses and shows the face view and hides
     * the tablet view, while any other mode shows the tablet view. INVISIBLE keeps the hidden
     * view's layout space, unlike GONE.
     */
    private void showView(ViewMode xviews)
    {
        
        viewState = xviews;
        if(ViewMode.EMOTION_VIEW_SHOW == viewState){
            faceView.requestFocus();
            faceView.setVisibility(View.VISIBLE);
            tabletView.setVisibility(View.INVISIBLE);
        }
        else{
            tabletView.setVisibility(View.VISIBLE);
            faceView.setVisibility(View.INVISIBLE);
        }
    }
    
    // Opens the pane with the given view; if that view is already open, closes the pane.
    final void switchView(ViewMode xviews){
        // Worked cases: with the pane closed on the tablet view and emotion requested, it switches
        // to emotion and then opens; with the pane open on emotion and tablet requested, it only
        // switches and stays open.
        PaneState xpanestate = paneController.getState();
        if ((PaneState.PANE_OPENED != xpanestate) && (PaneState.PANE_OPENING != xpanestate))  
        {
            if (xviews != viewState) 
            {
                showView(xviews);
            }
            paneController.open();
        }
        else if (xviews != viewState){
            showView(xviews);
        }
        else{
            paneController.close();
        }
        
    }
    
    /**
     * Repeats the constructor's view lookup, listener registration, helper creation and initial
     * emotion view.
     */
    private void initialize()
    {
        faceView = (ViewGroup) rootView.findViewById(R.id.chat_layout_face_view);
        tabletView = (ViewGroup) rootView.findViewById(R.id.chat_layout_tablet_view);
        EventBus.getInstance().register(EventType.EV_UI_EMOTION_PANE_OPEN_CLOSE, new PaneOpenCloseListener(this));
        EventBus.getInstance().register(EventType.EV_UI_TABLET_PANE_OPEN_CLOSE, new TabletPaneListener(this));
        EventBus.getInstance().register(EventType.EV_UI_BOTTOM_POPUP_PANE_CLOSE, new BottomPopupCloseListener(this));
        EventBus.getInstance().register(EventType.EV_UI_SOFT_KEYBOARD_POPUP_REQUEST, new KeyboardPopupListener(this));
        EventBus.getInstance().register(EventType.EV_UI_TOPIC_LIST_PANE_BACK_FROM, new TopicListBackListener(this));
        EventBus.getInstance().register(EventType.EV_BLL_CLOSE_POPUP_PANE, new ChatMainPaneInputListener(this));
        
        new FacePanel(this.activity, faceView);
        tabletHelper = new TabletChatPanel(this.activity, tabletView);
        showView(ViewMode.EMOTION_VIEW_SHOW);
    }
    
    /**
     * Builds the two helpers on the current views, so findViews must have run first.
     */
    private void initPresenters()
    {
        new FacePanel(this.activity, faceView);
        tabletHelper = new TabletChatPanel(this.activity, tabletView);
    }
    
    private static void doNothing()
    {
    }
    
    private void findViews()
    {
        faceView = (ViewGroup) rootView.findViewById(R.id.chat_layout_face_view);
        tabletView = (ViewGroup) rootView.findViewById(R.id.chat_layout_tablet_view);
    }
    
    private void showEmotionView()
    {
        showView(ViewMode.EMOTION_VIEW_SHOW);
    }
    
    /**
     * Registers the same six listeners as the constructor, each bound to this pane.
     */
    private void registerEventListeners()
    {
        EventBus.getInstance().register(EventType.EV_UI_EMOTION_PANE_OPEN_CLOSE, new PaneOpenCloseListener(this));
        EventBus.getInstance().register(EventType.EV_UI_TABLET_PANE_OPEN_CLOSE, new TabletPaneListener(this));
        EventBus.getInstance().register(EventType.EV_UI_BOTTOM_POPUP_PANE_CLOSE, new BottomPopupCloseListener(this));
        EventBus.getInstance().register(EventType.EV_UI_SOFT_KEYBOARD_POPUP_REQUEST, new KeyboardPopupListener(this));
        EventBus.getInstance().register(EventType.EV_UI_TOPIC_LIST_PANE_BACK_FROM, new TopicListBackListener(this));
        EventBus.getInstance().register(EventType.EV_BLL_CLOSE_POPUP_PANE, new ChatMainPaneInputListener(this));
    }
    
    private void toggleTabletView()
    {
        switchView(ViewMode.TABLET_VIEW_SHOW);
    }
    
    private void toggleEmotionView()
    {
        switchView(ViewMode.EMOTION_VIEW_SHOW);
    }
    
    /**
     * Same rule as BottomPopupCloseListener: it closes unless the pane is already closed or
     * closing, and otherwise posts the already-closed event.
     */
    private void closeBottomPopupPane()
    {
        PaneState state = paneController.getState();
        if ((PaneState.PANE_CLOSEED != state) && (PaneState.PANE_CLOSEING != state)) {
            paneController.close();
        }
        else
        {
            EventBus.getInstance().post(EventType.EV_UI_BOTTOM_POPUP_PANE_ALREADY_CLOSED, null);
        }
    }
    
    /**
     * Closes only an opened or opening pane; a closed or closing one is left alone and nothing is
     * posted.
     */
    private void closeOnKeyboardPopup()
    {
        PaneState state = paneController.getState();
        if ((PaneState.PANE_OPENED == state) || (PaneState.PANE_OPENING == state)) {
            paneController.close();
        }
    }
    
    /**
     * Same check as closeOnKeyboardPopup.
     */
    private void closeOnTopicListBack()
    {
        PaneState state = paneController.getState();
        if ((PaneState.PANE_OPENED == state) || (PaneState.PANE_OPENING == state)) {
            paneController.close();
        }
    }
    
    @Override
    public final void initViews() {
	}

	@Override
	public final void attachService(Service service){
		// tabletHelper is created in the constructor, so it is set by the time this runs.
		tabletHelper.attachService(service);
	}
	
	/**
	 * Must be called before any registered event is posted, since every listener and switchView
	 * read this controller.
	 */
	public final void setPaneController(SlideUpPane pane)
    {
        paneController = pane;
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
	public final void release(){
		// Passes release on to the tablet helper only.
		tabletHelper.release();
	}
}
