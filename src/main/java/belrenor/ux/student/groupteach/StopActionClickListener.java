package belrenor.ux.student.groupteach;

import android.view.View;

final class StopActionClickListener implements View.OnClickListener
{
	private ClassroomFileSubmitFrame host;

	StopActionClickListener(ClassroomFileSubmitFrame frame)
	{
		this.host = frame;
	}

	public final void onClick(View view)
	{
		// Ignored while the file browser is visible. Otherwise stops the cast.
		if(this.host.fileBrowser.getVisibility() != View.VISIBLE)
		{
			this.host.stopCasting();
		}
	}
}
