/*
 * Builds and drives the side menu shown once a student is logged in. The constructor fills the
 * MenuListView with Home plus the entries enabled in AppConfig.configState, and callers append
 * more later through the add methods; removeMenuItem, hasMenuItem and selectMenuItem find entries
 * by scanning from the end. A tapped row index is turned into a ClassroomMenuItemLogged and
 * re-emitted on menuItemClicks, and the list's Boolean signal is passed on through
 * touchSlipSignals. Between attachService and release it listens for unread-count changes to badge
 * the Message entry.
 */
package belrenor.ux.student.form;

import android.app.Activity;
import android.app.Service;
import android.graphics.Color;
import android.util.Log;
import android.view.ViewGroup;

import belrenor.classroom.client.R;
import belrenor.common.AppConfig;
import belrenor.liba.FrameHelper;
import belrenor.network.ClientStateType;
import belrenor.network.NetworkService;
import belrenor.util.MenuListView;

public final class ClassroomMenuLogged extends FrameHelper {
	
	private MenuListView menuListView;
	
	private NetworkService networkService;
	
	private String homeTitle;
	private String messageTitle;
	private String fileRecvTitle;
	private String fileSubmitTitle;
	private String quizResultTitle;
	private String quizResultBelrenorTitle;
	private String scrBroadcastTitle;
	private String netMovieTitle;
	private String cameraTitle;
	private String registerTitle;
	private String responseTitle;
	
	/**
	 * Emits the ClassroomMenuItemLogged of a tapped row; touchSlipSignals re-emits the list's
	 * Boolean value unchanged.
	 */
	public final belrenor.liba.Signal menuItemClicks = new belrenor.liba.Signal(ClassroomMenuItemLogged.class);
	public final belrenor.liba.Signal touchSlipSignals = new belrenor.liba.Signal(Boolean.class);
	
	/**
	 * menuListView and the title strings must already be set when super returns, since the code
	 * right after it uses them; the order of the addItem calls fixes the order of the rows.
	 */
	public ClassroomMenuLogged(Activity activity) {
		super(activity);
		
		// The list reports taps as row indices; slotMenuItemClicked maps them to enum values.
		menuListView.intValues.a(this, "slotMenuItemClicked");
		
		int gold = resources.getColor(R.color.gold);
		int offBackground = resources.getColor(R.color.classroomMenuBgOff);
		int offForeground = resources.getColor(R.color.classroomMenuTextOff);
		int onBackground = resources.getColor(R.color.classroomMenuBgOn);
		int onForeground = resources.getColor(R.color.classroomMenuTextOn);
		int white = Color.WHITE;
		int gray= resources.getColor(R.color.gray);
		menuListView.setItemStyle(gold, offBackground, offForeground, onBackground, onForeground, white, gray);
		
		menuListView.addItem(
				ClassroomMenuItemLogged.Home,
				R.drawable.classroom_home,
				R.drawable.classroom_home_w,
				0,
				homeTitle,
				false);
		
		// Each optional entry appears only when its config flag equals exactly 1; any other value
		// leaves it out.
		if (AppConfig.configState.message == 1) {
			menuListView.addItem(
					ClassroomMenuItemLogged.Message,
					R.drawable.classroom_message,
					R.drawable.classroom_message_w,
					0,
					messageTitle,
					false);
		}
		
		if(AppConfig.configState.fileRecv == 1){
			menuListView.addItem(
					ClassroomMenuItemLogged.FileRecv,
					R.drawable.classroom_file_recv,
					R.drawable.classroom_file_recv_w,
					0,
					fileRecvTitle,
					false);
		}
		
		// File submit shows if either the primary or the secondary submit flag is 1.
		if(AppConfig.configState.fileSubmitPrimary == 1 || AppConfig.configState.fileSubmitSecondary == 1 ){
			menuListView.addItem(
					ClassroomMenuItemLogged.FileSubmit,
					R.drawable.classroom_file_submit,
					R.drawable.classroom_file_submit_w,
					0,
					fileSubmitTitle,
					true);
		}
		
		if(AppConfig.configState.quizResult == 1 ){
			menuListView.addItem(
					ClassroomMenuItemLogged.QuizResult,
					R.drawable.classroom_quiz_result,
					R.drawable.classroom_quiz_result_w,
					0,
					quizResultTitle,
					true);
		}
		
		if(AppConfig.configState.quizResultBelrenor  == 1 ){
			menuListView.addItem(
					ClassroomMenuItemLogged.QuizResultBelrenor,
					R.drawable.classroom_quiz_result,
					R.drawable.classroom_quiz_result_w,
					0,
					quizResultBelrenorTitle,
					true);
		}
		
		menuListView.boolValues.a(this, "slotTouchSlipHideMenuText");
	}

	@Override
	public void initViews() {
		rootView = (ViewGroup) inflater.inflate(R.layout.frm_classroom_menu_logged, null);
	}

	/**
	 * The service must be a NetworkService or the cast throws; it stays referenced until release.
	 */
	@Override
	public void attachService(Service service) {
		networkService = (NetworkService) service;
		
		networkService.signalUnreadCountChanged.a(this, "slotShowNewMsgHit");
	}

	@Override
	public void initData() {
		menuListView = (MenuListView) rootView.findViewById(R.id.menuListView);
	}

	@Override
	public void bindEvents() {
	}

	@Override
	public void setupWindow() {
		homeTitle = resources.getString(R.string.frm_classroom_home);
		messageTitle = resources.getString(R.string.frm_classroom_message);
		fileRecvTitle = resources.getString(R.string.frm_classroom_file_recv);
		fileSubmitTitle = resources.getString(R.string.frm_classroom_file_submit);
		quizResultTitle = resources.getString(R.string.frm_classroom_quiz_result);
		scrBroadcastTitle = resources.getString(R.string.frm_classroom_scr_broadcast);
		netMovieTitle = resources.getString(R.string.frm_classroom_net_movie);
		cameraTitle = resources.getString(R.string.frm_classroom_camera);
		registerTitle = resources.getString(R.string.frm_classroom_register);
		responseTitle = resources.getString(R.string.frm_classroom_response);
		// This reuses the quiz result string, so both quiz entries carry the same label.
		quizResultBelrenorTitle = resources.getString(R.string.frm_classroom_quiz_result);
	}

	@Override
	public void refresh() {
        menuListView.notifyChanged();

		// Enables row selection only while the service's response flag is set, so attachService
		// must have run first.
		setMenuEnabled(networkService.isResponseFlag());
	}

	@Override
	public void release() {
		// Disconnects the unread-count slot before dropping the service, so later count changes no
		// longer reach this menu; refresh and slotShowNewMsgHit need the service and must not run
		// after this.
		networkService.signalUnreadCountChanged.a(this);
		networkService = null;
	}
	
	/**
	 * Each add method appends one row after the existing ones without checking for an entry of the
	 * same kind; hasMenuItem can be checked first to avoid a second row.
	 */
	public void addScrBroadcastItem(){
		menuListView.addItem(
				ClassroomMenuItemLogged.ScrBroadcast,
				R.drawable.classroom_screen,
				R.drawable.classroom_screen_w,
				0,
				scrBroadcastTitle,
				false);
	}
	
	public void addNetMovieItem(){
		menuListView.addItem(
				ClassroomMenuItemLogged.NetMovie,
				R.drawable.classroom_movie,
				R.drawable.classroom_movie_w,
				0,
				netMovieTitle,
				false);
	}

	public void addCameraItem(){
		menuListView.addItem(
				ClassroomMenuItemLogged.Camera,
				R.drawable.classroom_camera,
				R.drawable.classroom_camera_w,
				0,
				cameraTitle,
				false);
	}
	
	public void addRegisterItem(){
		menuListView.addItem(ClassroomMenuItemLogged.Register,
				R.drawable.classroom_student_register,
				R.drawable.classroom_student_register_w,
				0, registerTitle,
				false);
	}

	public void addResponseItem(){
		// The same drawable is passed for both icon states of the response row.
		menuListView.addItem(ClassroomMenuItemLogged.Response,
				R.drawable.classroom_student_response,
				R.drawable.classroom_student_response,
				0, responseTitle,
				false);
	}
	
	/**
	 * Scans from the last row down and removes only the first match found, that is the last row
	 * holding the item; an absent item leaves the list unchanged.
	 */
	public void removeMenuItem(ClassroomMenuItemLogged item) {
		for (int index = menuListView.size() - 1; index >= 0; --index) {
			ClassroomMenuItemLogged findItem = (ClassroomMenuItemLogged) menuListView.itemAt(index);
			if (findItem == item) {
				menuListView.removeItem(index);
				break;
			}
		}
	}
	
	public boolean hasMenuItem(ClassroomMenuItemLogged item) {
		for (int index = menuListView.size() - 1; index >= 0; --index) {
			ClassroomMenuItemLogged findItem = (ClassroomMenuItemLogged) menuListView.itemAt(index);
			if (findItem == item) {
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * When no row holds the item the loop runs out and the current selection is left as it was.
	 */
	public void selectMenuItem(ClassroomMenuItemLogged item) {
		int index = menuListView.size() - 1;
		Log.d("belrenor", "selectMenuItem begin"+index);
		while (index >= 0) {
			ClassroomMenuItemLogged findItem = (ClassroomMenuItemLogged)menuListView.itemAt(index);
			if (findItem == item) {
				Log.d("belrenor", "selectMenuItem find"+index);
				menuListView.setSelectedIndex(index);
				break;
			}
			
			--index;
		}
	}
	
	public void setMenuEnabled(boolean enabled) {
		menuListView.setSelectable(enabled);
	}
	
	/**
	 * itemIndex comes from the list's intValues signal and is taken as a valid row index.
	 */
	public void slotMenuItemClicked(Integer itemIndex) {
		Log.d("belrenor", "FrmClassroomMenuLogged, slotMenuItemClicked()");
		ClassroomMenuItemLogged item = (ClassroomMenuItemLogged) menuListView.itemAt(itemIndex);
		menuItemClicks.a(new Object[] { item });
	}

	/**
	 * Finds the Message row searching from the end; without one the loop exits and nothing
	 * changes. In the HomeLogged state the row's checked flag is cleared; otherwise it is set and
	 * a badge is picked from the unread count.
	 */
	public void slotShowNewMsgHit() {
		/**< This is message signal */
		int index = menuListView.size() - 1;
		while (index >= 0) {
			ClassroomMenuItemLogged findItem = (ClassroomMenuItemLogged)menuListView.itemAt(index);
			// Not find the item or is not the Message item.
			if (findItem != ClassroomMenuItemLogged.Message) {
				--index;
				continue;
			}
			
			if (networkService.getStatusAfterLogin() == ClientStateType.HomeLogged) {
				menuListView.setItemCheckedFlag(index, false);
			} else {
				menuListView.setItemCheckedFlag(index, true);
				int memberCount = networkService.getUnreadMessageCount();
				// Counts 1 to 9 map to the matching numbered badge, e.g. 3 unread gives
				// new_message_3, and 0 passes resource id 0.
				switch (memberCount) {
				case 0:
					menuListView.setItemIconHit(index, 0);
					break;
				case 1:
					menuListView.setItemIconHit(index, R.drawable.new_message_1);
					break;
				case 2:
					menuListView.setItemIconHit(index, R.drawable.new_message_2);
					break;
				case 3:
					menuListView.setItemIconHit(index, R.drawable.new_message_3);
					break;
				case 4:
					menuListView.setItemIconHit(index, R.drawable.new_message_4);
					break;
				case 5:
					menuListView.setItemIconHit(index, R.drawable.new_message_5);
					break;
				case 6:
					menuListView.setItemIconHit(index, R.drawable.new_message_6);
					break;
				case 7:
					menuListView.setItemIconHit(index, R.drawable.new_message_7);
					break;
				case 8:
					menuListView.setItemIconHit(index, R.drawable.new_message_8);
					break;
				case 9:
					menuListView.setItemIconHit(index, R.drawable.new_message_9);
					break;
				// Any count above 9, e.g. 12, and any negative count land here and get the
				// new_message_m badge.
				default:
					menuListView.setItemIconHit(index, R.drawable.new_message_m);
				}
			}
			
			// Stops after the first Message row found from the end.
			break;
		}
	}

	public void slotTouchSlipHideMenuText(Boolean show) {
		touchSlipSignals.a(new Object[] { show });
	}
}
