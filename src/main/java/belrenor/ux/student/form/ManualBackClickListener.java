/*
 * Click listener whose onClick takes no action.
 */
package belrenor.ux.student.form;

import android.view.View;

final class ManualBackClickListener implements View.OnClickListener {
    private ManualPage page;

    ManualBackClickListener(ManualPage ref) {
    }

    @Override
    public final void onClick(View v) {
    }
}
