/*
 * When the "more" popup window closes, this unchecks the more button in the whiteboard's draw
 * toolbar so it no longer looks pressed.
 */
package belrenor.ux.student.form;

import android.widget.PopupWindow;

import belrenor.classroom.client.R;

final class MoreButtonDismissListener implements PopupWindow.OnDismissListener {

    private StudentWhiteboard form;

    MoreButtonDismissListener(StudentWhiteboard studentshare) {

        form = studentshare;
    }

    @Override
	public final void onDismiss() {

        form.drawToolbar.setCheckedById(R.id.wb_btn_more, false);

    }

}
