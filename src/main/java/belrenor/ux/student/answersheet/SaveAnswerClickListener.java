/*
 * OK-button handler for an editable HandwrittenAnswerDialog. It builds a random PNG path under
 * AnswerSheetUtil.xmlSubName, calls AnswerSheetHelper.saveBitmapAsPng with it, and counts the save
 * as done only if a regular file then exists at that path. On success it stores the path as the
 * question's image answer and notifies the dialog's listener. In every editable case it then
 * passes an empty argument array to callbacks.
 */
package belrenor.ux.student.answersheet;

import android.content.DialogInterface;
import android.graphics.Bitmap;

import java.io.File;
import java.io.IOException;

final class SaveAnswerClickListener implements DialogInterface.OnClickListener {
	private HandwrittenAnswerDialog dialog;

	SaveAnswerClickListener(HandwrittenAnswerDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
            if (!this.dialog.viewOnly) {
                HandwrittenAnswerDialog owner = this.dialog;
                String path = AnswerSheetUtil.xmlSubName + "/" + BlankItem.randomFileName("png");
                boolean saved = true;
                try {
                    Bitmap bitmap = null;
                    AnswerSheetHelper.saveBitmapAsPng(bitmap, path);
                    // An exception or a missing file both leave saved false, so a failed write
                    // never replaces the stored path.
                    saved = new File(path).isFile();
                } catch (Exception e) {
                    e.printStackTrace();
                    saved = false;
                }

                // canApplySave always returns true. The path therefore replaces imageFile's
                // text whenever the png was saved, and imageFile must be non-null.
                if (saved && HandwrittenAnswerDialog.canApplySave(this.dialog)) {
                    this.dialog.imageFile.setText(path);
                    AnswerChangeListener2 listener = this.dialog.listener;
                    // listener comes from the dialog's constructor and must be non-null here.
                    listener.onAnswerChanged();
                }
		    	
                // Runs whether or not the save succeeded.
                this.dialog.callbacks.a(new Object[0]);
		}
	}
}
