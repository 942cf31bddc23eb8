/*
 * Builds the shorter menu shown before login: Home plus the file receive and quiz entries allowed
 * by AppConfig.configState, each added only when its flag is 1. Taps arrive as row indices from
 * the MenuListView and are re-emitted as ClassroomMenuItemLogin values on menuItemClicks, and the
 * list's Boolean signal is passed on through touchSlipSignals. refresh enables selection from the
 * attached NetworkService's response flag.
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
import belrenor.network.NetworkService;
import belrenor.util.MenuListView;

public final class ClassroomMenuLogin extends FrameHelper {
	private MenuListView menuListView;
	private NetworkService networkService;
	
	private String homeTitle;
	private String fileRecvTitle;
	private String quizResultTitle;
	private String quizResultBelrenorTitle;
	
	public final belrenor.liba.Signal menuItemClicks = new belrenor.liba.Signal(ClassroomMenuItemLogin.class);
	public final belrenor.liba.Signal touchSlipSignals = new belrenor.liba.Signal(Boolean.class);
	
	/**
	 * As in the logged-in menu, menuListView and the titles must be set by the time super returns;
	 * rows appear in the order they are added.
	 */
	public ClassroomMenuLogin(Activity activity) {
		super(activity);
		
		menuListView.intValues.a(this, "slotMenuItemClicked");
		
		int gold = resources.getColor(R.color.gold);
		int offBackground = resources.getColor(R.color.classroomMenuBgOff);
		int offForeground = resources.getColor(R.color.classroomMenuTextOff);
		int onBackground = resources.getColor(R.color.classroomMenuBgOn);
		int onForeground = resources.getColor(R.color.classroomMenuTextOn);
		int disableBackground = Color.WHITE;
		int disableForeground = resources.getColor(R.color.gray);
		menuListView.setItemStyle(gold, offBackground, offForeground, onBackground, onForeground, disableBackground, disableForeground);
		
		menuListView.addItem(
				ClassroomMenuItemLogin.Home,
				R.drawable.classroom_home,
				R.drawable.classroom_home_w,
				0,
				homeTitle,
				false);
		if(AppConfig.configState.fileRecv == 1){
			menuListView.addItem(
					ClassroomMenuItemLogin.FileRecv,
					R.drawable.classroom_file_recv,
					R.drawable.classroom_file_recv_w,
					0,
					fileRecvTitle,
					false);
		}
		
		if(AppConfig.configState.quizResult == 1 ){
			menuListView.addItem(
					ClassroomMenuItemLogin.QuizResult,
					R.drawable.classroom_quiz_result,
					R.drawable.classroom_quiz_result_w,
					0,
					quizResultTitle,
					true);
		}

		if(AppConfig.configState.quizResultBelrenor  == 1 ){
			menuListView.addItem(
					ClassroomMenuItemLogin.QuizResultBelrenor,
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
		rootView = (ViewGroup) inflater.inflate(R.layout.frm_classroom_menu_login, null);
	}
	
	@Override
	public void attachService(Service service) {
		networkService = (NetworkService) service;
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
		fileRecvTitle = resources.getString(R.string.frm_classroom_file_recv);
		quizResultTitle = resources.getString(R.string.frm_classroom_quiz_result);
		// Both quiz entries use the quiz result string as their title.
		quizResultBelrenorTitle = resources.getString(R.string.frm_classroom_quiz_result);
	}
	
	
	@Override
	public void refresh() {
		// Needs the service from attachService; after release there is none to read.
		menuListView.notifyChanged();
		setMenuEnabled(networkService.isResponseFlag());
	}
	
	@Override
	public void release() {
		// Only drops the service; attachService connected no signal, so there is nothing to
		// disconnect.
		networkService = null;
	}

	/**
	 * Unlike the logged-in menu, this always calls setSelectedIndex: when no row matches, the loop
	 * ends with index -1 and -1 is passed on. With Home in row 0 and FileRecv in row 1, selecting
	 * FileRecv passes 1.
	 */
	public void selectMenuItem(ClassroomMenuItemLogin item) {
		int index = menuListView.size() - 1;
		while (index >= 0) {
			ClassroomMenuItemLogin findItem = (ClassroomMenuItemLogin) menuListView.itemAt(index);
			if (findItem == item) {
				break;
			}
			
			--index;
		}
		
		menuListView.setSelectedIndex(index);
	}
	
	public void setMenuEnabled(boolean enabled) {
		menuListView.setSelectable(enabled);
	}
	
	/**
	 * Maps the tapped row index to its enum value before re-emitting it, so listeners never see
	 * raw indices.
	 */
	public void slotMenuItemClicked(Integer itemIndex) {
		Log.d("belrenor", "FrmClassroomMenuLogin, slotMenuItemClicked()");
		ClassroomMenuItemLogin item = (ClassroomMenuItemLogin) menuListView.itemAt(itemIndex);
		menuItemClicks.a(new Object[] { item });
	}
	
	public void slotTouchSlipHideMenuText(Boolean show) {
		touchSlipSignals.a(new Object[] { show });
	}
}
