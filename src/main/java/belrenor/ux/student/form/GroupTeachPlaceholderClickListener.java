/*
 * Click listener whose onClick takes no action on any click.
 */
package belrenor.ux.student.form;

import android.view.View;

final class GroupTeachPlaceholderClickListener implements View.OnClickListener {
    private FrmGroupTeach teach;

    GroupTeachPlaceholderClickListener(FrmGroupTeach ref) {
    }

    @Override
    public final void onClick(View v) {
    }
}
