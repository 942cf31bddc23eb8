/*
 * Touch handler on the classroom side menu that lets the user drag its right edge between a small
 * width and a full width, then settles the state on release. The gesture detector gets the first
 * look at each event. Otherwise, a down event records x, a move event resizes the frame's left
 * layout, and an up event decides the final state and passes it to both menus, the frame and the
 * service.
 */
package belrenor.ux.student.form;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import belrenor.classroom.client.R;

/**
 * 拖动菜单项及自动展开收起的监听器
 */
final class MenuDragTouchListener implements View.OnTouchListener {
	
	private FrmClassroom frame;		// 教室窗体引用
	private final int menuFullWidth;
	private final int menuSmallWidth;
	
	/**
	 * Last x seen during a drag. It becomes -1 after an up event, so move events are then ignored
	 * until the next down event.
	 */
	private int lastX;
	
	MenuDragTouchListener(FrmClassroom frame) {
		this.frame = frame;
		menuFullWidth = frame.resources.getDimensionPixelSize(R.dimen.menuFullWidth);
		menuSmallWidth = frame.resources.getDimensionPixelSize(R.dimen.menuSmallWidth);
	}
	
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		// 手势事件
		if (frame.gestureDetector.onTouchEvent(event)) {
			return true;
		}
		
		// 拖拽窗口边缘收放窗口
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastX = (int)event.getX();
			break;
		case MotionEvent.ACTION_MOVE:
			if (lastX != -1) {
				int offsetX = (int)(event.getX() - lastX);
				int currentWidth = frame.layoutLeft.getRight();
				// Check Edge
				int targetRight = currentWidth + offsetX;
				// Stop when there is no movement, or when the edge already sits at a limit and is
				// pushed further out.
				if (currentWidth == targetRight
						|| (currentWidth == menuFullWidth && targetRight >= menuFullWidth)
						|| (currentWidth == menuSmallWidth && targetRight <= menuSmallWidth)) {
					break;
				}
				else if (targetRight > menuFullWidth) {
					targetRight = menuFullWidth;
				}
				else if (targetRight < menuSmallWidth) {
					targetRight = menuSmallWidth;
				}
				// Set targetWidth
				ViewGroup.LayoutParams param = frame.layoutLeft.getLayoutParams();
				param.width = targetRight;
				frame.layoutLeft.setLayoutParams(param);
				// Update menu display
				frame.loginMenu.setMenuEnabled(true);
				frame.loggedMenu.setMenuEnabled(true);
				// Update x coordinate
				lastX = (int)event.getX();
			}
			break;
		case MotionEvent.ACTION_UP:
			lastX = -1;
			// 菜单展开过半则自动展开，未过半则自动收起
			final boolean isOpen = !(frame.layoutLeft.getRight() > menuFullWidth / 3 * 2.0F);
			// 根据状态刷新菜单显示
			frame.loginMenu.setMenuEnabled(isOpen);
			frame.loggedMenu.setMenuEnabled(isOpen);
			// 窗口收放
			frame.setMenuCollapsed(isOpen);
			// 保存状态
			frame.refService.setResponseActive(isOpen);
			break;
		}
		
		// The event is always consumed, so this view keeps receiving the rest of the gesture.
		return true;
	}
	
}
