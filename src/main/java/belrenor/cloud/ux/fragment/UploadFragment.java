/*
 * Upload picker screen with three tabs of local file browsers: gallery, download and all.
 * initViews inflates the layout and looks up the views, and initData must follow it, since it
 * wires the button and selection listeners, reads the center title from the arguments, sets the
 * title bar and builds the tabs. A selection change in any browser reaches updateItemCount through
 * UploadSelectionListener, which updates the counter and the button states. A tab switch restyles
 * the indicators, resets the count and refreshes the new browser, and button clicks go to
 * UploadClickListener, which reads getCurrentAdapter.
 */
package belrenor.cloud.ux.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Service;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import belrenor.classroom.client.R;
import belrenor.cloud.http.entity.FileInfo;
import belrenor.cloud.nt.NetworkService;
import belrenor.cloud.ux.CloudActivity;
import belrenor.cloud.ux.common.DataListAdapter;
import belrenor.cloud.ux.common.ViewClickListener;
import belrenor.cloud.ux.disk.BrowserSelectionListener;
import belrenor.cloud.ux.disk.FileBrowserAll;
import belrenor.cloud.ux.disk.FileBrowserDownload;
import belrenor.cloud.ux.disk.FileBrowserGallery;
import belrenor.common.RemoteSettingManager;
import belrenor.liba.BaseFragment;

@SuppressLint("InflateParams")
public final class UploadFragment extends BaseFragment {

	/**
	 * Argument key for the text shown after the "upload to" label in the center of the title bar.
	 */
	private static String centerTitleKey = "center_title";

	public static String TAG = "UploadFragment";

	public static UploadFragment newInstance() {
		return new UploadFragment();
	}

	public UploadFragment() {
		super();
		// The inflater comes from the activity singleton at construction, before the fragment is
		// attached, so that instance must already exist.
		inflater = LayoutInflater.from(CloudActivity.getInstance());
	}

	TabHost tabHost;

	FileBrowserGallery galleryBrowser;
	FileBrowserDownload downloadBrowser;
	FileBrowserAll allBrowser;

	TextView completeButton;
	TextView reviewButton;
	TextView itemNumberView;
	TextView itemTextView;

	private String centerTitle;

	/**
	 * Created during field initialization, so one listener instance serves both buttons.
	 */
	private ViewClickListener clickListener = new UploadClickListener(this);

	/**
	 * Assigned by UploadClickListener on complete, just before use; it stays null until then.
	 */
	NetworkService networkService;

	/**
	 * Set when review opens a preview and cleared in onHiddenChanged when this fragment becomes
	 * visible again.
	 */
	ReviewFragment previewFragment;

	@Override
	public void initViews() {
		rootView = inflater.inflate(R.layout.cloud_upload_fragment, null, false);
		tabHost = (TabHost) rootView.findViewById(R.id.tabhost);
		galleryBrowser = (FileBrowserGallery) rootView.findViewById(R.id.fileBrowserGallery);
		downloadBrowser = (FileBrowserDownload) rootView.findViewById(R.id.fileBrowserDownload);
		allBrowser = (FileBrowserAll) rootView.findViewById(R.id.fileBrowserAll);
		completeButton = (TextView) rootView.findViewById(R.id.complete_button);
		reviewButton = (TextView) rootView.findViewById(R.id.review_button);
		itemNumberView = (TextView) rootView.findViewById(R.id.item_number);
		itemTextView = (TextView) rootView.findViewById(R.id.item_text);
	}
	
	@Override
	public void initData() {
		completeButton.setOnClickListener(clickListener);
		reviewButton.setOnClickListener(clickListener);
		BrowserSelectionListener browserSelectionListener = new UploadSelectionListener(this);
		allBrowser.setSelectionListener(browserSelectionListener);
		downloadBrowser.setSelectionListener(browserSelectionListener);
		galleryBrowser.setSelectionListener(browserSelectionListener);
		// 获取传递过来的参数：中间标题内容
		Bundle bundle = getArguments();
		// Throws NullPointerException if the fragment was created without arguments; a missing key
		// leaves centerTitle null, which shows as "null" in the title.
		centerTitle = (String) bundle.get(centerTitleKey);
		
		// 设置TitleBar
		setupTitleBar();
		// 初始化标签页
		setupTabs();
		
		logStorageState();
	}

	private static void logStorageState() {
		// 输出SD卡状态日志
		if (RemoteSettingManager.isExternalStorageMounted()) {
			Log.v("cccc", "存储卡可用");
		} else {
			Log.v("cccc", "存储卡不可用");
		}
	}

	/**
	 * A count of 0 disables the counter and both buttons. Otherwise complete is enabled and review
	 * only when no directory is selected, so (3, true) shows "3" with review disabled. Review is
	 * visible only on tab 0, whatever the count.
	 */
	void updateItemCount(int selectedCount, boolean existDirectory) {
		if (selectedCount == 0) {
			itemNumberView.setText("0");
			itemNumberView.setEnabled(false);
			itemTextView.setEnabled(false);
			reviewButton.setEnabled(false);
			completeButton.setEnabled(false);
		} else {
			itemNumberView.setText(selectedCount + "");
			itemNumberView.setEnabled(true);
			itemTextView.setEnabled(true);
			reviewButton.setEnabled(!existDirectory);
			completeButton.setEnabled(true);
		}
		if(tabHost.getCurrentTab()==0){
			reviewButton.setVisibility(View.VISIBLE);
		}else{
			reviewButton.setVisibility(View.GONE);
		}
	}

	/**
	 * Tab ids "one", "two" and "three" map to the gallery, download and all browsers; any other id
	 * does nothing, and a null id throws.
	 */
	void refreshTabBrowser(String share){
		if(share.equals("one")){
			galleryBrowser.refresh();
		}else if(share.equals("two")){
			downloadBrowser.refresh();
		}else if(share.equals("three")){
			allBrowser.refresh();
		}
	}
	
	/**
	 * Uses the same ids. The chosen tab's label gets the select color and a VISIBLE underline,
	 * while the others get the normal color and INVISIBLE underlines, which keep their layout
	 * space. Unknown ids leave the styles unchanged.
	 */
	final void updateTabIndicators(String tabId) {
		View tabWidget = tabHost.getTabWidget();
		TextView textView1 = (TextView) tabWidget.findViewById(R.id.item1);
		View item1Bottom = tabWidget.findViewById(R.id.item1_bottom);
		TextView textView2 = (TextView) tabWidget.findViewById(R.id.item2);
		View item2Bottom = tabWidget.findViewById(R.id.item2_bottom);
		TextView textView3 = (TextView) tabWidget.findViewById(R.id.item3);
		View item3Bottom = tabWidget.findViewById(R.id.item3_bottom);
		if (tabId.equals("one")) {
			textView1.setTextColor(getResources().getColor(R.color.cloud_disk_top_select_color));
			item1Bottom.setVisibility(View.VISIBLE);
			textView2.setTextColor(getResources().getColor(R.color.cloud_disk_top_normal_color));
			item2Bottom.setVisibility(View.INVISIBLE);
			textView3.setTextColor(getResources().getColor(R.color.cloud_disk_top_normal_color));
			item3Bottom.setVisibility(View.INVISIBLE);
		} else if (tabId.equals("two")) {
			textView1.setTextColor(getResources().getColor(R.color.cloud_disk_top_normal_color));
			item1Bottom.setVisibility(View.INVISIBLE);
			textView2.setTextColor(getResources().getColor(R.color.cloud_disk_top_select_color));
			item2Bottom.setVisibility(View.VISIBLE);
			textView3.setTextColor(getResources().getColor(R.color.cloud_disk_top_normal_color));
			item3Bottom.setVisibility(View.INVISIBLE);
		}else if (tabId.equals("three")) {
			textView1.setTextColor(getResources().getColor(R.color.cloud_disk_top_normal_color));
			item1Bottom.setVisibility(View.INVISIBLE);
			textView2.setTextColor(getResources().getColor(R.color.cloud_disk_top_normal_color));
			item2Bottom.setVisibility(View.INVISIBLE);
			textView3.setTextColor(getResources().getColor(R.color.cloud_disk_top_select_color));
			item3Bottom.setVisibility(View.VISIBLE);
		}
	}

	// 上传页面标签管理
	private void setupTabs() {
		LinearLayout testSmbTabHost = (LinearLayout) getActivity().getLayoutInflater().inflate(
				R.layout.cloud_tabhost_title, null);
		// The indicator views come from a separately inflated layout. The removeAllViews call
		// below detaches them from that parent, because Android refuses to add a view that still
		// has a parent to another container.
		View tabItem1 = testSmbTabHost.findViewById(R.id.item1_layout);
		View tabItem2 = testSmbTabHost.findViewById(R.id.item2_layout);
		View tabItem3 = testSmbTabHost.findViewById(R.id.item3_layout);
		// 移除所有标签
		testSmbTabHost.removeAllViews();
		// 重新加入标签并设置标题内容
		tabHost.setup();
		// setup() above is required before addTab on a TabHost found by id. The add order fixes
		// indexes 0–2, which getCurrentAdapter and updateItemCount depend on.
		tabHost.addTab(tabHost.newTabSpec("one").setIndicator(tabItem1).setContent(R.id.tab1));
		tabHost.addTab(tabHost.newTabSpec("two").setIndicator(tabItem2).setContent(R.id.tab2));
		tabHost.addTab(tabHost.newTabSpec("three").setIndicator(tabItem3).setContent(R.id.tab3));
		// 启动以后选择第一个标签
		tabHost.setCurrentTab(0);
		// 更新样式
		updateTabIndicators("one");
		// Registered last, so the setup calls above do not go through it, and the first indicator
		// styling is done by the explicit call instead.
		tabHost.setOnTabChangedListener(new UploadTabChangeListener(this));
	}

	// 标题栏设置
	private void setupTitleBar() {
		((CloudActivity) activity).setLeftText(getString(R.string.back));
		((CloudActivity) activity).setCenterText(getString(R.string.upload_to) + " " + centerTitle);
		((CloudActivity) activity).setCenterVisibility(View.VISIBLE);
		((CloudActivity) activity).setRightVisibility(View.INVISIBLE);
		((CloudActivity) activity).setLeftVisibility(View.VISIBLE);
	}

	// 获取当前浏览器tab的适配器
	DataListAdapter<FileInfo> getCurrentAdapter() {
		// The index mapping follows the order in which tabs were added; any index outside 0–2
		// yields null.
		DataListAdapter<FileInfo> currentAdapter;
		switch (tabHost.getCurrentTab()) {
		case 0:
			currentAdapter = galleryBrowser.galleryAdapter;
			break;
		case 1:
			currentAdapter = downloadBrowser.adapter;
			break;
		case 2:
			currentAdapter = allBrowser.adapter;
			break;
		default:
			currentAdapter = null;
			break;
		}
		return currentAdapter;
	}

	/**
	 * Closes an open preview first via goBack, then pops the back stack once for the picker
	 * itself.
	 */
	public void closeFragment() {
		if (previewFragment != null) {
			previewFragment.goBack();
		}
		getFragmentManager().popBackStack();
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Cleared on detach; setupTitleBar and onRelease cast this field, so they work only while
		// the fragment is attached.
		activity = null;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Keeps the attaching activity for the title bar calls and for toasts shown by the
		// listeners.
		this.activity = activity;
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		Log.v("ccc", "UploadFragment onHiddenChanged:" + hidden);
		// On becoming visible again, the preview reference is dropped and this picker's title bar
		// is applied once more.
		if (!hidden) {
			previewFragment = null;
			setupTitleBar();
		}
	}

	@Override
	public void onShow() {
	}
	
	@Override
	public void onHide() {
	}
	@Override
	public void onRefresh() {
	}
	@Override
	public void onRelease() {
		// The picker's Back and title go with it.
		((CloudActivity) activity).setLeftVisibility(View.GONE);
		((CloudActivity) activity).setCenterVisibility(View.GONE);
	}

	@Override
	public void onServiceConnected(Service service) {
	}
}
