/*
 * Builds the cloud control home screen from a ControlStatus read out of the fragment arguments. It
 * shows the network and disk toggles, their exception layouts, the current filtering strategy and
 * the disk usage. initViews finds the views and creates the NetworkAnimator, initData sets the
 * toggle states and listeners, and loadData chooses between normal and exception layouts. User
 * changes leave through sendStrategy, sendNetworkStatus and sendDiskStatus, each of which posts a
 * delayed message to CloudActivity and then makes a CloudHttpClient request whose callback object
 * gets the result. Turning the network or disk off goes through a confirmation dialog, and
 * cancelling it switches the toggle back on.
 */
package belrenor.cloud.ux.fragment;

import android.annotation.SuppressLint;
import android.app.Service;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import belrenor.cloud.animation.NetworkAnimator;
import belrenor.cloud.http.BoolSwitch;
import belrenor.cloud.http.CloudHttpClient;
import belrenor.cloud.http.ControlAction;
import belrenor.classroom.client.R;
import belrenor.cloud.http.entity.CloudDiskCapEntity;
import belrenor.cloud.http.entity.CloudStrategyModeEntity;
import belrenor.cloud.http.entity.CloudStrategyModeEntity.StrategyType;
import belrenor.cloud.dialog.DialogActionCallback;
import belrenor.cloud.ux.CloudActivity;
import belrenor.cloud.ux.common.SelectDialog;
import belrenor.cloud.ux.common.ViewClickListener;
import belrenor.common.Logger;
import belrenor.liba.BaseFragment;

/**
 * @brief 控制主界面。
 */
public final class ControlFragment extends BaseFragment
{
    private static String TAG = "control_fragment";

    /**
     * 状态数据传递的KEY。
     */
    private static String CONTROL_STATUS_KEY = "control_status";

    /**
     * 模块显示状态。
     *
     * @remark 从Fragment的参数中读取。
     */
    ControlStatus controlStatus;

    // 动画所需动画父类
    NetworkAnimator networkAnimator;

    /**
     * One MenuClickListener instance handles all four function entry views registered in initData.
     */
    private ViewClickListener clickListener = new MenuClickListener(this);

    private ToggleButton networkToggle;
    private ToggleButton diskToggle;

    // =============================================
    // ======= Views ===============================
    // =============================================

    /**
     * 云盘状态的图标和标题
     */
    private View exceptionSambaLayout, cloudDiskLayout, exceptionNetworkLayout;
    View networkLayout, closeNetworkLayout;
    private ImageView exceptionNetworkIcon, exceptionSmbIcon;
    private TextView exceptionNetworkTitle, exceptionNetworkContent, exceptionSmbTitle, exceptionSmbContent;

    /**
     * 云盘保存信息
     */
    private TextView diskSaveText;

    /**
     * 策略信息
     */
    TextView policyInfoText;

    /**
     * 以下四个是功能入口的Views。
     */
    private TextView connectDevicesText, policyManagerText, accountManagerText, storageManagerText;

    /**
     * @param mode 策略模式
     * @param name 跟随模式下的设备名称
     * @return 策略模式名称
     * @brief 策略模式名称
     */
    String getInfoText(StrategyType mode, String... name)
    {
        // mode must not be null, because a Java switch on a null enum throws NullPointerException;
        // any type without its own case gives an empty string.
        String mark;
        switch (mode)
        {
            // 不过滤模式
            case StrategyTypeNofilter:
                mark = getString(R.string.nofilter_mode_mark);
                break;

            // 跟随模式
            case StrategyTypeFollow:
                // Only this case reads the varargs, so a follow call needs at least one name;
                // loadData passes the device name after mapping "local" to the localized label.
                mark = String.format(getString(R.string.follow_mode_mark), name[0]);
                break;

            // 黑名单模式
            case StrategyTypeBlacklist:
                mark = getString(R.string.blacklist_mode_mark);
                break;

            // 白名单模式
            case StrategyTypeWhitelist:
                mark = getString(R.string.whitelist_mode_mark);
                break;
            default:
                mark = "";
                break;

        }
        return mark;
    }

    public ControlFragment()
    {

    }

    /**
     * No arguments are set here, but onCreate reads controlStatus from getArguments(). The caller
     * therefore has to attach a bundle holding a ControlStatus under the "control_status" key
     * before the fragment is created.
     */
    public static ControlFragment newInstance()
    {
        ControlFragment fragment = new ControlFragment();

        return fragment;
    }

    /**
     * mac and name are null for every mode except follow. Following this device uses the name
     * "local", the same marker loadData replaces with a localized label.
     */
    void sendStrategy(final StrategyType type, String mac, final String name)
    {
        Log.v("ccc", "发送新的策略:" + type + ", mac:" + mac + ", name:" + name);
        // The same delayed message 1 is posted before the request in sendStrategy,
        // sendNetworkStatus and sendDiskStatus.
        CloudActivity.getInstance().sendMessageDelayed(1, 300);
        // 发送至服务器
        CloudHttpClient.getInstance().setStrategyMode(new StrategyCallback(this, type, name, mac), type, mac);

    }

    void sendNetworkStatus(final boolean openStatus)
    {
        Log.v("ccc", "发送新的网络状态:" + openStatus + " mControlStatus.type:" + controlStatus.type);
        CloudActivity.getInstance().sendMessageDelayed(1, 300);
        CloudHttpClient client = CloudHttpClient.getInstance();
        ConnectStatusCallback callback = new ConnectStatusCallback(this, openStatus);
        BoolSwitch status = openStatus ? BoolSwitch.True : BoolSwitch.False;
        CloudStrategyModeEntity.getMode(controlStatus.type);
        client.setNetworkStatus(callback, status);
    }

    /**
     * 关闭网络或云盘前的确认框
     */
    SelectDialog closeDialog;

    /**
     * Opening the network is sent at once; closing it is asked first.
     */
    void showCloseNetworkDialog(boolean openStatus)
    {
        if (openStatus)
        {
            sendNetworkStatus(true);
        }
        else
        {
            confirmClose(networkToggle, R.string.cloud_close_network_confirm);
        }
    }

    /**
     * Turning the disk on is sent at once; turning it off is asked first.
     */
    void try2Close(boolean openStatus)
    {
        if (openStatus)
        {
            sendDiskStatus(true);
        }
        else
        {
            confirmClose(diskToggle, R.string.cloud_close_disk_confirm);
        }
    }

    /**
     * OK sends the close; a cancel turns the toggle back on without sending anything.
     */
    private void confirmClose(final ToggleButton toggle, final int messageId)
    {
        // Each call puts a new dialog in closeDialog; onConfirm reads the field when it is
        // clicked, and by then the field holds this dialog.
        closeDialog = new SelectDialog(activity, new DialogActionCallback()
        {
            @Override
            public String getMessage()
            {
                return getString(messageId);
            }

            @Override
            public void onConfirm()
            {
                // Clearing the dismiss listener first is what keeps the toggle off after a
                // confirm; otherwise dismiss() would run the restore below and turn the toggle
                // back on.
                closeDialog.setOnDismissListener(null);
                closeDialog.dismiss();
                // Toggles are told apart by reference: networkToggle sends the network close, and
                // any other toggle sends the disk close.
                if (toggle == networkToggle)
                {
                    sendNetworkStatus(false);
                }
                else
                {
                    sendDiskStatus(false);
                }
            }
        });
        // Runs for every dismissal except a confirm, such as cancel or back, and puts the toggle
        // back to checked.
        closeDialog.setOnDismissListener(dialog -> {
            // The change listener is removed while the toggle is checked, so the restore does not
            // fire it and send an open request; afterwards a fresh listener of the matching type
            // is attached.
            toggle.setOnCheckedChangeListener(null);
            toggle.setChecked(true);
            toggle.setOnCheckedChangeListener(toggle == networkToggle
                    ? new ControlStatusChangeListener(this) : new SwitchCheckListener(this));
        });
        closeDialog.show();
    }

    /**
     * Applied from initData and again from onHiddenChanged when the fragment is shown, because
     * BlackWhiteListFragment sets the same CloudActivity title bar differently (logo visible, back
     * hidden). The host must be a CloudActivity for these casts.
     */
    private void setupTitleBar()
    {
        // Logo
        ((CloudActivity) activity).setLogoVisibility(View.INVISIBLE);

        // OK按钮显示 返回
        ((CloudActivity) activity).setOkButtonText(R.string.back_home);

        // 刷新按钮隐藏
        ((CloudActivity) activity).setRefreshVisibility(View.INVISIBLE);

        // 显示返回键，并添加监听
        ((CloudActivity) activity).setBackVisibility(View.VISIBLE);

        ((CloudActivity) activity).setOnBackClickListener(new ControlBackClickListener(this));
    }

    // 发送云盘状态
    void sendDiskStatus(final boolean openStatus)
    {
        CloudActivity.getInstance().sendMessageDelayed(1, 300);
        // true sends ControlAction.Start and false sends ControlAction.Stop; ConnectCallback is
        // given the requested state.
        CloudHttpClient.getInstance().controlDisk(new ConnectCallback(this, openStatus), openStatus ? ControlAction.Start : ControlAction.Stop);
    }

    /**
     * 更新云盘信息
     *
     * @param isConnected 设备是否开启云盘
     */
    final void updateDiskInfo(boolean isConnected)
    {
        // isConnected picks the saved-info text and colour, and it is also passed to the animator
        // along with the used and total capacity.
        Log.v("ccc", "ControlFragment 获取访问云盘信息结果:" + isConnected);

        // 将部分信息设置进界面
        if (isConnected)
        {
            // 已经开启
            diskSaveText.setText(R.string.cloud_disk_save);
            diskSaveText.setTextColor(getResources().getColor(R.color.tv_samba_info));
        }
        else
        {
            // 没有开启
            diskSaveText.setText(R.string.samba_closed);
            diskSaveText.setTextColor(getResources().getColor(R.color.tv_samba_disable));
        }

        // Both capacities are strings with a one-character unit at the end and are parsed the same
        // way, so the subtraction below assumes they share that unit.
        CloudDiskCapEntity cloudDiskCapEntity = CloudHttpClient.getInstance().getDiskCap();

        float capTotal = 0.0f;
        // A string of length 0 or 1 leaves the value at 0.0. Example: total "500G" and free "120G"
        // become 500.0 and 120.0, so 380.0 is shown as used. If what remains is not a number,
        // Float.parseFloat throws NumberFormatException.
        if (cloudDiskCapEntity.getDisk().getCap_total().length() > 1)
        {
            // 去掉末尾的单位
            String totalStr = cloudDiskCapEntity.getDisk().getCap_total().substring(0, cloudDiskCapEntity.getDisk().getCap_total().length() - 1);
            capTotal = Float.parseFloat(totalStr);
        }


        float capFree = 0.0f;
        if (cloudDiskCapEntity.getDisk().getCap_free().length() > 1)
        {
            // 去掉末尾的单位
            String freeStr = cloudDiskCapEntity.getDisk().getCap_free().substring(0, cloudDiskCapEntity.getDisk().getCap_free().length() - 1);
            capFree = Float.parseFloat(freeStr);
        }

        float capOccupy = capTotal - capFree;

        networkAnimator.showDiskUsage(capOccupy, capTotal, isConnected);
    }

    // =============================================
    // ======= Implements ==========================
    // =============================================

    @Override
    public void onServiceConnected(Service service)
    {
    }

    /**
     * controlStatus must already be read from the arguments in onCreate, since it is dereferenced
     * here and in initData.
     */
    @SuppressLint("InflateParams")
    @Override
    public void initViews()
    {
        rootView = inflater.inflate(R.layout.cloud_control_fragment, null, false);

        // 开启网络时布局界面
        networkLayout = rootView.findViewById(R.id.open_network_layout);
        // 关闭网络布局界面
        closeNetworkLayout = rootView.findViewById(R.id.close_network_layout);
        // 异常网络布局界面
        exceptionNetworkLayout = rootView.findViewById(R.id.exception_network_layout);
        // 异常samba布局界面
        exceptionSambaLayout = rootView.findViewById(R.id.exception_samba_layout);
        // 网络异常图标
        exceptionNetworkIcon = (ImageView) rootView.findViewById(R.id.iv_exception_network);
        // 网络异常标题
        exceptionNetworkTitle = (TextView) rootView.findViewById(R.id.tv_title_exception_network);
        // 网络异常内容
        exceptionNetworkContent = (TextView) rootView.findViewById(R.id.tv_content_exception_network);
        // samba异常图标
        exceptionSmbIcon = (ImageView) rootView.findViewById(R.id.iv_exception_smb);
        // samba异常标题
        exceptionSmbTitle = (TextView) rootView.findViewById(R.id.tv_title_exception_smb);
        // samba异常内容
        exceptionSmbContent = (TextView) rootView.findViewById(R.id.tv_content_exception_smb);
        // 云盘布局
        cloudDiskLayout = rootView.findViewById(R.id.cloud_disk);
        // 网络按钮
        networkToggle = (ToggleButton) rootView.findViewById(R.id.network_button);
        // 云盘按钮
        diskToggle = (ToggleButton) rootView.findViewById(R.id.cloud_disk_button);
        // 云盘保存信息
        diskSaveText = (TextView) rootView.findViewById(R.id.tv_disk_save);
        // 连接设备
        connectDevicesText = (TextView) rootView.findViewById(R.id.connect_devices);
        // 策略管理
        policyManagerText = (TextView) rootView.findViewById(R.id.policy_manager);
        // 账户管理
        accountManagerText = (TextView) rootView.findViewById(R.id.account_manager);
        // 存储管理
        storageManagerText = (TextView) rootView.findViewById(R.id.storage_manager);
        policyInfoText = (TextView) rootView.findViewById(R.id.policy_info);

        boolean netOpen = controlStatus.netOpen;

        // 动画父类，用于添加各种动画
        networkAnimator = new NetworkAnimator(activity, rootView, new StrategySelectListener(this));
    }

    @Override
    public void initData()
    {
        // 设置监听
        connectDevicesText.setOnClickListener(clickListener);
        policyManagerText.setOnClickListener(clickListener);
        accountManagerText.setOnClickListener(clickListener);
        storageManagerText.setOnClickListener(clickListener);
        // With view-state saving turned off, Android does not restore an old checked state over
        // the one taken from controlStatus below.
        networkToggle.setSaveEnabled(false);
        diskToggle.setSaveEnabled(false);

        // Checked states are set before the change listeners are attached, so setting them from
        // controlStatus sends no request.
        networkToggle.setChecked(controlStatus.netOpen);
        diskToggle.setChecked(controlStatus.diskOpen);

        // The network toggle uses ControlStatusChangeListener and the disk toggle uses
        // SwitchCheckListener; confirmClose reattaches these same types after a restore.
        networkToggle.setOnCheckedChangeListener(new ControlStatusChangeListener(this));
        diskToggle.setOnCheckedChangeListener(new SwitchCheckListener(this));

        Logger.debug("xyz mControlStatus.isNetOpen:" + controlStatus.netOpen);

        // 网络开启的界面
        networkLayout.setVisibility(controlStatus.netOpen ? View.VISIBLE : View.GONE);
        // 网络关闭的提示
        closeNetworkLayout.setVisibility(controlStatus.netOpen ? View.GONE : View.VISIBLE);


        // 对标题和OK/Clear控件进行显示控制
        setupTitleBar();
    }

    /**
     * Network and disk are handled independently, so one can show its exception layout while the
     * other shows normal content. Both disk error states hide the disk toggle and the saved-info
     * text and disable account and storage management. They differ only in title, text and icon.
     */
    @Override
    public void loadData()
    {
        // 如果网络出现异常则显示异常的layout
        if (controlStatus.networkStatus == NetworkStatus.Bridged || controlStatus.networkStatus == NetworkStatus.NoLicense)
        {
            // 隐藏网络按钮
            networkToggle.setVisibility(View.GONE);

            // NoLicense differs from Bridged in its text and icon, and it also disables the
            // connect-devices entry; both cases disable policy management.
            Logger.debug("xyz mControlStatus.netStatus:" + controlStatus.networkStatus);

            // 根据不同导致异常的原因显示不同的图标和信息
            if (controlStatus.networkStatus == NetworkStatus.NoLicense)
            {
                // 没有许可证
                exceptionNetworkTitle.setText(R.string.nolicense_title);
                exceptionNetworkContent.setText(R.string.nolicense_content);
                exceptionNetworkIcon.setImageResource(R.drawable.network_nolicense);

                // 连接设备置灰
                connectDevicesText.setEnabled(false);
            }
            else
            {
                // 桥接错误
                exceptionNetworkTitle.setText(R.string.network_exception);
                exceptionNetworkContent.setText(R.string.network_exception_info);
                exceptionNetworkIcon.setImageResource(R.drawable.cloud_exception_ball);
            }

            // 显示异常信息
            exceptionNetworkLayout.setVisibility(View.VISIBLE);
            // 隐藏网络未开启
            closeNetworkLayout.setVisibility(View.GONE);
            // 隐藏网络开启标志
            networkLayout.setVisibility(View.GONE);

            // 策略管理置灰
            policyManagerText.setEnabled(false);
        }
        else
        {
            // The listener from initData is already attached, but a CompoundButton only reports a
            // change when the state actually differs, and initData set this same value.
            networkToggle.setChecked(controlStatus.netOpen);

            if (controlStatus.netOpen)
            {
                // 设置策略信息
                Log.v("ccc", "ControlFragment 获取策略信息");

                // The strategy animation and text are shown only while the network is open; a
                // closed network keeps the close layout chosen in initData.
                networkAnimator.showStrategy(controlStatus.type);

                String deviceName = controlStatus.deviceName;

                // A null deviceName is passed to getInfoText unchanged.
                if (controlStatus.deviceName != null)
                {
                    if (controlStatus.deviceName.equals("local"))
                    {
                        deviceName = getString(R.string.local_device);
                    }
                }

                // 设置策略标志
                policyInfoText.setText(getInfoText(controlStatus.type, deviceName));
            }
        }

        // Samba是否为异常状态
        if (controlStatus.diskStatus == DiskStatus.Error || controlStatus.diskStatus == DiskStatus.NoLicense)
        {
            // 隐藏云盘按钮
            diskToggle.setVisibility(View.GONE);

            // 根据不同导致异常的原因显示不同的图标和信息
            if (controlStatus.diskStatus == DiskStatus.NoLicense)
            {
                // 设置异常图片
                exceptionSmbTitle.setText(R.string.nolicense_title);
                exceptionSmbContent.setText(R.string.nolicense_content);
                exceptionSmbIcon.setImageResource(R.drawable.smb_nolicense);
            }
            else
            {
                // 设置异常图片
                exceptionSmbTitle.setText(R.string.samba_exception);
                exceptionSmbContent.setText(R.string.samba_exception_info);
                exceptionSmbIcon.setImageResource(R.drawable.cloud_no_disk);
            }

            // 显示异常布局
            exceptionSambaLayout.setVisibility(View.VISIBLE);

            // 隐藏云盘布局
            cloudDiskLayout.setVisibility(View.GONE);

            // 隐藏 “该设备已开启云盘”
            diskSaveText.setVisibility(View.GONE);

            // 账户管理界面置灰
            accountManagerText.setEnabled(false);

            // 存储管理置灰
            storageManagerText.setEnabled(false);
        }
        else
        {
            // 更新云盘状态
            updateDiskInfo(controlStatus.diskOpen);
        }

    }

    @Override
    public void onShow()
    {

    }

    // =============================================
    // ======= Override ============================
    // =============================================

    @Override
    public void onHide()
    {

    }

    @Override
    public void onRelease()
    {

    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Read ahead of super.onCreate, so controlStatus is already set while the base class's
        // onCreate runs; this throws NullPointerException if no arguments were attached.
        controlStatus = (ControlStatus) getArguments().getSerializable(CONTROL_STATUS_KEY);
        Logger.debug("onCreate savedInstanceState:" + savedInstanceState + " mControlStatus:" + controlStatus);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        Logger.debug("onDestroy ");

    }

    @Override
    public void onHiddenChanged(boolean hidden)
    {
        Log.v("ccc", "controlFragment onHiddenChanged:" + hidden);
        super.onHiddenChanged(hidden);
        if (!hidden)
        {
            // 重置标题栏
            setupTitleBar();
        }
    }

}// class
