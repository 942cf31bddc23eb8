/*
 * Click handler that flips the menu state stored in the service. It applies the new value to both
 * menus, the frame's collapse state, the service flag and the toggle icon.
 */
package belrenor.ux.student.form;

import android.view.View;

import belrenor.classroom.client.R;

final class MenuToggleClickListener implements View.OnClickListener {

	private FrmClassroom frame;		// 教室窗体引用
	
	MenuToggleClickListener(FrmClassroom frame) {
		this.frame = frame;
	}
	
	@Override
	public final void onClick(View v) {
		// 切换当前状态
		boolean isClose = !frame.refService.isResponseFlag(); 
		final boolean isOpen = isClose;
		
		// 根据状态刷新菜单显示
		frame.loginMenu.setMenuEnabled(isOpen);
		frame.loggedMenu.setMenuEnabled(isOpen);
		
		// 根据状态切换教室窗口
		frame.setMenuCollapsed(isOpen);
		
		// 保存状态
		frame.refService.setResponseActive(isOpen);
		
		// 更换图标
		frame.imgLeft.setBackgroundResource(
				!isOpen ? R.drawable.menu_left : R.drawable.menu_right);
	}

}
