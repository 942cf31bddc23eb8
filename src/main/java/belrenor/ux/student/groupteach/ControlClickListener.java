/*
 * Forwards a click on the view it is attached to to host.enterFullscreen on the broadcast frame.
 */
package belrenor.ux.student.groupteach;

import android.view.View;

/** 全屏按钮  点击触发 */
final class ControlClickListener implements View.OnClickListener
{
	private ClassroomBroadcastFrame host;

	ControlClickListener(ClassroomBroadcastFrame frame)
	{
		this.host = frame;
	}

	public final void onClick(View view)
	{
		this.host.enterFullscreen();
	}
}
