/*
 * When the shapes popup window closes, this unchecks the shapes button in the whiteboard's draw
 * toolbar so it no longer looks pressed.
 */
package belrenor.ux.student.form;

import android.widget.PopupWindow;

import belrenor.classroom.client.R;

final class ShapesButtonDismissListener implements PopupWindow.OnDismissListener {

    private StudentWhiteboard form;

    ShapesButtonDismissListener(StudentWhiteboard studentshare) {

        form = studentshare;
    }

    @Override
	public final void onDismiss() {

        form.drawToolbar.setCheckedById(R.id.wb_btn_shapes,
                false);
    }

}
