/*
 * When a toolbar popup closes, this restores the draw toolbar unless a picture is being inserted.
 */
package belrenor.ux.student.form;

import android.widget.PopupWindow;

import belrenor.ux.student.whiteboard.DrawToolType;

final class ToolbarCloseListener implements PopupWindow.OnDismissListener {
	
	private StudentWhiteboard form;

    ToolbarCloseListener(StudentWhiteboard whiteboard){

        form = whiteboard;
    }

    @Override
	public final void onDismiss() {

			// Restoration is skipped while the picture browser is showing or the insert-picture
			// tool is active, so that tool stays selected.
			if (!form.pictureBrowse.isShowing() &&
					form.canvas.getDrawType() != DrawToolType.DT_INSERT_PICTURE) {
                form.drawToolbar.restoreAfterTool();
			}

	}

}
