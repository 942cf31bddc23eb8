/*
 * Shows host.clearHistoryDialog on click; clicks are ignored while the file browser is visible.
 */
package belrenor.ux.student.groupteach;

import android.view.View;

/** 清空按钮点击触发 */
final class ShowMenuClickListener implements View.OnClickListener {
    private ClassroomFileSubmitFrame host;

    ShowMenuClickListener(ClassroomFileSubmitFrame frame) {
        this.host = frame;
    }

    public final void onClick(View view) {
        if (this.host.fileBrowser.getVisibility() != View.VISIBLE) {
            this.host.clearHistoryDialog.show();
        }
    }
}
