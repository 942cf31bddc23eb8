/*
 * When the capture button is clicked, saves the binder's current output bitmap as a screenshot.
 * The form's shared TextWrapper saver is created on first use, and the click does nothing when the
 * binder has no bitmap.
 */
package belrenor.ux.student.form;

import android.graphics.Bitmap;
import android.view.View;

import belrenor.util.TextWrapper;

final class CaptureClickListener2 implements View.OnClickListener {
    private BroadcastForm form;

    CaptureClickListener2(BroadcastForm aForm) {
        form = aForm;
    }

    @Override
    public final void onClick(View view) {
        Bitmap bitmap = form.mRefBroadcastPassiveJNIBinder.getOutputBitmap();
        if (bitmap != null) {
            if (form.imageSaver == null) {
                form.imageSaver = new TextWrapper(form.activity);
            }
            form.imageSaver.saveScreenshot(bitmap, true, null, false, false);
        }
    }
}
