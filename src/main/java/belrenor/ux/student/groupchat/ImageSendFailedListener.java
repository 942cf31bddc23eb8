/*
 * Shows a long toast saying the image could not be saved whenever the bus reports that sending an
 * image failed.
 */
package belrenor.ux.student.groupchat;

import android.widget.Toast;

import belrenor.classroom.client.R;
import belrenor.ux.student.groupchat.a.EventListener;

final class ImageSendFailedListener implements EventListener {
	
	private ImageInsertDialog dialog;
	
	ImageSendFailedListener(ImageInsertDialog insertDialog) {
		dialog = insertDialog;
	}
	
	@Override
	public final void onEvent(Object event) {
		// The event payload is ignored; the dialog's context supplies the toast's context and
		// string resource.
		Toast toast = Toast.makeText(dialog.context, R.string.frm_groupchat_propmt_image_save_failed, Toast.LENGTH_LONG);
		toast.show();
	}
}
