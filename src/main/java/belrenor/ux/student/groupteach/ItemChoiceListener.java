/*
 * Sort-choice handler for the file list. It closes the dialog, and only when the chosen index
 * differs from sortIndex does it store the index, relabel sortButton and call refreshList.
 */
package belrenor.ux.student.groupteach;

import android.content.DialogInterface;

final class ItemChoiceListener implements DialogInterface.OnClickListener
{
    private GroupTeachFileRecv teacher;

    ItemChoiceListener(GroupTeachFileRecv teacher)
    {
        this.teacher = teacher;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        if (this.teacher.sortIndex != which){
            this.teacher.sortIndex = which;
            // sortIndex indexes sortLabels, so the dialog items and labels must share order and
            // length.
            this.teacher.sortButton.setText(this.teacher.sortLabels[this.teacher.sortIndex]);
            this.teacher.refreshList();
        }
    }
}
