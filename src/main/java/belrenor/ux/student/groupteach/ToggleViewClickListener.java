/*
 * Leaves fullscreen on the broadcast frame: it swaps the fullscreen and restore buttons, clears
 * the fullscreen flag, passes Boolean.FALSE to fullscreenNotifier.a, and brings back layoutLine,
 * the controls and the bars.
 */
package belrenor.ux.student.groupteach;

import android.view.View;

/** 恢复窗口按钮  点击触发 */
final class ToggleViewClickListener implements View.OnClickListener
{
	private ClassroomBroadcastFrame host;

	ToggleViewClickListener(ClassroomBroadcastFrame frame)
	{
		this.host = frame;
	}

	public final void onClick(View view)
	{
		this.host.btnFullscreen.setVisibility(View.VISIBLE);	//显示全屏按钮
		this.host.btnRestore.setVisibility(View.GONE);			//隐藏恢复窗口按钮
		// fullscreen is static, so this flag is shared by every ClassroomBroadcastFrame.
		ClassroomBroadcastFrame.fullscreen = false;				//不是全屏模式
		this.host.fullscreenNotifier.a(new Object[]{Boolean.FALSE});
		this.host.layoutLine.setVisibility(View.VISIBLE);		//显示上层布局
		this.host.showControls();								//显示控件
		this.host.showBars();
	}
}
