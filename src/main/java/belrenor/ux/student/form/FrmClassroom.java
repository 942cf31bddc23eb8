/*
 * Main classroom screen that swaps a side menu and a center view between a pre-login set and a
 * logged-in set, choosing them from screen state kept in the NetworkService. Menu clicks,
 * home-view shortcuts and most service slots write a new state through setStatusAfterLogin or
 * setStatusBeforeLogin, then call refresh or postRefresh, and refresh reads that state back to
 * rebuild menu and content. attachService must run before refresh or any slot, since they
 * dereference refService; release reverses it. Full-screen mode hides the top bar, side menu and
 * divider, and the menu width is toggled by a fling, a touch-slip or the service's response flag.
 */
package belrenor.ux.student.form;

import android.app.Activity;
import android.app.Service;
import android.os.Handler;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import belrenor.classroom.client.R;
import belrenor.common.AppConfig;
import belrenor.common.Logger;
import belrenor.network.ClientStateType;
import belrenor.network.HomeScreenType;
import belrenor.network.NetworkService;
import belrenor.util.NoTextImageBtn;
import belrenor.ux.student.response.ResponseClientPanel;

/**********************************
 * 
 * 登录后的主界面
 * 
 *********************************/

public final class FrmClassroom extends belrenor.liba.FrameHelper implements
        GestureDetector.OnGestureListener {
    /****************************** controls on UI ***************************************/
    private ViewGroup layoutTopBar;
    /**
     * Divider beside the side menu; setFullScreen, and initData in hideUiMode 1, hide and show it
     * together with the top bar, side panel and menu frame.
     */
    private ViewGroup layoutVLine;
    ViewGroup layoutLeft; // 左侧menu
    private LinearLayout layoutIcon;
    /**
     * setMenuCollapsed swaps its background between menu_right when collapsed and menu_left when
     * expanded.
     */
    FrameLayout imgLeft; //箭头控件
    private ViewGroup frameMenu; // menu布局容器
    /**
     * Holds at most one frame's root view: each show method clears it before adding one, and a
     * state with no case leaves it empty.
     */
    private ViewGroup frameCenterContent;
    private TextView textTitleCompany; //公司名字控件
    private TextView textTitleName; //产品名称控件
    private NoTextImageBtn btnManual; //帮助按钮，背后显示dialog
    NoTextImageBtn btnAbout; //关于按钮，背后显示dialog
    private NoTextImageBtn btnCloud;
    private NoTextImageBtn btnWebsite;

    /**
     * Takes no arguments; the constructor hands it to homeFrame.nameSignal.a as the target.
     */
    public final belrenor.liba.Signal noArgSignal = new belrenor.liba.Signal(new Class[0]);
    public final belrenor.liba.Signal booleanSignal = new belrenor.liba.Signal(Boolean.class);
    /**
     * Set by attachService and cleared to null by release; refresh, the show methods and nearly
     * every slot dereference it, so they need an attached service.
     */
    NetworkService refService;
	
	/**
	 * Holds this form from field initialization; scheduleRestore is what sends it messages.
	 */
	private Handler refreshHandler = new DelayedRefreshHandler(this);
    /**
     * Delay for scheduleRestore, so in hideUiMode 1 a stop slot redraws about 500 ms after the
     * stop signal instead of at once.
     */
    private static final int REFRESH_TIME = 500; // ms
    
    /********************************** menus on UI **********************************/
    final ClassroomMenuLogin loginMenu; // 未登录时显示的menu
    final ClassroomMenuLogged loggedMenu; // 登录后显示的menu
  

    /********************************** frames on UI **********************************/
    private final ClassroomHomeView homeFrame;
    private final ClassroomMessage messageFrame;
    private final ClassroomFileRecvForm fileRecvFrame;
    private final ClassroomFileSubmitForm fileSubmitFrame;
    final QuizResultForm quizResultFrame;
    private final QuizResultForm2 quizResultBelrenorFrame;
    private final BroadcastForm scrBroadcastFrame;
    private final ClassroomMovieForm netMovieFrame;
    private final CameraPanel cameraFrame;
    private final ClassroomRegisterForm registerFrame;
    private final ResponseClientPanel responseFrame;
    
    /**
     * Shown with cancel disabled by slotChannelForce, and dismissed, if showing, by
     * slotCmdLoggedin or slotCmdDisconnected.
     */
    private final LoginProgressDialog channelForceDialog;

    /********************************** gesture slip on UI **********************************/
    final GestureDetector gestureDetector;
    
    /********************************** dialogs on UI **********************************/
    ManualDialog manualPopup; //操作手册 弹出框
    /**
     * Shown by checkLicenseAndShow only in the standard edition when the service reports a valid
     * license.
     */
    private AboutDialog loggedAboutDialog; 
    /**
     * Both update dialogs are built in the constructor and again in initDialogs, each with a
     * listener holding this form; DialogOkListener also shows websiteMenu.
     */
    OnlineUpdateDialog cloudMenu;
    OfflineUpdateDialog websiteMenu;

    /**
     * Shown by checkLicenseAndShow in every case except a standard edition with a valid license;
     * its dismiss permission is set just before each show.
     */
    private AboutDialog2 licenseCheckDialog;
    /**
     * Builds both menus, every content frame and the dialogs, and hooks menu, home-view and
     * quiz-result events to slots of this form by method name; service signals are hooked later in
     * attachService.
     */
    public FrmClassroom(Activity activity) {
        super(activity);        
        
        loginMenu = new ClassroomMenuLogin(activity);
        // Each string here must match a public method name below exactly; the compiler cannot
        // check a string, so renaming a slot needs its string changed too.
        loginMenu.menuItemClicks.a(this, "slotLoginMenuItemClicked");
        // Both menus send their touch-slip to the same slot, so a slip on either one collapses or
        // expands both menus together.
        loginMenu.touchSlipSignals.a(this, "slotMenuTextHidden");

        loggedMenu = new ClassroomMenuLogged(activity);
        loggedMenu.menuItemClicks.a(this, "slotLoggedMenuItemClicked");
        loggedMenu.touchSlipSignals.a(this, "slotMenuTextHidden");

        homeFrame = new ClassroomHomeView(activity);
        homeFrame.nameSignal.a(noArgSignal);
        // The home view's signals lead to slots named for their screen rather than for the signal:
        // force opens Message, lock opens FileRecv, reject opens FileSubmit, nameChange opens
        // QuizResult and lockName opens QuizResultBelrenor.
        homeFrame.forceSignal.a(this, "slotFrmHomeMessage");
        homeFrame.lockSignal.a(this, "slotFrmHomeFileRecv");
        homeFrame.rejectSignal.a(this, "slotFrmHomeFileSubmit");
        homeFrame.nameChangeSignal.a(this, "slotFrmHomeQuizResult");
        homeFrame.lockNameSignal.a(this, "slotFrmHomeQuizResultBelrenor");
        messageFrame = new ClassroomMessage(activity);
        fileRecvFrame = new ClassroomFileRecvForm(activity);
        fileSubmitFrame = new ClassroomFileSubmitForm(activity);
        quizResultFrame = new QuizResultForm(activity);
        quizResultBelrenorFrame = new QuizResultForm2(activity);
        // Visibility changes of this quiz result view drive full-screen mode through
        // slotQuizResultFullScreen.
        quizResultBelrenorFrame.visibilityEvent.a(this,
                "slotQuizResultFullScreen");
        scrBroadcastFrame = new BroadcastForm(activity);
        netMovieFrame = new ClassroomMovieForm(activity);
        cameraFrame = new CameraPanel(activity);
        registerFrame = new ClassroomRegisterForm(activity);
        responseFrame = new ResponseClientPanel(activity);

        channelForceDialog = LoginProgressDialog.create(activity);

        gestureDetector = new GestureDetector(activity, this);
        // With long press off, the detector does not report long presses, so onLongPress is not
        // reached through it.
        gestureDetector.setIsLongpressEnabled(false);
        
        manualPopup = ManualDialog.create(activity);
    	// The manual button is given manualPopup through setDialog; its clicks are handled by
    	// ShowDialogClickListener from bindEvents.
    	btnManual.setDialog(manualPopup);

        // The dialogs below match those in initDialogs; each listener gets this form so it can act
        // on its fields, as DialogOkListener does with websiteMenu and btnAbout.
        loggedAboutDialog = AboutDialog.create(this.activity);
        cloudMenu = OnlineUpdateDialog.newInstance(null,
                new DialogHideClickListener(this), this.activity);
        websiteMenu = OfflineUpdateDialog.create(null,
                new DialogHideOkClickListener(this), this.activity);

        licenseCheckDialog = AboutDialog2.create(
                new ShowUpdateDialogClickListener(this),
                new DialogOkListener(this), this.activity);
        
        // Sets btnAbout's click listener; checkLicenseAndShow later changes only the dialog
        // attached to the button, not this listener.
        btnAbout.setOnClickListener(new HideMenuClickListener(this));
    }

    /**
     * Rebuilds the center view for a logged-in state: first syncs the optional menu entries with
     * what the service reports active, then selects the matching menu item, mounts that frame's
     * view and refreshes it.
     */
    private void showLoggedContent(ClientStateType status) {
        frameCenterContent.removeAllViews();

        // Each of the five feature blocks adds its menu item only if absent and removes it when
        // the feature is off, so repeated calls never duplicate an entry; e.g. once broadcast is
        // inactive, ScrBroadcast is removed on the next refresh.
        if (refService.isBroadcastActive())
        {
        	if (!loggedMenu.hasMenuItem(ClassroomMenuItemLogged.ScrBroadcast))
        		loggedMenu.addScrBroadcastItem();
        } else
        	loggedMenu.removeMenuItem(ClassroomMenuItemLogged.ScrBroadcast);
        
        if (refService.isNetMovieActive())
        {
        	if (!loggedMenu.hasMenuItem(ClassroomMenuItemLogged.NetMovie))
        		loggedMenu.addNetMovieItem();
        } else
        	loggedMenu.removeMenuItem(ClassroomMenuItemLogged.NetMovie);

        if (refService.isCameraActive())
        {
        	if (!loggedMenu.hasMenuItem(ClassroomMenuItemLogged.Camera))
        		loggedMenu.addCameraItem();
        } else
        	loggedMenu.removeMenuItem(ClassroomMenuItemLogged.Camera);

        if (refService.isRegisterActive())
        {
        	if (!loggedMenu.hasMenuItem(ClassroomMenuItemLogged.Register))
        		loggedMenu.addRegisterItem();
        } else
        	loggedMenu.removeMenuItem(ClassroomMenuItemLogged.Register);

        if (refService.isMultiSignActive())
        {
        	if (!loggedMenu.hasMenuItem(ClassroomMenuItemLogged.Response))
        		loggedMenu.addResponseItem();
        } else
        	loggedMenu.removeMenuItem(ClassroomMenuItemLogged.Response);

        // Writes the current unread count back unchanged before the switch; only the Message case
        // then resets it to 0, after its frame is mounted.
        refService.setUnreadMessageCount(refService.getUnreadMessageCount());

        switch (status) {
        case HomeLogged:
            loggedMenu.selectMenuItem(ClassroomMenuItemLogged.Home);
            frameCenterContent.addView(homeFrame.getRootView());
            homeFrame.refresh();
            break;

        case Message:
            loggedMenu.selectMenuItem(ClassroomMenuItemLogged.Message);
            frameCenterContent.addView(messageFrame.getRootView());
            refService.setUnreadMessageCount(0);
            messageFrame.refresh();
            break;

        case FileRecv:
            loggedMenu.selectMenuItem(ClassroomMenuItemLogged.FileRecv);
            frameCenterContent.addView(fileRecvFrame.getRootView());
            fileRecvFrame.refresh();
            break;

        case FileSubmit:
            loggedMenu.selectMenuItem(ClassroomMenuItemLogged.FileSubmit);
            frameCenterContent.addView(fileSubmitFrame.getRootView());
            fileSubmitFrame.refresh();
            break;

        case QuizResult:
            loggedMenu.selectMenuItem(ClassroomMenuItemLogged.QuizResult);
            frameCenterContent.addView(quizResultFrame.getRootView());
            quizResultFrame.refresh();
            break;

        case ScrBroadcast:
            loggedMenu.selectMenuItem(ClassroomMenuItemLogged.ScrBroadcast);
            frameCenterContent.addView(scrBroadcastFrame.getRootView());
            // Runs the form's own param slot, which posts BroadcastParamRunnable to the UI thread,
            // then the frame's param handler directly; NetMovie and Camera below follow the same
            // pattern.
            slotBroadtcastParam();
            scrBroadcastFrame.slotBroadcastParam();
            scrBroadcastFrame.refresh();
            break;

        case NetMovie:
            loggedMenu.selectMenuItem(ClassroomMenuItemLogged.NetMovie);
            frameCenterContent.addView(netMovieFrame.getRootView());
            slotNetMovieParam();
            netMovieFrame.slotNetMovieParam();
            netMovieFrame.refresh();
            break;
            
        case Camera:
            loggedMenu.selectMenuItem(ClassroomMenuItemLogged.Camera);
            frameCenterContent.addView(cameraFrame.getRootView());
            slotCameraParam();
            cameraFrame.slotCameraParam();
            cameraFrame.refresh();
            break;

        case Register:
            loggedMenu.selectMenuItem(ClassroomMenuItemLogged.Register);
            frameCenterContent.addView(registerFrame.getRootView());
            // Full screen only when the FLAG_REGISTERED bit is set in registerInfo.flags; with the
            // bit clear the current full-screen setting is left unchanged.
            if ((refService.registerInfo.flags & ClassroomRegisterForm.FLAG_REGISTERED) != 0) {
                setFullScreen(true);
            }
            registerFrame.refresh();
            break;

        case Response:
            loggedMenu.selectMenuItem(ClassroomMenuItemLogged.Response);
            frameCenterContent.addView(responseFrame.getRootView());
            // Any nonzero response mode enters full screen here, e.g. modes 1 and 2, while
            // slotResponseStart and slotResponseModifyParams go full screen only for mode 1.
            if (refService.getResponseBinder().responseConfig.mode != 0) {
                setFullScreen(true);
            }
            responseFrame.refresh();
            break;

        case QuizResultBelrenor:
            loggedMenu.selectMenuItem(ClassroomMenuItemLogged.QuizResultBelrenor);
            frameCenterContent.addView(quizResultBelrenorFrame.getRootView());
            quizResultBelrenorFrame.refresh();
            break;

        // States without a case leave the center view empty, since it was cleared above.
        default:
            break;
        }
        
    }

    /**
     * Pre-login counterpart of showLoggedContent with four screens; HomeCantLogin and HomeLogin
     * both show the home view under the Home menu item, and there are no optional menu entries to
     * sync.
     */
    private void showLoginContent(HomeScreenType status) {
        frameCenterContent.removeAllViews();

        switch (status) {
        case HomeCantLogin:
        case HomeLogin:
            loginMenu.selectMenuItem(ClassroomMenuItemLogin.Home);
            frameCenterContent.addView(homeFrame.getRootView());
            homeFrame.refresh();
            break;

        case FileRecv:
            loginMenu.selectMenuItem(ClassroomMenuItemLogin.FileRecv);
            frameCenterContent.addView(fileRecvFrame.getRootView());
            fileRecvFrame.refresh();
            break;

        case QuizResult:
            loginMenu.selectMenuItem(ClassroomMenuItemLogin.QuizResult);
            frameCenterContent.addView(quizResultFrame.getRootView());
            quizResultFrame.refresh();
            break;

        case QuizResultBelrenor:
            loginMenu.selectMenuItem(ClassroomMenuItemLogin.QuizResultBelrenor);
            frameCenterContent.addView(quizResultBelrenorFrame.getRootView());
            quizResultBelrenorFrame.refresh();
            break;

        default:
            break;
        }
    }

    /**
     * Sets the side panel width from menuSmallWidth or menuFullWidth and swaps the arrow image;
     * the params are passed back with setLayoutParams so the new width takes effect.
     */
    void setMenuCollapsed(boolean collapsed) {
        ViewGroup.LayoutParams params = layoutLeft.getLayoutParams();
        if (collapsed) {
            params.width = resources.getDimensionPixelSize(R.dimen.menuSmallWidth);
        } else {
            params.width = resources.getDimensionPixelSize(R.dimen.menuFullWidth);
        }
        imgLeft.setBackgroundResource(collapsed ? R.drawable.menu_right : R.drawable.menu_left);

        layoutLeft.setLayoutParams(params);
    }

    /**
     * Sends message 0 with a 500 ms delay; DelayedRefreshHandler then calls postRefresh whatever
     * the message holds.
     */
    private void scheduleRestore() {
        refreshHandler.sendEmptyMessageDelayed(0, REFRESH_TIME);
    }

    /**
     * Recreates the about, both update and license dialogs with new listeners, replacing the
     * instances made so far, and sets btnAbout's listener again; the new dialogs are bound to the
     * service only by a later attachService.
     */
    private void initDialogs() {
        loggedAboutDialog = AboutDialog.create(activity);
        
        cloudMenu = OnlineUpdateDialog.newInstance(null,
                new DialogHideClickListener(this), activity);
        
        websiteMenu = OfflineUpdateDialog.create(null, new DialogHideOkClickListener(this), activity);

        licenseCheckDialog = AboutDialog2.create(new ShowUpdateDialogClickListener(
                this), new DialogOkListener(this), activity);

        btnAbout.setOnClickListener(new HideMenuClickListener(this));
    }

    /**
     * Makes the pre-login menu the only child of the menu frame and refreshes it; showLoggedMenu
     * does the same for the logged-in menu.
     */
    private void showLoginMenu() {
        frameMenu.removeAllViews();
        frameMenu.addView(loginMenu.getRootView());
        loginMenu.refresh();
    }

    private void showLoggedMenu() {
        frameMenu.removeAllViews();
        frameMenu.addView(loggedMenu.getRootView());
        loggedMenu.refresh();
    }

    @Override
    public void initViews() {
        // Inflates without a parent view; initData then looks up the controls inside this root.
        rootView = (ViewGroup) inflater.inflate(R.layout.frm_classroom, null);
    }

    @Override
    public void attachService(Service service) {
        Log.d("classclient", "FrmClassroom, onServiceConnected()");
        refService = (NetworkService) service;
        // The same signals get a with only this in release; a signal added here needs a matching
        // line there.
        refService.signalChannelForceLock.a(this, "slotChannelForce");
        refService.signalLoggedIn.a(this, "slotCmdLoggedin");
        refService.signalDisconnected.a(this, "slotCmdDisconnected");
        refService.signalQuizGradeResult.a(this, "slotQuizGradeProcessGetResult");
        refService.getBroadcastPassiveBinder().startSignal.a(this, "slotBroadtcastStart");
        refService.getBroadcastPassiveBinder().stopSignal.a(this, "slotBroadtcastStop");
        refService.getBroadcastPassiveBinder().paramSignal.a(this, "slotBroadtcastParam");
        refService.getNetMovieBinder().startSignal.a(this, "slotNetMovieStart");
        refService.getNetMovieBinder().stopSignal.a(this, "slotNetMovieStop");
        refService.getNetMovieBinder().hideVideoNotifier.a(this, "slotNetMovieParam");
        refService.getCameraBinder().startSignal.a(this, "slotCameraStart");
        refService.getCameraBinder().stopSignal.a(this, "slotCameraStop");
        refService.getCameraBinder().cameraOffObservers.a(this, "slotCameraParam");
        refService.getResponseBinder().startSignal.a(this, "slotResponseStart");
        refService.getResponseBinder().stopSignal.a(this, "slotResponseStop");
        refService.getResponseBinder().modifyParamsSignal.a(this, "slotResponseModifyParams");
        refService.signalRegisterStart.a(this, "slotRegisterStart");
        refService.signalRegisterStop.a(this, "slotRegisterStop");
        refService.signalRegisterResult.a(this, "slotRegisterResult");
        // Broadcast, net movie and camera frames all toggle full screen through the single slot
        // slotSetFullSrc.
        netMovieFrame.stateNotifier.a(this, "slotSetFullSrc");
        scrBroadcastFrame.toggleSignal.a(this, "slotSetFullSrc");
        cameraFrame.cameraParamSignal.a(this, "slotSetFullSrc");
        // Every menu and frame receives the same service instance that this form keeps in
        // refService.
        loginMenu.attachService(service);
        loggedMenu.attachService(service);
        homeFrame.attachService(service);
        messageFrame.attachService(service);
        fileRecvFrame.attachService(service);
        fileSubmitFrame.attachService(service);
        quizResultFrame.attachService(service);
        quizResultBelrenorFrame.attachService(service);
        scrBroadcastFrame.attachService(service);
        netMovieFrame.attachService(service);
        cameraFrame.attachService(service);
        registerFrame.attachService(service);
        responseFrame.attachService(service);
        licenseCheckDialog.bindService(service);
        this.cloudMenu.bind(service);
        this.websiteMenu.attachService(service);
    }

    /**
     * Shows or hides the top bar, side panel, menu frame and divider together; in hideUiMode 1 it
     * does nothing, so they stay hidden as initData left them. Example: true with hideUiMode 0
     * sets all four to GONE.
     */
    public void setFullScreen(Boolean bFullScreen) {
        Logger.debug("ll1 bFullScreen=" + bFullScreen);
        if (AppConfig.hideUiMode != 1) {
            layoutTopBar.setVisibility(bFullScreen ? View.GONE
                    : View.VISIBLE);
            layoutLeft.setVisibility(bFullScreen ? View.GONE : View.VISIBLE);
            frameMenu.setVisibility(bFullScreen ? View.GONE : View.VISIBLE);
            layoutVLine.setVisibility(bFullScreen ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void initData() {
        // Needs initViews to have run first, since it searches rootView; the visibility rules
        // below are applied once, here.
        layoutTopBar = (ViewGroup) rootView.findViewById(R.id.layoutTopBar);
        layoutVLine = (ViewGroup) rootView.findViewById(R.id.layoutVLine);
        layoutLeft = (ViewGroup) rootView.findViewById(R.id.layoutLeft);
        frameMenu = (ViewGroup) rootView.findViewById(R.id.frameMenu);
        frameCenterContent = (ViewGroup) rootView.findViewById(R.id.frameCenterContent);
        layoutIcon = (LinearLayout) rootView.findViewById(R.id.layoutIcon);
        imgLeft = (FrameLayout) rootView.findViewById(R.id.imgLeft);
        textTitleCompany = (TextView) rootView.findViewById(R.id.textTitleCompany);
        textTitleName = (TextView) rootView.findViewById(R.id.textTitleName);
        btnManual = (NoTextImageBtn) rootView.findViewById(R.id.btnManual);
        btnAbout = (NoTextImageBtn) rootView.findViewById(R.id.btnAbout);
        btnCloud = (NoTextImageBtn) rootView.findViewById(R.id.btnCloud);
        btnWebsite = (NoTextImageBtn) rootView.findViewById(R.id.btnWebsite);

        // cloudMode 0 hides the cloud button; any other value leaves it shown.
        if (AppConfig.configState.cloudMode == 0) {
        	btnCloud.setVisibility(View.GONE);
        }
        
        // An empty website URL hides the website button.
        if (AppConfig.websiteUrl.isEmpty()) {
        	btnWebsite.setVisibility(View.GONE);
        }

        // hideUiMode 1 hides all chrome for good, because setFullScreen skips its work in that
        // mode.
        if (AppConfig.hideUiMode == 1) {
            layoutTopBar.setVisibility(View.GONE);
            layoutLeft.setVisibility(View.GONE);
            frameMenu.setVisibility(View.GONE);
            layoutVLine.setVisibility(View.GONE);        
        }
    }

    @Override
    public void bindEvents() {
        // Each listener is given this form; btnAbout's listener is set in the constructor instead.
        layoutIcon.setOnClickListener(new MenuToggleClickListener(this));
        layoutLeft.setOnTouchListener(new MenuDragTouchListener(this));
        btnManual.setOnClickListener(new ShowDialogClickListener(this));
        btnCloud.setOnClickListener(new OpenCloudClickListener(this));
        btnWebsite.setOnClickListener(new OpenWebsiteClickListener(this));
    }

    @Override
    public void setupWindow() {
    }

    @Override
    public void refresh() {
        android.util.Log.d("classclient", "FrmClassroom, restoreUi()"+ " mRefService:" + (refService != null) + " hide="+AppConfig.hideUiMode);
        boolean isLogged = refService.isConnected();
        android.util.Log.d("classclient", "FrmClassroom, restoreUi() isLogged:" + isLogged );

        // Message and response frames are refreshed or restored on every call, whichever screen
        // ends up shown.
        messageFrame.refresh();
        responseFrame.restoreState();

        // Side panel width follows the service's response flag; onFling and slotMenuTextHidden
        // pass setResponseActive the same flag they collapse the menu with.
        setMenuCollapsed(refService.isResponseFlag());

        if (isLogged) {
            ClientStateType savedStatus = refService.getStatusAfterLogin();
            android.util.Log.d("classclient", "FrmClassroom, restoreUi() status:" + savedStatus.toString() );

            // Menu is mounted before content, so the optional items synced in showLoggedContent
            // change the menu already on screen.
            showLoggedMenu();
            showLoggedContent(savedStatus);
        } else {
            HomeScreenType savedStatus = refService.getStatusBeforeLogin();
            android.util.Log.d("classclient", "FrmClassroom, restoreUi() status:" + savedStatus.toString() );
            showLoginMenu();
            showLoginContent(savedStatus);

            // Only the logged-out branch forces full screen off; in the logged-in branch the
            // Register and Response cases may turn it on.
            setFullScreen(false);
        }
        
    }

    @Override
    public void release() {
        Log.d("classclient", "FrmClassroom, onServiceDisconnecting()");
        refService.signalChannelForceLock.a(this);
        refService.signalLoggedIn.a(this);
        refService.signalDisconnected.a(this);
        refService.signalQuizGradeResult.a(this);
        refService.getBroadcastPassiveBinder().startSignal.a(this);
        refService.getBroadcastPassiveBinder().stopSignal.a(this);
        refService.getBroadcastPassiveBinder().paramSignal.a(this);
        refService.getNetMovieBinder().startSignal.a(this);
        refService.getNetMovieBinder().stopSignal.a(this);
        refService.getNetMovieBinder().hideVideoNotifier.a(this);
        refService.getCameraBinder().startSignal.a(this);
        refService.getCameraBinder().stopSignal.a(this);
        refService.getCameraBinder().cameraOffObservers.a(this);
        refService.getResponseBinder().startSignal.a(this);
        refService.getResponseBinder().stopSignal.a(this);
        refService.getResponseBinder().modifyParamsSignal.a(this);
        refService.signalRegisterStart.a(this);
        refService.signalRegisterStop.a(this);
        refService.signalRegisterResult.a(this);
        netMovieFrame.stateNotifier.a(this);
        scrBroadcastFrame.toggleSignal.a(this);
        cameraFrame.cameraParamSignal.a(this);
        loginMenu.release();
        loggedMenu.release();
        homeFrame.release();
        messageFrame.release();
        fileRecvFrame.release();
        fileSubmitFrame.release();
        quizResultFrame.release();
        quizResultBelrenorFrame.release();
        scrBroadcastFrame.release();
        netMovieFrame.release();
        cameraFrame.release();
        registerFrame.release();
        responseFrame.release();
        licenseCheckDialog.unbindService();
        cloudMenu.unbind();
        websiteMenu.releaseService();
        refService = null;
    }

    /**
     * Picks the dialog btnAbout shows. Standard edition with a valid license: the plain about
     * dialog, then return. Otherwise the license dialog after updateDlgLicense, dismissible always
     * in other editions and, in the standard edition, only when getWksLicenseBinder reports a
     * valid license.
     */
    public void checkLicenseAndShow() {
        boolean dismissAllowed = true;
        if (AppConfig.isStandardEdition()) {
            if (refService.isLicenseValid()) {
                btnAbout.setDialog(loggedAboutDialog);
                loggedAboutDialog.show();
                return;
            } else {
                dismissAllowed = refService.getWksLicenseBinder()
                        .isLicenseValid();
            }
        }
        refService.getWksLicenseBinder().updateDlgLicense();
        btnAbout.setDialog(licenseCheckDialog);
        licenseCheckDialog.setDismissAllowed(dismissAllowed);
        licenseCheckDialog.show();
    }

    /**
     * Returns false; of the gesture callbacks only onFling acts.
     */
    @Override
    public boolean onDown(MotionEvent event) {
        return false;
    }

    /**
     * Negative horizontal velocity collapses the menu and passes true to both menus and the
     * service; zero or positive expands it. Example: velocityX -850 gives true, 0 gives false.
     * Returns true to consume the fling.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
            float velocityY) {
        android.util.Log.d("classclient", "QuizView, onFling() velocityX:" + String.valueOf(velocityX));
        
        boolean enable;

        if (velocityX < 0) {
        	enable = true;
        } else {
        	enable = false;
        }
        
        loginMenu.setMenuEnabled(enable);
    	loggedMenu.setMenuEnabled(enable);
        setMenuCollapsed(enable);
        refService.setResponseActive(enable);

        return true;
    }

    @Override
    public void onLongPress(MotionEvent event) {
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
            float distanceY) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent event) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent event) {
        return false;
    }

    /************************************************************** Signal Handler  *********************************************************************/
    public void slotBroadtcastParam() {
        // Hands BroadcastParamRunnable to runOnUiThread, which runs it at once when already on the
        // UI thread and posts it otherwise.
        activity.runOnUiThread(new BroadcastParamRunnable(this));
    }

    /**
     * Start slots store their screen as the logged-in state and request a redraw, so the feature's
     * frame is shown on the next refresh.
     */
    public void slotBroadtcastStart() {
    	ClientStateType state = ClientStateType.ScrBroadcast;
    	refService.setStatusAfterLogin(state);
    	postRefresh();
    }
    
    public void slotBroadtcastStop() {
    	// Stop slots fall back to HomeLogged; in hideUiMode 1 the redraw comes REFRESH_TIME later
    	// through scheduleRestore, otherwise it is requested at once.
    	ClientStateType state = ClientStateType.HomeLogged;
    	refService.setStatusAfterLogin(state);
    	
        if (AppConfig.hideUiMode == 1) {
        	scheduleRestore();
        } else {
        	postRefresh();
        }
    }

    public void slotCameraParam() {
        activity.runOnUiThread(new CameraParamRunnable(this));
    }
    
    public void slotCameraStart() {
    	ClientStateType state = ClientStateType.Camera;
    	refService.setStatusAfterLogin(state);
        postRefresh();
    }

    public void slotCameraStop() {
    	ClientStateType state = ClientStateType.HomeLogged;
    	refService.setStatusAfterLogin(state);
    	if (AppConfig.hideUiMode == 1) {
        	scheduleRestore();
        } else {
        	postRefresh();
        }
    }

    public void slotChannelForce() {
        // The dialog is made non-cancelable and stays up until slotCmdLoggedin or
        // slotCmdDisconnected dismisses it.
        Log.d("classclient", "FrmClassroom, slotChannelForce()");
        channelForceDialog.disableCancel();
        channelForceDialog.show();
    }

    public void slotCmdDisconnected() {
        // Dismiss only when showing; the refresh is requested either way.
        if (channelForceDialog.isShowing()) {
            channelForceDialog.dismiss();
        }
        postRefresh();
    }

    public void slotCmdLoggedin() {
        if (channelForceDialog.isShowing()) {
            channelForceDialog.dismiss();
        }
        postRefresh();
    }

    public void slotFrmHomeFileRecv() {
    	// Home-view shortcuts set the logged-in state and call refresh directly, unlike the
    	// service slots, which use postRefresh.
    	ClientStateType state = ClientStateType.FileRecv;
    	refService.setStatusAfterLogin(state);
        refresh();
    }

    public void slotFrmHomeFileSubmit() {
    	ClientStateType state = ClientStateType.FileSubmit;
    	refService.setStatusAfterLogin(state);
        android.util.Log.d("classclient", "FrmClassroom, restoreUi()"+ " mRefService:" + (refService != null) + " hide="+AppConfig.hideUiMode);
        refresh();
    }

    public void slotFrmHomeMessage() {
    	ClientStateType state = ClientStateType.Message;
    	refService.setStatusAfterLogin(state);
    	refresh();
    }

    public void slotFrmHomeQuizResult() {
    	ClientStateType state = ClientStateType.QuizResult;
    	refService.setStatusAfterLogin(state);
        refresh();
    }

    public void slotFrmHomeQuizResultBelrenor() {
    	ClientStateType state = ClientStateType.QuizResultBelrenor;
    	refService.setStatusAfterLogin(state);
    	refresh();
    }

    // 登录后的界面的 menu选择后对应的操作
    public void slotLoggedMenuItemClicked(ClassroomMenuItemLogged item) {
    	// Maps a logged-in menu item to the screen of the same name; an item without a case leaves
    	// state null, which is still stored before refresh.
    	ClientStateType state = null;
        switch (item) {
        case Home:
            state = ClientStateType.HomeLogged;
            break;
        case Message:
            state = ClientStateType.Message;
            break;
        case FileRecv:
            state = ClientStateType.FileRecv;
            break;
        case FileSubmit:
            state = ClientStateType.FileSubmit;
            break;
        case QuizResult:
            state = ClientStateType.QuizResult;
            break;
        case ScrBroadcast:
            state = ClientStateType.ScrBroadcast;
            break;
        case NetMovie:
            state = ClientStateType.NetMovie;
            break;
        case Camera:
            state = ClientStateType.Camera;
            break;
        case Register:
            state = ClientStateType.Register;
            break;
        case Response:
            state = ClientStateType.Response;
            break;
        case QuizResultBelrenor:
            state = ClientStateType.QuizResultBelrenor;
            break;
        default:
            break;
        }
        refService.setStatusAfterLogin(state);
        refresh();
    }

    // 没有登录之前的界面的 menu选择后对应的操作
    public void slotLoginMenuItemClicked(ClassroomMenuItemLogin item) {
    	// Home depends on isLoginPending: pending gives HomeLogin, otherwise HomeCantLogin; both
    	// render the same home view in showLoginContent.
    	HomeScreenType state = null;
        switch (item) {
        case Home:
        	if (refService.isLoginPending())
        		state = HomeScreenType.HomeLogin;
        	else
        		state = HomeScreenType.HomeCantLogin;
            break;
        case FileRecv:
            state = HomeScreenType.FileRecv;
            break;
        case QuizResult:
            state = HomeScreenType.QuizResult;
            break;
        case QuizResultBelrenor:
            state = HomeScreenType.QuizResultBelrenor;
            break;
        default:
            break;
        }
        refService.setStatusBeforeLogin(state);
        refresh();
    }

    public void slotMenuTextHidden(Boolean bTextHidden) {
        // Passes the touch-slip flag to both menus, to the side panel width and to
        // setResponseActive, the same four steps onFling takes.
        loginMenu.setMenuEnabled(bTextHidden);
        loggedMenu.setMenuEnabled(bTextHidden);
        setMenuCollapsed(bTextHidden);
        refService.setResponseActive(bTextHidden);
    }

    public void slotNetMovieParam() {
        activity.runOnUiThread(new NetMovieParamRunnable(this));
    }

    public void slotNetMovieStart() {
    	ClientStateType state = ClientStateType.NetMovie;
    	refService.setStatusAfterLogin(state);
    	postRefresh();
    }

    public void slotNetMovieStop() {
    	ClientStateType state = ClientStateType.HomeLogged;
    	refService.setStatusAfterLogin(state);
    	
        if (AppConfig.hideUiMode == 1) {
        	scheduleRestore();
        } else {
        	postRefresh();
        }
    }

    public void slotQuizGradeProcessGetResult(String url) {
        // Stores QuizResult as the logged-in state and opens the given url through
        // OpenHtmlRunnable on the UI thread; no refresh is requested here.
        Log.d("classclient", "FrmClassroom, slotQuizGradeProcessGetResult() " + url);
        ClientStateType state = ClientStateType.QuizResult;
        refService.setStatusAfterLogin(state);
        activity.runOnUiThread(new OpenHtmlRunnable(this, url));
    }

    public void slotQuizResultFullScreen(boolean full) {
        setFullScreen(full);
    }

    public void slotRegisterResult() {
        // Only a result of 0 leaves full screen; any other result keeps the current mode.
        if (refService.registerResult == 0) {
            setFullScreen(false);
        }
    }

    public void slotRegisterStart() {
        // Enters full screen before the redraw only when FLAG_REGISTERED is set, the same test as
        // the Register case in showLoggedContent.
        if ((refService.registerInfo.flags & ClassroomRegisterForm.FLAG_REGISTERED) != 0) {
            setFullScreen(true);
        }
        
        ClientStateType state = ClientStateType.Register;
        refService.setStatusAfterLogin(state);
        postRefresh();
    }

    public void slotRegisterStop() {
        // Leaves full screen before returning to home, as slotResponseStop does.
        setFullScreen(false);
        ClientStateType state = ClientStateType.HomeLogged;
        refService.setStatusAfterLogin(state);
        postRefresh();
    }

    public void slotResponseModifyParams() {
        // Only mode 1 is full screen here; any other mode, 0 included, shows the menus again.
        setFullScreen(refService.getResponseBinder().responseConfig.mode == 1);
    }

    public void slotResponseStart() {
        // Full screen is decided before the state change, so the Response screen appears already
        // in the right mode.
        setFullScreen(refService.getResponseBinder().responseConfig.mode == 1);
        
        ClientStateType state = ClientStateType.Response;
        refService.setStatusAfterLogin(state);
        postRefresh();
    }

    public void slotResponseStop() {
        // Order: leave full screen, stop the response frame, then store HomeLogged and request the
        // redraw.
        setFullScreen(false);
        responseFrame.stopResponse();
        ClientStateType state = ClientStateType.HomeLogged;
        refService.setStatusAfterLogin(state);
        postRefresh();
    }

    public void slotSetFullSrc(Boolean full){
        // Shared full-screen slot for the broadcast, net movie and camera frames.
        setFullScreen(full);
    }

}
