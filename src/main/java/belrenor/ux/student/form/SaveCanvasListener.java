package belrenor.ux.student.form;

import android.content.Intent;
import android.net.Uri;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import java.util.Calendar;

import belrenor.classroom.client.R;
import belrenor.common.AppConfig;

/**
 * Click handler that saves the whiteboard canvas as a time-stamped PNG under the app storage path
 * and shows a toast.
 */
final class SaveCanvasListener implements View.OnClickListener {
	
	private StudentWhiteboard form;

    SaveCanvasListener(StudentWhiteboard whiteboard){
        form = whiteboard;
    }

    @Override
	public final void onClick(View v) {

		Calendar calendar = Calendar.getInstance();
        // The name is <year>-<month>-<day>_<hour>-<minute>-<second>.png in WhiteBoard/Canvas, so it
        // changes once per second. Two saves within the same second resolve to the same path.
        String pszFileName = String.format(java.util.Locale.ENGLISH, "/WhiteBoard/Canvas/%s.png", DateFormat.format("yyyy-MM-dd_kk-mm-ss", calendar).toString());

        String curPath = AppConfig.appDataPath + pszFileName;

        form.slotSaveFile(curPath);

        // Let the media scanner pick up the saved image.
        form.activity.sendBroadcast(
                new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE",
                        Uri.parse("file://" + curPath)));

        String sText = form.activity.getResources().getString(R.string.canvas_saving_text);
        Toast toast = Toast.makeText(form.activity, sText,
                Toast.LENGTH_SHORT);

        if (toast != null && sText != null) {
            // The toast appears in the middle of the screen.
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
	}
}
