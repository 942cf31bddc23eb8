/*
 * Shows the pre-login screen: a horizontally scrolling grid of teacher channels kept in teachers,
 * with selectedIndex marking the chosen one. Channel arrive and leave slots edit the list, and
 * every change goes through updateList, which posts LoginListRefresher to the UI thread. Touching
 * an item (TeacherItemTouchListener) connects using the stored StudentName, or opens setNameDialog
 * when none is stored, and slotDlgSetNameBtnOk stores the name and connects. The connecting dialog
 * is dismissed on login, reject, disconnect or any member update, and its cancel button calls
 * cancelConnect.
 */
package belrenor.ux.student.form;

import android.app.Activity;
import android.app.Service;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import belrenor.classroom.client.R;
import belrenor.common.AppConfig;
import belrenor.common.ConfigDb;
import belrenor.liba.FrameHelper;
import belrenor.network.NetworkService;
import belrenor.network.PendingRequest;
import belrenor.util.LeftRightScrollView;

public final class ClassroomHomeLoginForm extends FrameHelper {

	LinearLayout layoutTop;
	LeftRightScrollView scrollView;
	GridView teacherGrid;
	TextView currentInfoText;
	private String notInClassText;
	private String noClassThereText;
	NetworkService networkService;
	/**
	 * Each entry holds the keys "id", "name" and "ip_addr"; the adapter shows the last two, and
	 * the list object is shared with it, so it is only cleared and refilled, never replaced.
	 */
	final ArrayList<HashMap<String, String>> teachers = new ArrayList<HashMap<String, String>>();
	/**
	 * -1 means nothing is selected; otherwise it indexes teachers.
	 */
	int selectedIndex = -1;
	int itemWidth = 0;
	/**
	 * Set by SizeChangedRunnable from the scroll view's width; LoginListRefresher uses it with
	 * itemWidth to size the grid.
	 */
	int itemSpacing = 0;
	/**
	 * One shared instance, so SizeChangedListener can cancel a pending run before posting it
	 * again.
	 */
	SizeChangedRunnable sizeChangedRunnable = new SizeChangedRunnable(this,
			(byte) 0);
	TeacherListAdapter adapter = new TeacherListAdapter(this,
			activity, teachers, R.layout.grid_teachers_item,
			new String[] { "name", "ip_addr" }, new int[] { R.id.textName,
					R.id.textIpAddr });
	final LoginNameDialog setNameDialog;
	final LoginProgressDialog connectingDialog;
	belrenor.liba.KeyValueStore preferences;

	public ClassroomHomeLoginForm(Activity activity) {
		super(activity);
		// teacherGrid must already be non-null here, because it is dereferenced before anything in
		// this constructor assigns it.
		teacherGrid.setAdapter(adapter);
		itemWidth = this.activity.getResources().getDimensionPixelSize(R.dimen.dp180);
		setNameDialog = LoginNameDialog.create(activity);
		setNameDialog.okSignal.a(this, "slotDlgSetNameBtnOk");
		connectingDialog = LoginProgressDialog.create(activity);
		connectingDialog.dispatcher.a(this, "slotDlgConnectingCancel");
		AppConfig.ensureAppDir();
		preferences = new belrenor.liba.KeyValueStore(activity, new ConfigDb(), true);
	}

	@Override
	public final void attachService(Service service) {
		Log.d("belrenor", "FrmClassroomHomeLogin, onServiceConnected()");
		networkService = (NetworkService) service;
		networkService.signalMemberUpdate.a(this, "slotWifiStatusChanged");
		networkService.signalChannelArrive.a(this, "slotChannelArrive");
		networkService.signalChannelLeave.a(this, "slotChannelLeave");
		networkService.signalChannelReject.a(this, "slotChannelReject");
		networkService.signalLoggedIn.a(this, "slotCmdLoggedin");
		networkService.signalDisconnected.a(this, "slotCmdDisconnected");
		// Rebuilds the list from the service's current channels and selects the first one, if
		// there is any.
		teachers.clear();
		for (HashMap<String ,String> item : networkService.getChannelList()) {
			teachers.add(item);
		}

		selectedIndex = teachers.isEmpty() ? -1 : 0;
		// setupWindow must have loaded both strings first, or null is shown.
		currentInfoText.setText(teachers.isEmpty() ? noClassThereText
				: notInClassText);
		updateList();
		// Invalidates at once, while the notifyDataSetChanged in updateList runs later on the UI
		// thread.
		adapter.notifyDataSetInvalidated();
	}

	@Override
	public final void bindEvents() {
		scrollView.setSizeListener(new SizeChangedListener(this));
	}

	@Override
	public final void initData() {
		layoutTop = (LinearLayout) rootView.findViewById(R.id.layoutTop);
		scrollView = (LeftRightScrollView) rootView
				.findViewById(R.id.viewScroll);
		teacherGrid = (GridView) rootView.findViewById(R.id.gridTeachers);
		currentInfoText = (TextView) rootView
				.findViewById(R.id.textCurrentInfo);
	}

	@Override
	public final void initViews() {
		rootView = (ViewGroup) inflater.inflate(
				R.layout.frm_classroom_home_login, null);

	}

	@Override
	public final void release() {
		Log.d("belrenor", "FrmClassroomHomeLogin, onServiceDisconnecting()");
		networkService.signalMemberUpdate.a(this);
		networkService.signalChannelArrive.a(this);
		networkService.signalChannelLeave.a(this);
		networkService.signalChannelReject.a(this);
		networkService.signalLoggedIn.a(this);
		networkService.signalDisconnected.a(this);
		// Empties the grid and the selection along with the service link, so no item can be used
		// without a service.
		teachers.clear();
		selectedIndex = -1;
		updateList();
		networkService = null;
	}

	@Override
	public final void refresh() {
		Log.d("belrenor", "FrmClassroomHomeLogin, restoreUi()");
		updateList();
	}

	@Override
	public final void setupWindow() {
		notInClassText = resources
				.getString(R.string.frm_classroom_home_login_not_in_class);
		noClassThereText = resources
				.getString(R.string.frm_classroom_home_login_no_class_there);
	}

	/**
	 * Appends without checking for duplicates, so a repeated id gives two entries. The selection
	 * moves only when this is the first entry.
	 */
	public final void slotChannelArrive(String id, String name, String ipaddr) {
		Log.d("belrenor", "FrmClassroomHomeLogin, slotChannelArrive()");
		HashMap<String, String> item = new HashMap<String, String>();
		item.put("id", id);
		item.put("name", name);
		item.put("ip_addr", ipaddr);
		teachers.add(item);
		if (teachers.size() == 1)
			selectedIndex = 0;
		updateList();
		showInfo(notInClassText);
	}

	/**
	 * Removes only the first entry with that id; an unknown id leaves the list unchanged.
	 * selectedIndex keeps pointing into the list, and becomes -1 when the list becomes empty.
	 */
	public final void slotChannelLeave(String id, String oldName, String newName) {
		for (int i = 0; i < teachers.size(); i++)
			if (teachers.get(i).get("id").equals(id)) {
				teachers.remove(i);
				// Keeps the same teacher selected: with [A,B,C] and C selected at 2, removing A
				// makes it 1. If the selected entry itself is removed, the clamp below moves the
				// selection to the new last entry.
				if (i < selectedIndex)
					selectedIndex--;
				break;
			}

		if (selectedIndex >= teachers.size())
			selectedIndex = teachers.size() - 1;
		updateList();
		if (teachers.isEmpty())
			showInfo(noClassThereText);
	}

	public final void slotChannelReject(PendingRequest pendingrequest) {
		if (connectingDialog.isShowing())
			connectingDialog.dismiss();
	}

	public final void slotCmdDisconnected() {
		if (connectingDialog.isShowing())
			connectingDialog.dismiss();
	}

	public final void slotCmdLoggedin() {
		if (setNameDialog.isShowing())
			setNameDialog.dismiss();
		if (connectingDialog.isShowing())
			connectingDialog.dismiss();
	}

	public final void slotDlgConnectingCancel() {
		networkService.cancelConnect();
	}

	/**
	 * Connects only when no name was stored yet, and then to teachers[selectedIndex], which must
	 * be valid; with a stored name it only updates that name and does not connect.
	 */
	public final void slotDlgSetNameBtnOk() {
		String name = setNameDialog.getName();
		if (preferences.get("StudentName") == null) {
			preferences.add("StudentName", name);
			String id = teachers.get(selectedIndex).get("id");
			networkService.connectChannel(id, name);
			connectingDialog.enableCancel();
			connectingDialog.show();
		} else {
			preferences.update("StudentName", name);
		}
	}

	/**
	 * Any member update closes the connecting dialog, whatever bState is.
	 */
	public final void slotWifiStatusChanged(Boolean bState) {
		if (connectingDialog.isShowing()) {
			connectingDialog.dismiss();
		}
	}

	/**
	 * Both helpers post to the UI thread, so the slots can be called from another thread.
	 */
	private void showInfo(String s) {
		activity.runOnUiThread(new SetInfoTextRunnable(this, s));
	}

	final void updateList() {
		activity.runOnUiThread(new LoginListRefresher(this));
	}
}
