/*
 * When the colour popup window closes, this unchecks the colour button in the whiteboard's draw
 * toolbar so the button no longer looks pressed.
 */
package belrenor.ux.student.form;

import android.widget.PopupWindow;

import belrenor.classroom.client.R;

final class ColorButtonDismissListener implements PopupWindow.OnDismissListener {

    private StudentWhiteboard form;

    ColorButtonDismissListener(StudentWhiteboard studentshare) {

        form = studentshare;
    }

    @Override
	public final void onDismiss() {

        form.drawToolbar.setCheckedById(R.id.wb_btn_color,
                false);

    }

}
