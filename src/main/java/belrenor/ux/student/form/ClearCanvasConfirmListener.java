/*
 * On confirming the clear dialog, this wipes the canvas, then posts toolbar restoration to the
 * whiteboard's handler so it runs after this click returns.
 */
package belrenor.ux.student.form;

import android.content.DialogInterface;
import android.graphics.Bitmap;

final class ClearCanvasConfirmListener implements DialogInterface.OnClickListener {
	
	final StudentWhiteboard form;

    ClearCanvasConfirmListener(StudentWhiteboard whiteboard){
        this.form = whiteboard;
    }

    @Override
	public final void onClick(DialogInterface arg0, int arg1) {

		form.canvas.resetBoard();
		form.canvas.resetAll();
		// The cast selects the Bitmap overload for the null argument, removing the foreground
		// image.
		form.canvas.replaceForeground((Bitmap) null);


		form.handler.post(new ClearCanvasRunnable(this));

	}
}
