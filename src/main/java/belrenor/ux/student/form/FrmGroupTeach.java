/*
 * Shows the group-teaching screen: a grid of team members plus a bar of function buttons (screen
 * broadcast, demo, monitor, file cast, movie, camera, voice, silence, stop) and a content area
 * that swaps in one panel per active function. attachService connects network and binder signals
 * to the public slot methods here, and release disconnects the same ones. The expected order is
 * initViews, initData, bindEvents, setupWindow, then refresh. Selection, busy flag, leader flag,
 * current mode and function mask are static, so every instance shares them. Button state comes
 * from the binder's running-function bits combined with that mask.
 */
package belrenor.ux.student.form;

import android.app.Activity;
import android.app.Service;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import belrenor.classroom.client.R;
import belrenor.liba.FrameHelper;
import belrenor.network.FileEntryInfo;
import belrenor.network.GroupIdInfo;
import belrenor.network.GroupTeachJNIBinder;
import belrenor.network.NetworkService;
import belrenor.nt.SubGroupTeach.SGTBroadcastPassiveJNIBinder;
import belrenor.nt.SubGroupTeach.SGTCameraJNIBinder;
import belrenor.nt.SubGroupTeach.SGTFileCastJNIBinder;
import belrenor.nt.SubGroupTeach.SGTMonitorJNIBinder;
import belrenor.nt.SubGroupTeach.SGTNetMovieJNIBinder;
import belrenor.util.StyleButton;
import belrenor.ux.student.groupteach.CameraPanel;
import belrenor.ux.student.groupteach.ClassroomBroadcastFrame;
import belrenor.ux.student.groupteach.ClassroomFileSubmitFrame;
import belrenor.ux.student.groupteach.GroupTeachFileRecv;
import belrenor.ux.student.groupteach.GroupTeachMovieView;
import belrenor.ux.student.groupteach.MonitorScreen;

public final class FrmGroupTeach extends FrameHelper {
	/**
	 * When true, the silent, unsilent and demo buttons stay disabled; clearSelection and
	 * clearStaleSelection reset it.
	 */
	static boolean busy = false;
	private static int counter;
	/**
	 * When false, refreshFuncButtons returns early and the control bar is hidden.
	 */
	private static Boolean isLeader = true;
	static GroupTeachMode currentMode = GroupTeachMode.STOP;
	/**
	 * Shared by all instances; the constructor creates a default only if none exists, and
	 * slotSetFunctionMask replaces it.
	 */
	private static FuncMask funcMask;
	private TextView titleView;
	private StyleButton liveBtn;
	private StyleButton monitorBtn;
	private StyleButton filecastBtn;
	private StyleButton voiceBroadcastBtn;
	private StyleButton voiceTalkBtn;
	private StyleButton stopBtn;
	private StyleButton unsilentBtn;
	private StyleButton silentBtn;
	private StyleButton movieBtn;
	GridView memberGrid;
	ImageButton memberViewBtn;
	ImageButton funcViewBtn;
	FrameLayout contentLayout;
	private LinearLayout controlBar;
	private LinearLayout tabBar;
	private RelativeLayout topBar;
	private LinearLayout spaceLayout;
	/**
	 * Static and public, so the selection outlives a single form; refreshFuncButtons reads its
	 * size to gate demo and voice-talk.
	 */
	public static ArrayList<GroupTeachItemData> selectedMembers;
	private GroupMemberAdapter memberAdapter;
	ArrayList<GroupTeachItemData> memberList;
	/**
	 * Keyed by member slot id; setMemberState and slotSetFrameTitle resolve ids through it.
	 */
	private HashMap<Integer, GroupTeachItemData> memberMap;
	/**
	 * Supplies the group name appended to the title; null leaves the title without it.
	 */
	private GroupIdInfo askGroupInfo;
	private GroupTeachFileRecv fileRecvController;
	private ClassroomBroadcastFrame screenBroadcastController;
	private MonitorScreen monitorController;
	private ClassroomFileSubmitFrame fileCastController;
	private GroupTeachMovieView movieController;
	private CameraPanel liveController;
	private StyleButton screencastBtn;
	private StyleButton demoBtn;
	private NetworkService networkService;
	GroupTeachJNIBinder groupBinder;

	static {
		FrmGroupTeach.selectedMembers = new ArrayList<GroupTeachItemData>();
		FrmGroupTeach.funcMask = null;
	}

	/**
	 * Each function panel is built once here and later attached to or detached from the content
	 * layout by switchMode.
	 */
	public FrmGroupTeach(final Activity activity) {
		super(activity);
		this.fileRecvController = new GroupTeachFileRecv(activity);
		this.screenBroadcastController = new ClassroomBroadcastFrame(activity);
		this.monitorController = new MonitorScreen(activity);
		this.fileCastController = new ClassroomFileSubmitFrame(activity);
		this.movieController = new GroupTeachMovieView(activity);
		this.liveController = new CameraPanel(activity);
		if (FrmGroupTeach.funcMask == null)
			FrmGroupTeach.funcMask = new FuncMask();
	}

	/**
	 * An unknown slot is ignored; a hit redraws the grid and re-evaluates the function buttons,
	 * since flags can change what is allowed.
	 */
	private void setMemberState(final int slot, final int flags) {
		final GroupTeachItemData item = this.memberMap.get(slot);
		if (item != null) {
			item.applyFlags(flags);
			this.memberAdapter.notifyDataSetChanged();
			this.slotUpdateFuncBarState();
		}
	}

	// Requests a function for the selected members, or for every member
	// except the first one when nothing is selected.
	void sendToMembers(final long flag) {
		// Example with no selection and four members: grantList gets the slots of members 1 to 3,
		// and member 0 is left out.
		final int count = FrmGroupTeach.selectedMembers.size();
		int[] grantList;
		int index;
		if (count > 0) {
			grantList = new int[count];
			index = 0;
			while (index < count) {
				grantList[index] = FrmGroupTeach.selectedMembers.get(index).slotIndex;
				index += 1;
			}
		} else {
			// With zero or one member there is nobody to grant to, so no request is sent.
			if (this.memberList.size() <= 1)
				return;
			final int total = this.memberList.size();
			grantList = new int[total - 1];
			index = 1;
			while (index < total) {
				grantList[index - 1] = this.memberList.get(index).slotIndex;
				index += 1;
			}
		}
		this.groupBinder
				.requestFunction(flag, GroupTeachJNIBinder.getGroupId(), grantList);
	}

	/**
	 * Appends enabled members to out in list order and does not clear out first.
	 */
	private void collectOnlineMembers(final ArrayList<GroupTeachItemData> out) {
		final Iterator<GroupTeachItemData> iter = this.memberList.iterator();
		while (iter.hasNext()) {
			final GroupTeachItemData item = iter.next();
			if (item.enabled)
				out.add(item);
		}
	}

	// The overlay drawable is a strip of 20 equally wide icons.
	Bitmap getFuncIcon(final GroupTeachMode mode) {
		Bitmap cropped = null;
		final Bitmap base = ((BitmapDrawable) this.activity.getResources().getDrawable(
				R.drawable.funcoverlay)).getBitmap();
		// Integer division drops any remainder, so a 2010-pixel-wide strip gives slotWidth 100,
		// and FILECAST is cropped from x = 1800 to 1900.
		final int height = base.getHeight();
		final int slotWidth = base.getWidth() / 20;
		// Modes without a case here (such as STOP or FILERECV) return null; the adapter hides the
		// icon in that case.
		switch (mode) {
		case SCREENBRODCAST:
			cropped = Bitmap.createBitmap(base, 3 * slotWidth, 0, slotWidth, height);
			break;
		case MONITOR:
			cropped = Bitmap.createBitmap(base, 5 * slotWidth, 0, slotWidth, height);
			break;
		case FILECAST:
			cropped = Bitmap.createBitmap(base, 18 * slotWidth, 0, slotWidth, height);
			break;
		case MOVIE:
			cropped = Bitmap.createBitmap(base, 8 * slotWidth, 0, slotWidth, height);
			break;
		case LIVE:
			cropped = Bitmap.createBitmap(base, 9 * slotWidth, 0, slotWidth, height);
			break;
		case BG_ONLINE:
			cropped = Bitmap.createBitmap(base, 1 * slotWidth, 0, slotWidth, height);
			break;
		case BG_OUTLINE:
			cropped = Bitmap.createBitmap(base, 0 * slotWidth, 0, slotWidth, height);
			break;
		case STUDENTDEMO:
			cropped = Bitmap.createBitmap(base, 5 * slotWidth, 0, slotWidth, height);
			break;
		case VOICEBRODCAST:
			cropped = Bitmap.createBitmap(base, 4 * slotWidth, 0, slotWidth, height);
			break;
		case VOICETALK:
			cropped = Bitmap.createBitmap(base, 7 * slotWidth, 0, slotWidth, height);
			break;
		case SILENT:
			cropped = Bitmap.createBitmap(base, 6 * slotWidth, 0, slotWidth, height);
			break;
		}
		return cropped;
	}

	// Drops selected members that left the group, have left class or are offline.
	private void clearStaleSelection() {
		if (FrmGroupTeach.selectedMembers.size() == 0)
			return;
		final Iterator<GroupTeachItemData> iter = FrmGroupTeach.selectedMembers
				.iterator();
		while (iter.hasNext()) {
			final GroupTeachItemData item = iter.next();
			// Removes through the iterator so the shared list can be modified while it is walked.
			if (!this.memberList.contains(item) || item.locked || !item.enabled) {
				// If the dropped member is the first in the member list, the busy flag is
				// released; the isEmpty check keeps get(0) from throwing.
				if (!this.memberList.isEmpty() && this.memberList.get(0).equals(item))
					FrmGroupTeach.busy = false;
				item.selected = false;
				iter.remove();
			}
		}
	}

	/**
	 * True only if there are at least two members and one of them is an enabled member who is not
	 * a teacher; monitor stays disabled otherwise.
	 */
	private boolean hasOtherMember() {
		if (this.memberList.size() > 1) {
			final Iterator<GroupTeachItemData> iter = this.memberList.iterator();
			while (iter.hasNext()) {
				final GroupTeachItemData item = iter.next();
				if (item.role != GroupTeachRole.TEACHER && item.enabled)
					return true;
			}
		}
		return false;
	}

	/**
	 * Each button is enabled only when the mask allows it and no busy state is set.
	 */
	final void updateMaskButtons() {
		if (FrmGroupTeach.funcMask.silentAllowed && !FrmGroupTeach.busy)
			this.silentBtn.setEnabled(true);
		else
			this.silentBtn.setEnabled(false);
		if (FrmGroupTeach.funcMask.unsilentAllowed && !FrmGroupTeach.busy)
			this.unsilentBtn.setEnabled(true);
		else
			this.unsilentBtn.setEnabled(false);
	}

	@Override
	public final void initViews() {
		// Must run before initData, which looks up every child view in rootView.
		this.rootView = (ViewGroup) this.inflater.inflate(R.layout.frm_groupteach, null);
	}

	@Override
	public final void attachService(final Service svc) {
		// Each connect names the slot method by string, so the strings must match the public slot
		// methods below if they are renamed.
		this.networkService = (NetworkService) svc;
		this.networkService.signalMemberListChanged.connect(this, "slotMemberUpdate");
		this.networkService.signalLeaderChanged.connect(this,
				"slotSetLeader");
		this.networkService.signalGroupTeachInfo.connect(this, "slotSetAskGroupRet");
		this.groupBinder = this.networkService.getGroupTeachBinder();
		this.groupBinder.functionBarNotifier.connect(this, "slotUpdateFuncBarState");
		this.groupBinder.titleTextNotifier.connect(this, "slotSetFrameTitle");
		this.groupBinder.leaderMaskNotifier.connect(this, "slotSetFunctionMask");
		this.groupBinder.removeSelfNotifier.connect(this, "slotRefreshGrid");
		this.groupBinder.refreshNotifier.connect(this, "slotResetSelectMember");
		this.groupBinder.mSGTFileRecvJNIBinder.switchSignal.connect(this, "slotSwitchToFileReceive");
		final SGTBroadcastPassiveJNIBinder b2 = this.groupBinder.mSGTBroadcastPassiveJNIBinder;
		b2.startSignal.connect(this, "slotBroadcastStart");
		b2.stopSignal.connect(this, "slotBroadcastStop");
		final SGTMonitorJNIBinder b3 = this.groupBinder.mSGTMonitorJNIBinder;
		b3.startListener.connect(this, "slotMonitorStart");
		b3.stopListener.connect(this, "slotMonitorStop");
		final SGTFileCastJNIBinder b4 = this.groupBinder.mSGTFileCastJNIBinder;
		b4.startSignal.connect(this, "slotFileCastStart");
		b4.stopSignal.connect(this, "slotFileCastStop");
		final SGTNetMovieJNIBinder b5 = this.groupBinder.mSGTNetMovieJNIBinder;
		b5.startListener.connect(this, "slotNetMovieStart");
		b5.stopListener.connect(this, "slotNetMovieStop");
		final SGTCameraJNIBinder b6 = this.groupBinder.mSGTCameraJNIBinder;
		b6.startSignal.connect(this, "slotCameraStart");
		b6.stopSignal.connect(this, "slotCameraStop");
		// The sub-panels get the same service, and three of them report fullscreen changes back to
		// slotSetFullScreen so this form can hide its own bars.
		this.fileRecvController.attachService(svc);
		this.screenBroadcastController.attachService(svc);
		this.screenBroadcastController.fullscreenNotifier.connect(this,
				"slotSetFullScreen");
		this.monitorController.attachService(svc);
		this.monitorController.broadcastState.connect(this, "slotSetFullScreen");
		this.fileCastController.attachService(svc);
		this.movieController.attachService(svc);
		this.movieController.fullscreenNotifier.connect(this, "slotSetFullScreen");
		this.liveController.attachService(svc);
		this.liveController.fullscreenNotifier.connect(this, "slotSetFullScreen");
	}

	/**
	 * Any mode other than STOP reveals and selects the function tab; STOP hides it and selects the
	 * member tab.
	 */
	public final void switchMode(final GroupTeachMode mode) {
		if (mode != GroupTeachMode.STOP) {
			this.funcViewBtn.setVisibility(View.VISIBLE);
			this.funcViewBtn.setSelected(true);
			this.memberViewBtn.setSelected(false);
		} else {
			this.memberViewBtn.setSelected(true);
			this.funcViewBtn.setVisibility(View.GONE);
		}
		switch (mode) {
		case STOP:
			// Every branch empties the content layout before adding its own view, so only one
			// panel is ever attached; refresh is called after the view is added.
			this.contentLayout.removeAllViews();
			this.contentLayout.addView(this.memberGrid);
			break;
		case FILERECV:
			this.contentLayout.removeAllViews();
			this.contentLayout.addView(this.fileRecvController.getRootView());
			this.fileRecvController.refresh();
			break;
		case SCREENBRODCAST:
			this.contentLayout.removeAllViews();
			this.contentLayout.addView(this.screenBroadcastController.getRootView());
			this.screenBroadcastController.refresh();
			break;
		case MONITOR:
			this.contentLayout.removeAllViews();
			this.contentLayout.addView(this.monitorController.getRootView());
			this.monitorController.refresh();
			break;
		case FILECAST:
			this.contentLayout.removeAllViews();
			this.contentLayout.addView(this.fileCastController.getRootView());
			this.fileCastController.refresh();
			break;
		case MOVIE:
			this.contentLayout.removeAllViews();
			this.contentLayout.addView(this.movieController.getRootView());
			this.movieController.refresh();
			break;
		case LIVE:
			this.contentLayout.removeAllViews();
			this.contentLayout.addView(this.liveController.getRootView());
			this.liveController.refresh();
			break;
		// Other modes leave the content as it was, though the tab state above has already changed.
		default:
			break;
		}
	}

	@Override
	public final void initData() {
		this.titleView = (TextView) this.rootView.findViewById(R.id.textTitle);
		this.screencastBtn = (StyleButton) this.rootView
				.findViewById(R.id.btn_screencast);
		this.movieBtn = (StyleButton) this.rootView.findViewById(R.id.btn_movie);
		this.demoBtn = (StyleButton) this.rootView.findViewById(R.id.btn_demo);
		this.liveBtn = (StyleButton) this.rootView.findViewById(R.id.btn_live);
		this.monitorBtn = (StyleButton) this.rootView.findViewById(R.id.btn_monitor);
		this.filecastBtn = (StyleButton) this.rootView.findViewById(R.id.btn_filecast);
		this.voiceBroadcastBtn = (StyleButton) this.rootView
				.findViewById(R.id.btn_VoiceBroadCast);
		this.voiceTalkBtn = (StyleButton) this.rootView.findViewById(R.id.btn_VoiceTalk);
		this.unsilentBtn = (StyleButton) this.rootView.findViewById(R.id.btn_unsilent);
		this.silentBtn = (StyleButton) this.rootView.findViewById(R.id.btn_silent);
		this.stopBtn = (StyleButton) this.rootView.findViewById(R.id.btn_stop);
		this.memberViewBtn = (ImageButton) this.rootView.findViewById(R.id.btn_memberView);
		this.funcViewBtn = (ImageButton) this.rootView.findViewById(R.id.btn_funcView);
		this.controlBar = (LinearLayout) this.rootView
				.findViewById(R.id.layout_control_bar);
		this.tabBar = (LinearLayout) this.rootView.findViewById(R.id.layout_tab_bar);
		this.topBar = (RelativeLayout) this.rootView.findViewById(R.id.layout_top_bar);
		this.contentLayout = (FrameLayout) this.rootView.findViewById(R.id.group_content);
		this.spaceLayout = (LinearLayout) this.rootView.findViewById(R.id.layoutspace);
		this.memberViewBtn.setSelected(true);
		this.funcViewBtn.setVisibility(View.GONE);
		this.voiceTalkBtn.setEnabled(false);
		this.demoBtn.setEnabled(false);
		this.stopBtn.setEnabled(false);
		// These are the service's own collections, not copies, so the adapter sees membership
		// changes as they arrive and only needs notifyDataSetChanged.
		this.memberList = NetworkService.teamMembers;
		this.memberMap = NetworkService.teamMemberById;
		this.memberGrid = new GridView(this.activity);
		this.memberAdapter = new GroupMemberAdapter(this, this.memberList);
		// 2 is GridView.STRETCH_COLUMN_WIDTH and -1 below is AUTO_FIT, so the column count follows
		// the grid width at 100 px per column.
		this.memberGrid.setStretchMode(2);
		this.memberGrid.setVerticalSpacing(20);
		this.memberGrid.setHorizontalSpacing(20);
		this.memberGrid.setNumColumns(-1);
		this.memberGrid.setColumnWidth(100);
		this.memberGrid.setAdapter(this.memberAdapter);
		this.memberGrid.clearFocus();
		final FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.setMargins(5, 5, 5, 5);
		this.memberGrid.setLayoutParams(lp);
		this.contentLayout.addView(this.memberGrid);
	}

	@Override
	public final void bindEvents() {
		// Each control gets a listener constructed with this form so the handler can call back
		// into it.
		this.screencastBtn.setOnClickListener(new GroupTeachToggleListener(this));
		this.movieBtn.setOnClickListener(new GroupTeachPlaceholderClickListener(this));
		this.demoBtn.setOnClickListener(new GroupTeachSelectedToggleClickListener(this));
		this.liveBtn.setOnClickListener(new GroupTeachIdleClickListener(this));
		this.monitorBtn.setOnClickListener(new GroupTeachBgOnlineClickListener(this));
		this.filecastBtn.setOnClickListener(new GroupTeachDemoToggleClickListener(this));
		this.voiceBroadcastBtn
				.setOnClickListener(new GroupTeachVoiceToggleClickListener(this));
		this.voiceTalkBtn.setOnClickListener(new GroupTeachFileRecvClickListener(this));
		this.unsilentBtn.setOnClickListener(new GroupTeachStopClickListener(this));
		this.silentBtn.setOnClickListener(new GroupTeachModeListener(this));
		this.stopBtn.setOnClickListener(new GroupTeachRefreshListener(this));
		this.memberViewBtn.setOnClickListener(new GroupTeachFirstTabListener(this));
		this.funcViewBtn.setOnClickListener(new GroupTeachSecondTabListener(this));
		this.contentLayout.setOnTouchListener(new GroupTeachTouchListener(this));
		// The grid is created in initData, so bindEvents must come after it.
		this.memberGrid.setOnTouchListener(new GroupTeachViewTouchListener(this));
	}

	@Override
	public final void setupWindow() {
		// A null entry shows only the base title plus the group name, if known.
		this.slotSetFrameTitle(null);
		this.screencastBtn.showResourcePopup(
				R.string.frm_groupteach_tip_screencast, null);
		this.demoBtn.showResourcePopup(R.string.frm_groupteach_tip_demo, null);
		this.monitorBtn.showResourcePopup(R.string.frm_groupteach_tip_monitor, null);
		this.filecastBtn.showResourcePopup(R.string.frm_groupteach_tip_filecast, null);
		this.voiceBroadcastBtn.showResourcePopup(
				R.string.frm_groupteach_tip_voiceteach, null);
		this.voiceTalkBtn.showResourcePopup(R.string.frm_groupteach_tip_voicetalk, null);
		this.silentBtn.showResourcePopup(R.string.frm_groupteach_tip_silent, null);
		this.unsilentBtn.showResourcePopup(R.string.frm_groupteach_tip_unsilent, null);
		this.stopBtn.showResourcePopup(R.string.frm_groupteach_tip_stopall, null);
	}

	@Override
	public final void refresh() {
		// The leader flag is set first so refreshFuncButtons, further down, knows whether to
		// update the buttons at all.
		this.slotSetLeader(this.networkService.leader);
		FrmGroupTeach.currentMode = this.networkService.getTransferMode();
		this.switchMode(FrmGroupTeach.currentMode);
		// askGroupInfo is stored before the title is built, so the group name is part of it.
		this.askGroupInfo = this.networkService.groupTeachStatus;
		this.slotSetFrameTitle(this.networkService.getGroupTeachTitle());
		this.clearStaleSelection();
		this.updateMaskButtons();
		this.refreshFuncButtons();
		this.memberAdapter.notifyDataSetChanged();
	}

	@Override
	public final void release() {
		// Mirrors attachService signal for signal; after networkService is nulled, refresh and
		// slotMemberUpdate would dereference null until attachService runs again.
		this.networkService.signalMemberListChanged.disconnect(this);
		this.networkService.signalLeaderChanged.disconnect(this);
		this.networkService.signalGroupTeachInfo.disconnect(this);
		this.groupBinder = this.networkService.getGroupTeachBinder();
		this.groupBinder.functionBarNotifier.disconnect(this);
		this.groupBinder.titleTextNotifier.disconnect(this);
		this.groupBinder.leaderMaskNotifier.disconnect(this);
		this.groupBinder.removeSelfNotifier.disconnect(this);
		this.groupBinder.refreshNotifier.disconnect(this);
		this.groupBinder.mSGTFileRecvJNIBinder.switchSignal.disconnect(this);
		final SGTBroadcastPassiveJNIBinder b2 = this.groupBinder.mSGTBroadcastPassiveJNIBinder;
		b2.startSignal.disconnect(this);
		b2.stopSignal.disconnect(this);
		final SGTMonitorJNIBinder b3 = this.groupBinder.mSGTMonitorJNIBinder;
		b3.startListener.disconnect(this);
		b3.stopListener.disconnect(this);
		final SGTFileCastJNIBinder b4 = this.groupBinder.mSGTFileCastJNIBinder;
		b4.startSignal.disconnect(this);
		b4.stopSignal.disconnect(this);
		final SGTNetMovieJNIBinder b5 = this.groupBinder.mSGTNetMovieJNIBinder;
		b5.startListener.disconnect(this);
		b5.stopListener.disconnect(this);
		final SGTCameraJNIBinder b6 = this.groupBinder.mSGTCameraJNIBinder;
		b6.startSignal.disconnect(this);
		b6.stopSignal.disconnect(this);
		this.fileRecvController.release();
		this.screenBroadcastController.release();
		this.screenBroadcastController.fullscreenNotifier.disconnect(this);
		this.monitorController.release();
		this.monitorController.broadcastState.disconnect(this);
		this.fileCastController.release();
		this.movieController.release();
		this.movieController.fullscreenNotifier.disconnect(this);
		this.liveController.release();
		this.liveController.fullscreenNotifier.disconnect(this);
		this.networkService = null;
	}

	/**
	 * A zero function flag with no grant list asks the binder to stop all functions for this
	 * group.
	 */
	public final void stopAllFunctions() {
		this.groupBinder.requestFunction(0L, GroupTeachJNIBinder.getGroupId(), null);
	}

	/**
	 * Unlike clearStaleSelection, this drops every selected member and always resets the busy
	 * flag.
	 */
	public final void clearSelection() {
		if (FrmGroupTeach.selectedMembers.size() == 0)
			return;
		for (final GroupTeachItemData item : FrmGroupTeach.selectedMembers)
			item.selected = false;
		FrmGroupTeach.busy = false;
		FrmGroupTeach.selectedMembers.clear();
		this.updateMaskButtons();
		this.refreshFuncButtons();
		this.memberAdapter.notifyDataSetChanged();
	}

	// A button stays enabled while its function is running; otherwise it needs
	// both the binder's permission and the function mask.
	public final void refreshFuncButtons() {
		if (!FrmGroupTeach.isLeader)
			return;
		// Each bit tested here pairs with the same value passed to isFunctionEnabled, for example
		// 0x40 and 64 for demo, 0x2000 and 8192 for file cast.
		long flag = this.groupBinder.getFunctionRequestRet();
		if ((flag & 0x1L) != 0x0L
				|| (this.groupBinder.isFunctionEnabled(1L) && FrmGroupTeach.funcMask.screenBroadcastAllowed)) {
			this.screencastBtn.setEnabled(true);
		} else
			this.screencastBtn.setEnabled(false);
		// Example: flag 0x41 enables demo even when nothing is selected; with flag 0 it needs
		// permission, the mask, no busy state and exactly one selected member.
		if ((flag & 0x40L) != 0x0L
				|| (this.groupBinder.isFunctionEnabled(64L)
						&& FrmGroupTeach.funcMask.demoAllowed && !FrmGroupTeach.busy && FrmGroupTeach.selectedMembers
							.size() == 1)) {
			this.demoBtn.setEnabled(true);
		} else
			this.demoBtn.setEnabled(false);
		if ((flag & 0x400L) != 0x0L
				|| (this.groupBinder.isFunctionEnabled(1024L) && FrmGroupTeach.funcMask.cameraAllowed)) {
			this.liveBtn.setEnabled(true);
		} else
			this.liveBtn.setEnabled(false);
		if ((flag & 0x2000L) != 0x0L
				|| (this.groupBinder.isFunctionEnabled(8192L) && FrmGroupTeach.funcMask.fileCastAllowed)) {
			this.filecastBtn.setEnabled(true);
		} else
			this.filecastBtn.setEnabled(false);
		if ((flag & 0x100L) != 0x0L
				|| (this.groupBinder.isFunctionEnabled(256L) && FrmGroupTeach.funcMask.movieAllowed)) {
			this.movieBtn.setEnabled(true);
		} else
			this.movieBtn.setEnabled(false);
		// Monitor is disabled outright when hasOtherMember finds no enabled non-teacher member,
		// even if its bit is set.
		if (this.hasOtherMember()) {
			if ((flag & 0x8L) != 0x0L
					|| (this.groupBinder.isFunctionEnabled(8L) && FrmGroupTeach.funcMask.monitorAllowed)) {
				this.monitorBtn.setEnabled(true);
			} else
				this.monitorBtn.setEnabled(false);
		} else
			this.monitorBtn.setEnabled(false);
		if ((flag & 0x2L) != 0x0L
				|| (this.groupBinder.isFunctionEnabled(2L) && FrmGroupTeach.funcMask.voiceBroadcastAllowed)) {
			this.voiceBroadcastBtn.setEnabled(true);
		} else
			this.voiceBroadcastBtn.setEnabled(false);
		if ((flag & 0x80L) != 0x0L
				|| (this.groupBinder.isFunctionEnabled(128L)
						&& FrmGroupTeach.funcMask.voiceTalkAllowed && FrmGroupTeach.selectedMembers
							.size() == 1)) {
			this.voiceTalkBtn.setEnabled(true);
		} else
			this.voiceTalkBtn.setEnabled(false);
		// The stop button follows the binder's answer for function 0 alone and ignores the mask.
		if (this.groupBinder.isFunctionEnabled(0L)) {
			this.stopBtn.setEnabled(true);
		} else
			this.stopBtn.setEnabled(false);
		// A button is shown checked only when its bit is set and the function was started by this
		// group, meaning the source id equals the group id; a running function from someone else
		// leaves it enabled but unchecked.
		final int sourceId = this.groupBinder.getSourceIp();
		final int selfId = this.groupBinder.getGroupId();
		final boolean fromMe = sourceId == selfId;
		if (fromMe && (flag & 0x1L) != 0x0L) {
			this.screencastBtn.setChecked(true);
		} else
			this.screencastBtn.setChecked(false);
		if (fromMe && (flag & 0x40L) != 0x0L) {
			this.demoBtn.setChecked(true);
		} else
			this.demoBtn.setChecked(false);
		if (fromMe && (flag & 0x400L) != 0x0L) {
			this.liveBtn.setChecked(true);
		} else
			this.liveBtn.setChecked(false);
		if (fromMe && (flag & 0x2000L) != 0x0L) {
			this.filecastBtn.setChecked(true);
		} else
			this.filecastBtn.setChecked(false);
		if (fromMe && (flag & 0x100L) != 0x0L) {
			this.movieBtn.setChecked(true);
		} else
			this.movieBtn.setChecked(false);
		if (fromMe && (flag & 0x8L) != 0x0L) {
			this.monitorBtn.setChecked(true);
		} else
			this.monitorBtn.setChecked(false);
		if (fromMe && (flag & 0x2L) != 0x0L) {
			this.voiceBroadcastBtn.setChecked(true);
		} else
			this.voiceBroadcastBtn.setChecked(false);
		if (fromMe && (flag & 0x80L) != 0x0L) {
			this.voiceTalkBtn.setChecked(true);
		} else
			this.voiceTalkBtn.setChecked(false);
	}

	/**
	 * Each start slot sets the mode and swaps the panel; some also exit the panel's fullscreen
	 * first so the new panel starts windowed.
	 */
	public final void slotBroadcastStart() {
		FrmGroupTeach.currentMode = GroupTeachMode.SCREENBRODCAST;
		this.screenBroadcastController.exitFullscreen();
		this.switchMode(FrmGroupTeach.currentMode);
	}

	/**
	 * Stop slots go back to the member grid and restore the bars hidden by fullscreen.
	 */
	public final void slotBroadcastStop() {
		FrmGroupTeach.currentMode = GroupTeachMode.STOP;
		this.switchMode(FrmGroupTeach.currentMode);
		this.slotSetFullScreen(false);
	}

	public final void slotCameraStart() {
		FrmGroupTeach.currentMode = GroupTeachMode.LIVE;
		this.liveController.exitFullscreen();
		this.switchMode(FrmGroupTeach.currentMode);
	}

	public final void slotCameraStop() {
		FrmGroupTeach.currentMode = GroupTeachMode.STOP;
		this.switchMode(FrmGroupTeach.currentMode);
		this.slotSetFullScreen(false);
		this.liveController.slotCameraStop();
	}

	public final void slotFileCastStart() {
		FrmGroupTeach.currentMode = GroupTeachMode.FILECAST;
		this.switchMode(FrmGroupTeach.currentMode);
	}

	/**
	 * The cast panel is reset before the view switches away from it.
	 */
	public final void slotFileCastStop() {
		this.fileCastController.resetCasting();
		FrmGroupTeach.currentMode = GroupTeachMode.STOP;
		this.switchMode(FrmGroupTeach.currentMode);
	}

	/**
	 * Re-reads the leader, because membership changes can move the leader role.
	 */
	public final void slotMemberUpdate() {
		this.slotSetLeader(this.networkService.leader);
		this.memberAdapter.notifyDataSetChanged();
		this.slotUpdateFuncBarState();
	}

	public final void slotMonitorStart() {
		FrmGroupTeach.currentMode = GroupTeachMode.MONITOR;
		this.monitorController.exitFullscreen();
		this.switchMode(FrmGroupTeach.currentMode);
		// Monitor availability depends on other members being present, so the buttons are
		// refreshed on start too.
		this.refreshFuncButtons();
	}

	public final void slotMonitorStop() {
		FrmGroupTeach.currentMode = GroupTeachMode.STOP;
		this.switchMode(FrmGroupTeach.currentMode);
		this.slotSetFullScreen(false);
		this.monitorController.slotStopBroadcast();
	}

	public final void slotNetMovieStart() {
		FrmGroupTeach.currentMode = GroupTeachMode.MOVIE;
		this.movieController.exitFullscreen();
		this.switchMode(FrmGroupTeach.currentMode);
	}

	public final void slotNetMovieStop() {
		FrmGroupTeach.currentMode = GroupTeachMode.STOP;
		this.switchMode(FrmGroupTeach.currentMode);
		this.slotSetFullScreen(false);
		this.movieController.slotNetMovieStop();
	}

	public final void slotRefreshGrid() {
		this.memberAdapter.notifyDataSetChanged();
		this.slotUpdateFuncBarState();
	}

	/**
	 * Runs on the binder's refresh notice: stale selections are dropped before the buttons that
	 * depend on selection size are recomputed.
	 */
	public final void slotResetSelectMember() {
		this.clearStaleSelection();
		this.updateMaskButtons();
		this.refreshFuncButtons();
	}

	public final void slotSetAskGroupRet(final GroupIdInfo val) {
		this.askGroupInfo = val;
		this.slotSetFrameTitle(null);
	}

	/**
	 * The entry's fields are reused: attributes is the source id, flags the target id, path and
	 * name the fallback source and target names, and size the function bit, with the same values
	 * as in refreshFuncButtons.
	 */
	public final void slotSetFrameTitle(final FileEntryInfo val) {
		String s = this.activity.getResources().getString(R.string.frm_groupteach_title);
		if (this.askGroupInfo != null)
			s = String.valueOf(s) + " - " + this.askGroupInfo.groupName;
		if (val == null) {
			this.titleView.setText(s);
		} else {
			String sub = null;
			int mode;
			final int ip = val.attributes;
			final String name = val.path;
			final int targetId = val.flags;
			final String targetName = val.name;
			String sourceName;
			String targetDisplayName;
			// An id equal to this group's id is shown as the localized word for the user instead
			// of a name.
			if (ip == GroupTeachJNIBinder.getGroupId()) {
				sourceName = this.activity.getResources().getString(
						R.string.frm_groupteach_string_you);
			} else {
				final GroupTeachItemData item = this.memberMap.get(val.attributes);
				if (item != null && item.displayName != null) {
					sourceName = item.displayName;
				} else
					sourceName = name;
			}
			if (targetId == GroupTeachJNIBinder.getGroupId()) {
				targetDisplayName = this.activity.getResources().getString(R.string.frm_groupteach_string_you);
			} else {
				final GroupTeachItemData item = this.memberMap.get(val.flags);
				if (item != null && item.displayName != null)
					targetDisplayName = item.displayName;
				else
					targetDisplayName = targetName;
			}
			// Example: size 8 from another member gives "title - group - " plus the monitor string
			// filled with source and target names; if the source is this group, the "you" string
			// is filled with the target only.
			if (val.size == 1) {
				mode = R.drawable.tb_screencast;
				if (ip == GroupTeachJNIBinder.getGroupId()) {
					sub = this.activity.getResources().getString(
							R.string.frm_groupteach_title_you_broadcast);
				} else
					sub = String.format(this.activity.getResources().getString(
							R.string.frm_groupteach_title_broadcast), sourceName);
			} else if (val.size == 64) {
				mode = R.drawable.tb_demo;
				if (targetId == GroupTeachJNIBinder.getGroupId()) {
					sub = this.activity.getResources().getString(
							R.string.frm_groupteach_title_you_demo);
				} else
					sub = String.format(this.activity.getResources().getString(
							R.string.frm_groupteach_title_demo), targetDisplayName);
			} else if (val.size == 256) {
				mode = R.drawable.tb_movie;
				if (ip == GroupTeachJNIBinder.getGroupId()) {
					sub = this.activity.getResources().getString(
							R.string.frm_groupteach_title_you_movie);
				} else
					sub = String.format(this.activity.getResources().getString(
							R.string.frm_groupteach_title_movie), sourceName);
			} else if (val.size == 1024) {
				mode = R.drawable.tb_live;
				if (ip == GroupTeachJNIBinder.getGroupId()) {
					sub = this.activity.getResources().getString(
							R.string.frm_groupteach_title_you_camera);
				} else
					sub = String.format(this.activity.getResources().getString(
							R.string.frm_groupteach_title_camera), sourceName);
			} else if (val.size == 8) {
				mode = R.drawable.tb_monitor;
				if (ip == GroupTeachJNIBinder.getGroupId()) {
					sub = this.activity.getResources().getString(
							R.string.frm_groupteach_title_you_monitor, targetDisplayName);
				} else
					sub = String.format(this.activity.getResources().getString(
							R.string.frm_groupteach_title_monitor), sourceName,
							targetDisplayName);
			} else if (val.size == 8192) {
				mode = R.drawable.tb_filecast;
				if (ip == GroupTeachJNIBinder.getGroupId()) {
					sub = this.activity.getResources().getString(
							R.string.frm_groupteach_title_you_filecast);
				} else
					sub = String.format(this.activity.getResources().getString(
							R.string.frm_groupteach_title_filecast), sourceName);
			} else if (val.size == 2) {
				mode = R.drawable.tb_speak;
				if (ip == GroupTeachJNIBinder.getGroupId()) {
					sub = this.activity.getResources().getString(
							R.string.frm_groupteach_title_you_voiceteach);
				} else
					sub = String.format(this.activity.getResources().getString(
							R.string.frm_groupteach_title_voiceteach), sourceName);
			} else if (val.size == 128) {
				mode = R.drawable.tb_talk;
				if (ip == GroupTeachJNIBinder.getGroupId()) {
					sub = String.format(this.activity.getResources().getString(
							R.string.frm_groupteach_title_you_voicetalk), targetDisplayName);
				} else
					sub = String.format(this.activity.getResources().getString(
							R.string.frm_groupteach_title_voicetalk), sourceName,
							targetDisplayName);
			} else {
				// An unknown function bit adds no suffix and resets the tab icon to the member
				// view.
				mode = R.drawable.view_member;
			}
			if (sub != null)
				s = String.valueOf(s) + " - " + sub;
			this.titleView.setText(s);
			this.funcViewBtn.setImageResource(mode);
		}
	}

	/**
	 * Fullscreen hides all bars and sets the content top margin to 0; leaving fullscreen sets it
	 * back to 1 and re-shows the control bar only for a leader.
	 */
	public final void slotSetFullScreen(final Boolean status) {
		if (status) {
			this.topBar.setVisibility(View.GONE);
			this.tabBar.setVisibility(View.GONE);
			this.controlBar.setVisibility(View.GONE);
			this.spaceLayout.setVisibility(View.GONE);
			((ViewGroup.MarginLayoutParams) this.contentLayout.getLayoutParams()).topMargin = 0;
			this.contentLayout.requestLayout();
		} else {
			this.topBar.setVisibility(View.VISIBLE);
			this.tabBar.setVisibility(View.VISIBLE);
			this.spaceLayout.setVisibility(View.VISIBLE);
			if (FrmGroupTeach.isLeader)
				this.controlBar.setVisibility(View.VISIBLE);
			((ViewGroup.MarginLayoutParams) this.contentLayout.getLayoutParams()).topMargin = 1;
			this.contentLayout.requestLayout();
		}
	}

	public final void slotSetFunctionMask(final FuncMask val) {
		FrmGroupTeach.funcMask = val;
		this.refreshFuncButtons();
		this.updateMaskButtons();
	}

	/**
	 * Sets the shared leader flag and toggles control-bar visibility; the buttons are not
	 * recomputed here.
	 */
	public final void slotSetLeader(final Boolean val) {
		FrmGroupTeach.isLeader = val;
		this.controlBar.setVisibility(FrmGroupTeach.isLeader ? View.VISIBLE
				: View.GONE);
	}

	/**
	 * The file-receive switch maps true to FILERECV and false back to the member grid.
	 */
	public final void slotSwitchToFileReceive(final Boolean on) {
		if (on)
			FrmGroupTeach.currentMode = GroupTeachMode.FILERECV;
		else
			FrmGroupTeach.currentMode = GroupTeachMode.STOP;
		this.switchMode(FrmGroupTeach.currentMode);
	}

	/**
	 * Called whenever members or binder state change, so that both the function buttons and the
	 * silence buttons stay current.
	 */
	public final void slotUpdateFuncBarState() {
		this.refreshFuncButtons();
		this.updateMaskButtons();
	}
}
