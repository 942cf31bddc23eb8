/*
 * Shows host.sortDialog on click; clicks are ignored while the file browser is visible.
 */
package belrenor.ux.student.groupteach;

import android.view.View;

/** 排序按钮  点击触发 */
final class ShowPopupClickListener implements View.OnClickListener
{
	private ClassroomFileSubmitFrame host;

	ShowPopupClickListener(ClassroomFileSubmitFrame frame)
	{
		this.host = frame;
	}

	public final void onClick(View view)
	{
		if(this.host.fileBrowser.getVisibility() != View.VISIBLE)
		{
			this.host.sortDialog.show();
		}
	}
}
