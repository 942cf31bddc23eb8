/*
 * Click handler that opens the configured website address in whatever activity handles a VIEW
 * intent for it.
 */
package belrenor.ux.student.form;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import belrenor.common.AppConfig;

final class OpenWebsiteClickListener implements View.OnClickListener {

	private FrmClassroom frame;		// 教室窗体引用
	
	OpenWebsiteClickListener(FrmClassroom frame) {
		this.frame = frame;
	}
	
	@Override
	public final void onClick(View v) {
		Uri uri = Uri.parse(AppConfig.websiteUrl);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		// NEW_TASK starts the viewer in its own task rather than in the caller's task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		frame.activity.startActivity(intent);
	}

}
