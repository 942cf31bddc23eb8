/*
 * Lets the user pick one device from the cloud's equipment list. initViews inflates the layout and
 * must run before initData, which wires the adapter, item clicks and the complete button. loadData
 * then requests the list, and LoadDevicesCallback filters, sorts and shows it through
 * filterAndSortDevices, restoreSelection and updateViewVisibility. Selection state lives in the
 * shared adapter, and the complete button hands the first selected device to the listener given to
 * newInstance.
 */
package belrenor.cloud.ux.fragment;

import android.annotation.SuppressLint;
import android.app.Service;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import belrenor.classroom.client.R;
import belrenor.cloud.http.CloudHttpClient;
import belrenor.cloud.http.entity.CloudEquipListEntity;
import belrenor.cloud.http.entity.CloudInnerEquipInfoEntity;
import belrenor.cloud.ux.CloudActivity;
import belrenor.cloud.ux.common.DataListAdapter;
import belrenor.cloud.ux.common.FollowDialog;
import belrenor.cloud.ux.common.ItemCallback;
import belrenor.cloud.ux.common.ViewClickListener;
import belrenor.common.Logger;
import belrenor.liba.BaseFragment;

public final class FollowDevicesFragment extends BaseFragment {
	public static String					TAG			= "FollowDevicesFragment";

	GridView								devicesGrid;
	View									emptyView;
	View									exceptionView;
	private TextView						completeButton;

	/**
	 * Set by newInstance; may be null, in which case completing just closes the fragment.
	 */
	CloudErrorMessages						listener;
	FollowDialog							remindDialog;

	@SuppressLint("HandlerLeak")
	Handler									handler		= new FollowDevicesHandler(this);

	/**
	 * Replaced by the response list on each load, then filtered in place and shown by the adapter.
	 */
	ArrayList<CloudInnerEquipInfoEntity>	devices;

	DataListAdapter<CloudInnerEquipInfoEntity>			adapter;

	private ItemCallback<CloudInnerEquipInfoEntity>	itemBinder	= new DeviceGridBinder(this);

	private ViewClickListener				completeClickListener	= new CompleteClickListener(this);
	/**
	 * Orders the filtered list in filterAndSortDevices.
	 */
	Comparator<CloudInnerEquipInfoEntity>	comparator	= new DeviceComparator(this);

	@Override
	public void onServiceConnected(Service service) {

	}

	@SuppressLint("InflateParams")
	@Override
	public void initViews() {
		rootView = inflater.inflate(R.layout.cloud_followdevices_fragment, null, false);
		completeButton = (TextView) rootView.findViewById(R.id.complete_button);
		devicesGrid = (GridView) rootView.findViewById(R.id.devices_grid);
		emptyView = rootView.findViewById(R.id.empty_view);
		exceptionView = rootView.findViewById(R.id.exception_view);
	}

	@Override
	public void initData() {
		// Needs completeButton and devicesGrid from initViews.
		completeButton.setOnClickListener(completeClickListener);
		devices = new ArrayList<CloudInnerEquipInfoEntity>();

		adapter = new DataListAdapter<CloudInnerEquipInfoEntity>(activity, itemBinder);
		devicesGrid.setAdapter(adapter);
		devicesGrid.setOnItemClickListener(new DeviceItemClickListener2(this));

		((CloudActivity) activity).setBackVisibility(View.VISIBLE);
		((CloudActivity) activity).setBackText(R.string.back);
		((CloudActivity) activity).setFirstActionVisibility(View.INVISIBLE);
		((CloudActivity) activity).setSecondActionVisibility(View.INVISIBLE);
	}

	@Override
	public void loadData() {
		loadUserList();
	}

	@Override
	public void onRefresh() {

	}

	@Override
	public void onShow() {

	}

	@Override
	public void onHide() {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	/**
	 * 加载用户列表并对数据过滤
	 */
	private void loadUserList() {
		Log.v("ccc", "获取所有使用者的数据:");
		// Message 1 is posted after 300 ms; LoadDevicesCallback sends message 2 once the result
		// arrives.
		CloudActivity.getInstance().sendMessageDelayed(1, 300);
		LoadDevicesCallback callback = new LoadDevicesCallback(this);
		CloudHttpClient.getInstance().requestEquipList(callback);
	}

	void showRemindDialog(String title, String mark, boolean isAutoDismiss) {
		// Created once and reused, so later calls only update its title and note.
		if (remindDialog == null) {
			remindDialog = new FollowDialog(activity, R.style.customDialog, R.layout.cloud_remind_dialog);
			remindDialog.setCanceledOnTouchOutside(false);
		}
		remindDialog.show();
		TextView remind = (TextView) remindDialog.findViewById(R.id.title);
		TextView markView = (TextView) remindDialog.findViewById(R.id.mark);
		remind.setText(title);
		if (mark != null && !mark.isEmpty()) {
			markView.setVisibility(View.VISIBLE);
			markView.setText(mark);
		} else {
			markView.setVisibility(View.GONE);
		}
		// Starts a new thread per call; RemindDialogTask gets the auto-dismiss flag.
		Thread thread = new Thread(new RemindDialogTask(this, isAutoDismiss));
		thread.start();
	}
	
	/*
	 * 单/多选适配器 恢复之前选中的数据
	 */
	void restoreSelection(CloudInnerEquipInfoEntity obj, ArrayList<CloudInnerEquipInfoEntity> entitys) {
		if (obj != null) {
			for (int i = 0; i < entitys.size(); i++) {
				CloudInnerEquipInfoEntity e = entitys.get(i);
				// Matches by MAC address rather than by object, because the list holds entities
				// from the new response; if none matches, no position is marked.
				if (obj.getMac_address().equals(e.getMac_address())) {
					adapter.setPickSelected(i);
				}
			}
		}
		setCompleteEnabled(adapter.getSelectedList().size() == 0 ? false : true);
	}

	/**
	 * 设置完成按键是否可用
	 * @param enable 是否可用
	 */
	void setCompleteEnabled(boolean enable) {
		completeButton.setEnabled(enable);
	}

	private void configureToolbar() {
		((CloudActivity) activity).setBackVisibility(View.VISIBLE);
		((CloudActivity) activity).setBackText(R.string.back);
		((CloudActivity) activity).setFirstActionVisibility(View.INVISIBLE);
		((CloudActivity) activity).setSecondActionVisibility(View.INVISIBLE);
	}

	void updateViewVisibility(boolean isError) {
		// For example, an empty grid with isError true shows the exception view, an empty grid
		// otherwise shows the empty view, and any items show the grid even when isError is true.
		int count = devicesGrid.getCount();
		if (count == 0 && isError) {
			devicesGrid.setVisibility(View.GONE);
			emptyView.setVisibility(View.GONE);
			exceptionView.setVisibility(View.VISIBLE);
		} else if (count == 0) {
			devicesGrid.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
			exceptionView.setVisibility(View.GONE);
		} else {
			devicesGrid.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
			exceptionView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The load callback works on this fragment's adapter and views, so an outstanding device
		// list load is cancelled here.
		CloudHttpClient.getInstance().cancelRequests();
		Logger.debug("ccc onDestroy");
	}

	/**
	 * Creates the fragment with the listener that receives the completed selection.
	 */
	public static FollowDevicesFragment newInstance(CloudErrorMessages listener) {
		FollowDevicesFragment ff = new FollowDevicesFragment();
		ff.setListener(listener);
		return ff;
	}

	CloudInnerEquipInfoEntity filterAndSortDevices(CloudEquipListEntity list) {
		// The response list must be an ArrayList, since it is cast and then edited in place.
		devices = (ArrayList<CloudInnerEquipInfoEntity>) list.getList();
		CloudInnerEquipInfoEntity obj = null;
		// Read before the adapter gets the new list, so this is the previous load's first
		// selection, or null.
		if (adapter.getSelectedDatas().size() != 0) {
			obj = adapter.getSelectedDatas().get(0);
		}
		// Walks backwards so a removal does not shift elements still unchecked; e.g. [A online, B
		// offline, C localhost] leaves [A].
		for (int i = devices.size() - 1; i >= 0; i--) {
			CloudInnerEquipInfoEntity entity = devices.get(i);
			if (entity.getIs_localhost().equals("Y") || entity.getIs_forbidden().equals("Y")
					|| entity.getIs_online().equals("N")) {
				devices.remove(entity);
			}
		}
		Collections.sort(devices, comparator);
		return obj;
	}

	private void setListener(CloudErrorMessages listener) {
		this.listener = listener;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		// Only logs the visibility change.
		Log.v("ccc", "followdevices isVisibleToUser:" + isVisibleToUser);
	}
}
