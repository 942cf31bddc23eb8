/*
 * Click handler that starts CloudActivity from the classroom frame's activity with a fixed
 * start_key extra.
 */
package belrenor.ux.student.form;

import android.content.Intent;
import android.view.View;

import belrenor.cloud.ux.CloudActivity;

/**
 * 打开云端界面
 */
final class OpenCloudClickListener implements View.OnClickListener {
	
	private FrmClassroom frame;		// 教室窗体引用
	
	OpenCloudClickListener(FrmClassroom frame) {
		this.frame = frame;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(frame.activity, 
				CloudActivity.class);
		// Every launch carries this same key and value pair.
		intent.putExtra("start_key", "start_value");
		frame.activity.startActivity(intent);
	}

}
