/*
 * Handles the set-name button of the duplicated-name dialog: it fills the name dialog with the
 * service's current student name and opens it so the student can choose another.
 */
package belrenor.ux.student.form;

import android.content.DialogInterface;

final class SetNameDialogListener implements DialogInterface.OnClickListener
{
    private ClassroomHomeView host;

    SetNameDialogListener(ClassroomHomeView f)
    {
        this.host = f;
    }

    public final void onClick(DialogInterface dialog, int which)
    {
        String name = host.networkService.getStudentName();

        host.setNameDialog.setName(name);

        host.setNameDialog.show();
    }
}
