/*
 * Shows the host's time-range dialog, which offers day, week, month or all, whenever the attached
 * button is clicked.
 */
package belrenor.ux.student.groupteach;

import android.view.View;

final class WithinButtonClickListener implements View.OnClickListener {
    private GroupTeachFileRecv host;

    WithinButtonClickListener(GroupTeachFileRecv host) {
        super();
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        this.host.withinDialog.show();
    }
}
