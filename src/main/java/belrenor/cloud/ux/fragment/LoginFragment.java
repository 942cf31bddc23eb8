/*
 * Runs the classroom-cloud login screen. It lists access points pushed by the network service in a
 * cover flow, takes the account and password for the selected AP, and logs in through the HTTP
 * client. Service events arrive in slotCloudCmd and slotWifiStatusChanged and update selectedAp
 * and the adapter, while delayed Handler messages show a no-network or no-AP tip if those events
 * do not arrive in time. From checkLicense, callbacks fill controlState through the disk info and
 * disk status requests before showControlFragment hands it to the control fragment. initData must
 * bind the views before any event touches them, and onServiceConnected must create controlFragment
 * before it is shown.
 */
package belrenor.cloud.ux.fragment;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import belrenor.classroom.client.R;
import belrenor.cloud.http.CloudHttpClient;
import belrenor.cloud.http.ResultCode;
import belrenor.cloud.http.entity.APEntity;
import belrenor.cloud.http.entity.CloudDiskCapEntity;
import belrenor.cloud.http.entity.CloudDiskEntity;
import belrenor.cloud.http.entity.CloudSmbUserEntity;
import belrenor.cloud.http.entity.LoginCacheEntity;
import belrenor.cloud.dialog.TextChangeWatcher;
import belrenor.cloud.nt.CloudJNIBinder;
import belrenor.cloud.nt.NetworkService;
import belrenor.cloud.nt.NotifyType;
import belrenor.cloud.ux.CloudActivity;
import belrenor.cloud.ux.common.CoverFlowView;
import belrenor.cloud.ux.common.DataListAdapter;
import belrenor.cloud.ux.common.SelectDialog;
import belrenor.cloud.ux.common.ViewClickListener;
import belrenor.common.Logger;
import belrenor.liba.BaseFragment;

public final class LoginFragment extends BaseFragment {

    /**
     * Created in initData, filled by slotCloudCmd, and read by the selection listener, the Handler
     * and refreshApList.
     */
    DataListAdapter<APEntity> apAdapter;
    Button loginButton;
    EditText userInput;
    EditText passwordInput;
    Handler messageHandler; // 消息队列
    NetworkService networkService; // JTC和后台服务接口
    APEntity selectedAp; // 当前选中的ap
    boolean jtcLoggedIn; // 是否已经控制登陆成功
    CoverFlowView<DataListAdapter> coverFlowView;
    private LinearLayout tipLayout;
    /**
     * Message code that the refresh link resends: 0 rechecks the network, 1 rechecks the AP list,
     * 2 returns to the login form; showTip and showLoginForm set it.
     */
    int pendingState; // 由哪个触发的动作
    /**
     * Holds the token-invalid dialog from handleAuthError so DialogCallback can dismiss it.
     */
    SelectDialog progressDialog;
    LinearLayout loginLayout;
    private TextView infoView;
    TextView apHostnameView;
    TextView descriptionView;
    private TextView detailView;
    private TextView versionView;
    private TextView refreshView;
    private int pendingTitle;
    private int pendingDetail;
    private int pendingAction;
    boolean wifiAvailable; //记录wifi是否可用
    private static String fragmentTag = "login_fragment";
    private BaseFragment controlFragment; // 控制界面
    /**
     * Network and disk state filled by the callbacks and passed to the control fragment as the
     * "control_status" argument.
     */
    ControlStatus controlState;
    int stateB;
    int stateC;
    int stateD;
    int stateE;
    int stateF;
    int stateG;
    /**
     * Created once in the constructor and attached to the login button in initData.
     */
    private ViewClickListener loginClickListener;

    // 默认构造函数
    public LoginFragment() {
        // The Handler is built here, before any view exists, so onCreate can already post its
        // delayed network check.
        jtcLoggedIn = false;
        controlState = new ControlStatus();
        stateB = 0;
        stateC = 0;
        stateD = 0;
        stateE = 0;
        stateF = 0;
        stateG = 0;
        messageHandler = new ActivityHandler(this);
        loginClickListener = new LoginClickListener(this);
    }

    /**
     * Called from initData and again each time the fragment becomes visible, because other screens
     * may show the bars.
     */
    private void hideBars() {
        // 把各个bar都隐藏掉
        Logger.debug("onCreate ");
        ((CloudActivity) activity).setTopBarVisibility(View.GONE);
        ((CloudActivity) activity).setBottomBarVisibility(View.GONE);
        ((CloudActivity) activity).setSideBarVisibility(View.GONE);
    }

    final void setJtcLoggedIn(boolean loggedIn) {
        jtcLoggedIn = loggedIn;
    }

    /** The box no longer takes the login: asks to refresh it. */
    final void handleAuthError() {
        // A new dialog is built on each call and replaces the previous reference, which
        // DialogCallback later dismisses.
        progressDialog = new SelectDialog(activity, new DialogCallback(new TokenCallback(this)));
        progressDialog.show();
    }

    // 显示提示信息
    final void showTip(int title, int detail, int state) {
        loginLayout.setVisibility(View.GONE);
        tipLayout.setVisibility(View.VISIBLE);
        infoView.setText(title);
        // A detail of 0 means no detail text: the detail and refresh views are hidden and
        // pendingState is kept, as with the searching tip from RefreshClickListener.
        if (detail != 0) {
            detailView.setVisibility(View.VISIBLE);
            refreshView.setVisibility(View.VISIBLE);
            pendingState = state;
            detailView.setText(detail);
        } else {
            detailView.setVisibility(View.GONE);
            refreshView.setVisibility(View.GONE);
            detailView.setText("");
        }
    }

    // 获取smb用户信息
    void fetchSmbUsers(String token) {
        // The token goes to both the request and SmbUserCallback, so later steps in the chain can
        // reuse it.
        Log.v("ccc", "获取 smb用户信息:" + token);
        CloudHttpClient.getInstance().getSmbUserInfo(
                new SmbUserCallback(this, token), token);
    }

    // 获取网盘状态
    void fetchCloudStatus(String token, CloudSmbUserEntity user) {
        Log.v("ccc", "获取学生云盘状态:" + token);
        // The token is only logged; the status request does not take it, and the smb user is
        // carried on to SambaStatusCallback.
        CloudHttpClient.getInstance().getDiskStatus(
                new SambaStatusCallback(this, user));
    }

    // 登陆jtc
    void login(String account, String passwd, boolean sync) {
        // With no selected AP the call does nothing, so neither a callback nor an error follows.
        if (selectedAp != null) {
            Log.v("ccc", "LoginFragment 开始登录");
            if (sync) {
                // Only user-initiated logins (sync true) post this activity message; automatic
                // logins from slotCloudCmd skip it.
                CloudActivity.getInstance().sendMessage(1, new Object[0]);
            }
            // The request targets the selected AP's IP and hardware id, and LoginCallback keeps
            // the account, password and sync flag for its reply.
            CloudHttpClient.getInstance().login(
                    new LoginCallback(this, account, passwd, sync),
                    APEntity.getIP(selectedAp), selectedAp.getHwid(), account,
                    passwd);
        }
    }

    /**
     * 创建云盘列表界面
     */
    void openDiskFragment(CloudDiskEntity diskEntity) {
        // Adds the storage screen with the disk entity as its argument, then resets the login form
        // beneath it to the AP's stored values.
        CloudActivity.getInstance().sendMessage(2, new Object[0]);
        Logger.debug("diskEntity:" + diskEntity);
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_disk_entity", diskEntity);
        StorageManagerFragment fragment = StorageManagerFragment.newInstance();
        fragment.setArguments(bundle);
        FragmentNavigator.addFragmentAllowingStateLoss(this,
                R.id.layoutCenterFrame, fragment, StorageManagerFragment.TAG);
        // selectedAp must be non-null here and in showLoginForm.
        passwordInput.setText(selectedAp.getPwd());
        showLoginForm();
    }

    // 检查网络状态
    void checkNetwork() {
        // Only a Routed network triggers a network-status request; any other state goes straight
        // to the license check.
        if (controlState.networkStatus != NetworkStatus.Routed) {
            checkLicense();
        } else {
            Log.v("ccc", "LoginFragment 获取网络状态");
            CloudHttpClient.getInstance().getNetworkStatus(
                    new NetworkStatusCallback(this));
        }
    }

    // 获取网盘信息
    void fetchCloudDiskInfo(String token, CloudSmbUserEntity user) {
        Log.v("ccc", "获取学生云盘信息:" + token);
        CloudHttpClient.getInstance().getDiskInfo(
                new DiskInfoCallback(this, token, user));
    }

    // 检查License
    final void checkLicense() {
        // With NoLicense already recorded, the disk queries are skipped and the control screen
        // opens at once.
        if (controlState.diskStatus == DiskStatus.NoLicense) {
            showControlFragment();
        } else {
            CloudHttpClient.getInstance().getDiskInfo(new CapacityCallback(this));
        }
    }

    // 检查网盘状态
    void fetchDiskStatus() {
        CloudHttpClient.getInstance().getDiskStatus(new DiskStatusCallback(this));
    }

    // 显示控制界面
    final void showControlFragment() {
        // Requires onServiceConnected to have created controlFragment and selectedAp to be set;
        // the same control fragment instance is reused for every login.
        CloudActivity.getInstance().sendMessage(2, new Object[0]);
        Bundle bundle = new Bundle();
        bundle.putSerializable("control_status", controlState);
        controlFragment.setArguments(bundle);
        FragmentNavigator.addFragmentAllowingStateLoss(this,
                R.id.layoutCenterFrame, controlFragment, "control_fragment");
        passwordInput.setText(selectedAp.getPwd());
        showLoginForm();
    }

    void fetchDiskCapacity() {
        // The capacity reply is handled by TokenCallback, the type that also backs the
        // token-invalid dialog in handleAuthError.
        CloudHttpClient.getInstance().getDiskCapacity(new TokenCallback(this));
    }

    // 更新界面
    void refreshApList() {
        // The adapter refreshes from its source first. An empty result shows the no-AP tip with
        // pendingState 1, so the refresh link re-runs the empty-list check.
        apAdapter.update();
        if (apAdapter.isEmpty()) {
            showTip(R.string.no_classroomcloud,
                    R.string.pls_check_local_and_classroomcloud_network, 1);
        } else {
            // The adapter is reassigned on each non-empty refresh.
            coverFlowView.setAdapter(apAdapter);
        }
    }

    // 切换显示界面到登陆页面
    final void showLoginForm() {
        ((CloudActivity) activity).resetView();
        // Setting 2 means a later refresh message returns to this form rather than rechecking
        // network or APs.
        pendingState = 2;
        loginLayout.setVisibility(View.VISIBLE);
        tipLayout.setVisibility(View.GONE);
        // The stored user and password of selectedAp overwrite whatever was typed.
        apHostnameView.setText(selectedAp.getHostname());
        descriptionView.setText(selectedAp.getDescription());
        userInput.setText(selectedAp.getUser());
        passwordInput.setText(selectedAp.getPwd());
        // Puts the cursor after the last password character.
        passwordInput.setSelection(passwordInput.getText().length());
    }

    @Override
    public final void onServiceConnected(Service service) {
        networkService = (NetworkService) service;
        // Slots are connected by method name, so slotCloudCmd and slotWifiStatusChanged must keep
        // these names; unbindServices disconnects them.
        networkService.mCloudJNIBinder.notifyTypeMap.connect(this,
                "slotCloudCmd");
        networkService.wifiStatusType.connect(this, "slotWifiStatusChanged");
        // A new control fragment is made for each service connection and is given the same
        // service.
        controlFragment = new ControlFragment();
        controlFragment.onServiceConnected(service);
        Logger.debug("service");
    }

    @SuppressLint("InflateParams")
    @Override
    public final void initViews() {
        rootView = inflater.inflate(R.layout.cloud_login_fragment, null, false);
    }

    @Override
    public final void initData() {
        Logger.debug("onCreate ");
        // Every view field used by the listeners and callbacks is bound here, so those handlers
        // depend on initData having run.
        apHostnameView = (TextView) rootView.findViewById(R.id.ap_devices_name);
        descriptionView = (TextView) rootView.findViewById(R.id.ap_devices_info);
        passwordInput = (EditText) rootView.findViewById(R.id.ap_devices_passwd);
        userInput = (EditText) rootView.findViewById(R.id.ap_devices_user);
        loginButton = (Button) rootView.findViewById(R.id.login_button);
        loginLayout = (LinearLayout) rootView.findViewById(R.id.ll_login);
        tipLayout = (LinearLayout) rootView.findViewById(R.id.ll_tip);
        detailView = (TextView) rootView.findViewById(R.id.tv_detail);
        infoView = (TextView) rootView.findViewById(R.id.tv_info);
        versionView = (TextView) rootView.findViewById(R.id.tv_version);
		try {
			// If the package is not found, only a stack trace is printed and the version text
			// keeps its layout value.
			PackageInfo info = activity.getPackageManager().getPackageInfo(
					activity.getPackageName(), 0x00000001);
			versionView.setText("v" + info.versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
        refreshView = (TextView) rootView.findViewById(R.id.tv_refresh);
        refreshView.setOnClickListener(new RefreshClickListener(this));
        loginButton.setOnClickListener(loginClickListener);
        userInput.getViewTreeObserver().addOnGlobalLayoutListener(
                new GlobalLayoutListener(this));
        // Both fields re-run their rule on every change, which keeps the login button's enabled
        // state in step with both inputs.
        userInput.addTextChangedListener(new TextChangeWatcher(
                new AccountWatcher(this)));
        passwordInput.addTextChangedListener(new TextChangeWatcher(
                new PasswordWatcher(this)));
        coverFlowView = (CoverFlowView) rootView
                .findViewById(R.id.login_logo_image);
        // The adapter must exist before the selection listener or any service event reads it.
        apAdapter = new ApListAdapter(this);
        coverFlowView.setCoverFlowListener(new ApSelectListener(this));
        hideBars();
    }

    @Override
    public final void onShow() {
    }

    @Override
    public final void onHide() {
    }

    @Override
    public final void onRelease() {
    }

    @Override
    public final void unbindServices() {
        // A service that never connected skips all of this, including unbinding the control
        // fragment.
        if (networkService != null) {
            if (networkService.mCloudJNIBinder != null) {
                networkService.mCloudJNIBinder.notifyTypeMap.disconnect(this);
            }
            networkService.wifiStatusType.disconnect(this);
            controlFragment.unbindServices();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.debug("onCreate savedInstanceState:" + savedInstanceState);
        if (savedInstanceState != null) {
            // Restores the disk capacity and login cache saved in onSaveInstanceState under the
            // same keys, so the HTTP client regains them after recreation.
            CloudHttpClient.getInstance().restoreCache(
                    (CloudDiskCapEntity) savedInstanceState
                            .getSerializable("diskcap"),
                    (LoginCacheEntity) savedInstanceState
                            .getSerializable("loginCache"));
        }
        // 5秒后wifi仍不可用，则提示无网络
        messageHandler.sendEmptyMessageDelayed(0, 5000);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        Logger.debug("onDestroy ");
    }

    @Override
    public final void onHiddenChanged(boolean hidden) {
        Log.v("ccc", "login onHiddenChanged:" + hidden);
        super.onHiddenChanged(hidden);
        if (!hidden) {
            hideBars();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        Log.v("ccc", "onResume");
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // Keys must match those read back in onCreate.
        outState.putSerializable("diskcap", CloudHttpClient.getInstance()
                .getDiskCap());
        outState.putSerializable("loginCache", CloudHttpClient.getInstance()
                .getLoginCache());
    }

    public final void slotCloudCmd(NotifyType event, ResultCode state,
            Object data) {
        Log.v("ccc", "LoginFragment slotCloudCmd---" + data + " event:" + event
                + " status:" + state + " s:"
                + getFragmentManager().getBackStackEntryCount());
        // For UI_REQUEST_AP_INFO the data is a hardware-id String; for every other event it is an
        // APEntity and replaces selectedAp.
        if (event == NotifyType.UI_REQUEST_AP_INFO) {
            String hwid = (String) data;
            CloudHttpClient.getInstance().getApInfo(new ApInfoCallback(this),
                    hwid);
        } else {
            selectedAp = (APEntity) data;
            switch (event) {
            case UI_REMOVE_AP:
                // Matches by hardware id and posts one removal to the UI thread for each matching
                // entry.
                for (APEntity ap : apAdapter.getItems()) {
                    if (apAdapter.areItemsTheSame(ap, selectedAp)) {
                        activity.runOnUiThread(new RemoveApRunnable(this, ap));
                    }
                }
                break;
            case UI_KNOWN_AP:
            case UI_UNKNOWN_AP:
                // The UI work is posted to the UI thread, while the entry is added on the calling
                // thread.
                activity.runOnUiThread(new KnownApRunnable(this));
                apAdapter.addItem(selectedAp);
                break;
            case UI_NEED_CONNECTED:
                apAdapter.addItem(selectedAp);
                // A successful connect with a stored password logs in automatically until
                // jtcLoggedIn is set, and after that it reports the login to the native layer
                // instead. Without a password, ConnectFailRunnable runs.
                if (state == ResultCode.Succ) {
                    if (selectedAp.getPwd() != null
                            && !selectedAp.getPwd().isEmpty()) {
                        if (!jtcLoggedIn) {
                            // JTC控制登陆
                            login(selectedAp.getUser().trim(),
                                    selectedAp.getPwd(), false);
                        } else {
                            // JTC登陆成功
                            CloudJNIBinder.JNIJTCLoginSucc(selectedAp.getUser()
                                    .trim(), selectedAp.getHwid(), selectedAp
                                    .getPwd());
                            activity.runOnUiThread(new JtcLoginSuccRunnable(
                                    this));
                        }
                    } else {
                        activity.runOnUiThread(new ConnectFailRunnable(this));
                    }
                }
                break;
            case UI_CURRENT_AP_CHANGED:
                apAdapter.setCurrentItem(selectedAp);
                break;
            default:
                break;
            }
            // Every AP event, including unhandled ones, ends by posting a list refresh.
            activity.runOnUiThread(new UiRunnable(this));
        }
    }

    // Wifi状态改变时，重新更新列表显示状态
    public final void slotWifiStatusChanged(Boolean wifiStatus) {
        Logger.debug("slotWifiStatusChanged");

        // Losing Wi-Fi clears the list and, one second later, shows the no-network tip if Wi-Fi is
        // still off. Regaining it with an empty list rechecks for APs after one second.
        wifiAvailable = wifiStatus;
        if (!wifiAvailable) {
            messageHandler.sendEmptyMessageDelayed(0, 1000);
            apAdapter.clear();
        } else if (apAdapter.isEmpty()) {
            messageHandler.sendEmptyMessageDelayed(1, 1000);
        }
    }
}
