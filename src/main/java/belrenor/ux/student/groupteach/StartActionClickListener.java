/*
 * Calls host.submitAll on click; clicks are ignored while the file browser is visible.
 */
package belrenor.ux.student.groupteach;

import android.view.View;

final class StartActionClickListener implements View.OnClickListener
{
	private ClassroomFileSubmitFrame host;

	StartActionClickListener(ClassroomFileSubmitFrame frame)
	{
		this.host = frame;
	}

	public final void onClick(View view)
	{
		if(this.host.fileBrowser.getVisibility() != View.VISIBLE)
		{
			this.host.submitAll();
		}
	}
}
