/*
 * When the insert popup window closes, this unchecks the insert button in the whiteboard's draw
 * toolbar so the button no longer looks pressed.
 */
package belrenor.ux.student.form;

import android.widget.PopupWindow;

import belrenor.classroom.client.R;

final class InsertButtonDismissListener implements PopupWindow.OnDismissListener {

    private StudentWhiteboard form;

    InsertButtonDismissListener(StudentWhiteboard studentshare) {

        form = studentshare;
    }

    @Override
	public final void onDismiss() {

        form.drawToolbar.setCheckedById(R.id.wb_btn_insert,
                false);

    }

}
