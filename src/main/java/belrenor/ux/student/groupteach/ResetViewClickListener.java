/*
 * When the file browser is hidden, a click loads it with a null directory and then makes it
 * visible; while it is already visible, clicks do nothing and nothing is reloaded.
 */
package belrenor.ux.student.groupteach;

import android.view.View;

/** 打开文件浏览器 */
final class ResetViewClickListener implements View.OnClickListener
{
	private ClassroomFileSubmitFrame host;

	ResetViewClickListener(ClassroomFileSubmitFrame frame)
	{
		this.host = frame;
	}

	public final void onClick(View view)
	{
		if(this.host.fileBrowser.getVisibility() != View.VISIBLE)
		{
			this.host.fileBrowser.loadDirectory((String) null);
			this.host.fileBrowser.setVisibility(View.VISIBLE);
		}
	}
}
