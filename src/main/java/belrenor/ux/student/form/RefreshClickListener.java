package belrenor.ux.student.form;

import android.content.DialogInterface;

/**
 * On any dialog button click, this restores the whiteboard's draw toolbar after a tool, without
 * checking which button was pressed.
 */
final class RefreshClickListener implements DialogInterface.OnClickListener {
	
	private StudentWhiteboard form;

    RefreshClickListener(StudentWhiteboard whiteboard) {

        form = whiteboard;
    }

    @Override
	public final void onClick(DialogInterface arg0, int arg1) {
		form.drawToolbar.restoreAfterTool();
	}

}
