/*
 * Click handler that grabs the camera's current bitmap and, if there is one, hands it to a
 * TextWrapper stored on the panel.
 */
package belrenor.ux.student.form;

import android.graphics.Bitmap;
import android.view.View;

import belrenor.util.TextWrapper;

final class CaptureClickListener implements View.OnClickListener {
	
	private CameraPanel panel;	// 摄像头对象
	
	CaptureClickListener(CameraPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void onClick(View v) {
		// 预览截屏图片
		Bitmap bitmap = panel.cameraBinder.getBitmap();
		// A null bitmap means there is nothing to preview, so the click does nothing.
		if (bitmap != null) {
			// Preview
			if (panel.previewDialog == null) {
				// Created on the first capture and reused for later ones.
				panel.previewDialog = new TextWrapper(panel.activity);
			}
			panel.previewDialog.saveScreenshot(bitmap, true, null, false, false);
		}
	}

}
