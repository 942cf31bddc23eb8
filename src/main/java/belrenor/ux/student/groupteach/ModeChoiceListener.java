/*
 * Date-range handler for the file list. It closes the dialog, and only when the choice differs
 * from withinIndex does it store the choice, relabel withinButton and call loadFileList.
 */
package belrenor.ux.student.groupteach;

import android.content.DialogInterface;

final class ModeChoiceListener implements DialogInterface.OnClickListener
{
    private GroupTeachFileRecv teacher;

    ModeChoiceListener(GroupTeachFileRecv teacher)
    {
        this.teacher = teacher;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        if (this.teacher.withinIndex != which){
            this.teacher.withinIndex = which;
            this.teacher.withinButton.setText(this.teacher.withinLabels[this.teacher.withinIndex]);
            // withinIndex selects the date test that FileRecvTask applies while reading records,
            // so here the list is reloaded rather than only redrawn.
            this.teacher.loadFileList();
        }
    }
}
