/*
 * Hosts the white-list and black-list browsers under two tabs, with shared add, edit and delete
 * buttons. initViews inflates the layout and finds the browsers, tab host and buttons. initData
 * then wires the click and selection listeners, marks each browser's list type, sets the host
 * title bar, builds the tabs and loads the white list. After that, BWTabChangeListener loads each
 * list when its tab is chosen, BWListClickListener sends button clicks to the visible tab's
 * browser, and selection changes come back through BWListBrowserListener to updateButtonsState.
 */
package belrenor.cloud.ux.fragment;

import android.annotation.SuppressLint;
import android.app.Service;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import belrenor.classroom.client.R;
import belrenor.cloud.ux.CloudActivity;
import belrenor.cloud.ux.common.ViewClickListener;
import belrenor.liba.BaseFragment;

/// 黑白名单
public final class BlackWhiteListFragment extends BaseFragment
{
    // TAG
    public static String TAG = "BlackWhiteListFragment";

    // 黑名单view
    BWListBrowser blackListBrowser;
    // 白名单view
    BWListBrowser whiteListBrowser;

    // tab view
    TabHost tabHost;

    // 编辑按钮
    TextView editButton;
    // 删除按钮
    TextView deleteButton;
    // 添加按钮
    private TextView addButton;

    // 点击监听器
    private ViewClickListener clickListener = new BWListClickListener(this);

    public BlackWhiteListFragment()
    {

    }

    public static BlackWhiteListFragment newInstance()
    {
        return new BlackWhiteListFragment();
    }

    /**
     * 更新Button状态。
     *
     * @param count Grid view 选中个数
     * @remark ——> 编辑和删除都不可点击, count 为0
     * @remark ——> 编辑和删除都可点击, count 为1
     * @remark ——> 编辑不可点击,删除可点击, count 大于1
     */
    void updateButtonsState(int count)
    {
        // Example: with 3 items selected, count is neither 0 nor 1, so edit is disabled and delete
        // stays enabled.
        if (count == 0)
        {
            // 编辑和删除都不可点击
            editButton.setEnabled(false);
            deleteButton.setEnabled(false);
        }
        else if (count == 1)
        {
            // 都可点击
            editButton.setEnabled(true);
            deleteButton.setEnabled(true);
        }
        else
        {
            // 编辑不可点击, 删除可点击
            editButton.setEnabled(false);
            deleteButton.setEnabled(true);
        }
    }

    /**
     * 根据选中的tab刷新tab选中样式
     *
     * @param tag 传入"one"选中第一个iteam"two"选中第二个item
     */
    void updateTabStyle(String tag)
    {
        // The title views are looked up in the tab widget, which holds the indicator views that
        // setupTabs took from the title layout.
        View tabView = tabHost.getTabWidget();
        TextView itemOneTextView = (TextView) tabView.findViewById(R.id.item1);
        View itemOneTelowView = tabView.findViewById(R.id.item1_bottom);

        TextView itemTwoTextView = (TextView) tabView.findViewById(R.id.item2);
        View itemTwoBottomView = tabView.findViewById(R.id.item2_bottom);

        // A tag other than "one" or "two" leaves both styles unchanged.
        if (tag.equals("one"))
        {
            itemOneTextView.setTextColor(getResources().getColor(R.color.cloud_disk_top_select_color));
            itemOneTelowView.setVisibility(View.VISIBLE);
            itemTwoTextView.setTextColor(getResources().getColor(R.color.cloud_disk_top_normal_color));
            itemTwoBottomView.setVisibility(View.INVISIBLE);
        }
        else if (tag.equals("two"))
        {
            itemOneTextView.setTextColor(getResources().getColor(R.color.cloud_disk_top_normal_color));
            itemOneTelowView.setVisibility(View.INVISIBLE);
            itemTwoTextView.setTextColor(getResources().getColor(R.color.cloud_disk_top_select_color));
            itemTwoBottomView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The tags "one" and "two" are the strings updateTabStyle compares against, and tab 0 is what
     * the listeners in this package treat as the white list.
     */
    @SuppressLint("InflateParams")
    private void setupTabs()
    {
        // 自定义tab
        LinearLayout customView = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.cloud_bwlist_tabhost_title, null);
        View itemOneView = customView.findViewById(R.id.item1_layout);
        View itemTwoView = customView.findViewById(R.id.item2_layout);

        // Detaching the two item layouts from the inflated container lets them be used as tab
        // indicators, because a view that already has a parent cannot be added to another.
        customView.removeAllViews();

        // setup() is needed before addTab when the TabHost comes from a layout rather than from a
        // TabActivity.
        tabHost.setup();
        tabHost.addTab(tabHost.newTabSpec("one").setIndicator(itemOneView).setContent(R.id.tab1));
        tabHost.addTab(tabHost.newTabSpec("two").setIndicator(itemTwoView).setContent(R.id.tab2));

        // 默认显示
        tabHost.setCurrentTab(0);
        // The change listener is registered only after the first tab is selected and styled, so
        // this initial selection does not start a list load; initData loads the white list itself.
        updateTabStyle("one");

        // 添加监听器
        tabHost.setOnTabChangedListener(new BWTabChangeListener(this));
    }

    /**
     * Casts the host to CloudActivity, so this fragment must be attached to one; the title bar is
     * set to show the logo and hide refresh and back.
     */
    private void configureCloudActivity()
    {
        // 显示logo
        ((CloudActivity) activity).setLogoVisibility(View.VISIBLE);

        // 隐藏刷新按钮
        ((CloudActivity) activity).setRefreshVisibility(View.INVISIBLE);

        // 隐藏返回键
        ((CloudActivity) activity).setBackVisibility(View.INVISIBLE);
    }

    // =============================================
    // ======= BaseFragment 定义方法
    // =============================================

    @Override
    public void onServiceConnected(Service service)
    {
    }

    /**
     * Must run before initData, which dereferences every field assigned here.
     */
    @SuppressLint("InflateParams")
    @Override
    public void initViews()
    {
            // 加载布局
            rootView = inflater.inflate(R.layout.cloud_bwlist_fragment_new, null, false);

            // 找到白名单view
            whiteListBrowser = (BWListBrowser) rootView.findViewById(R.id.white_list_browser);

            // 找到黑名单view
            blackListBrowser = (BWListBrowser) rootView.findViewById(R.id.black_list_browser);

            // 从layout中获取tabHost
            tabHost = (TabHost) rootView.findViewById(R.id.tabhost);

            // 获取编辑按钮
            editButton = (TextView) rootView.findViewById(R.id.edit_button);

            // 获取删除按钮
            deleteButton = (TextView) rootView.findViewById(R.id.delete_button);

            // 获取添加按钮
            addButton = (TextView) rootView.findViewById(R.id.add_button);
    }

    @Override
    public void initData()
    {
            // 注册所有按钮的监听器
            editButton.setOnClickListener(clickListener);
            deleteButton.setOnClickListener(clickListener);
            addButton.setOnClickListener(clickListener);

            // 给白名单view设置监听器
            BWListBrowserListener whiteListBrowserListener = new BWListBrowserListener(this);
            // One listener serves both browsers, because it only forwards the selection count to
            // this fragment and does not depend on which list it came from.
            whiteListBrowser.setSelectionListener(whiteListBrowserListener);

            // 给黑名单view设置监听器
            blackListBrowser.setSelectionListener(whiteListBrowserListener);

            // 设置白名单标记
            whiteListBrowser.setWhiteList(true);

            // 设置黑名单标记
            blackListBrowser.setWhiteList(false);

            // 配置activity
            configureCloudActivity();

            // 设置tabhost
            setupTabs();

            // 加载白名单
            whiteListBrowser.loadList();
    }

    /**
     * Nothing loads here; the first white-list load starts at the end of initData.
     */
    @Override
    public void loadData()
    {

    }

    @Override
    public void onShow()
    {

    }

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

        super.onCreate(savedInstanceState);
    }

}
