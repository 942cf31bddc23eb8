/*
 * Opens the host's clear-history confirmation dialog on click; bindEvents attaches this listener
 * to the clear-history button.
 */
package belrenor.ux.student.groupteach;

import android.view.View;

final class ClearButtonClickListener implements View.OnClickListener {
    private GroupTeachFileRecv host;

    ClearButtonClickListener(GroupTeachFileRecv host) {
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        this.host.clearDialog.show();
    }
}
