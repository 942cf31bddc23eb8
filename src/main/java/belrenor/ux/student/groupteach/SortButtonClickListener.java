/*
 * Shows the host's sort-order choice dialog whenever the attached sort button is clicked.
 */
package belrenor.ux.student.groupteach;

import android.view.View;

final class SortButtonClickListener implements View.OnClickListener {
    private GroupTeachFileRecv host;

    SortButtonClickListener(GroupTeachFileRecv host) {
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        this.host.sortDialog.show();
    }
}
