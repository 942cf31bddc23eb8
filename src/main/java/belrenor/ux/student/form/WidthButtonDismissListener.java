/*
 * When the width popup window closes, this unchecks the width button in the whiteboard's draw
 * toolbar so the button no longer looks pressed.
 */
package belrenor.ux.student.form;

import android.widget.PopupWindow;

import belrenor.classroom.client.R;

final class WidthButtonDismissListener implements PopupWindow.OnDismissListener {

    private StudentWhiteboard form;

    WidthButtonDismissListener(StudentWhiteboard studentshare) {

        form = studentshare;
    }

    @Override
	public final void onDismiss() {
        form.drawToolbar.setCheckedById(R.id.wb_btn_width,
                false);
    }

}
