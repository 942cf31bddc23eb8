/*
 * Edit-button handler that fills the name dialog with the service's current student name before
 * showing it, so the dialog opens with that name.
 */
package belrenor.ux.student.form;

import android.view.View;

final class EditNameClickListener implements View.OnClickListener
{
    private ClassroomHomeView host;

    EditNameClickListener(ClassroomHomeView f)
    {
        this.host = f;
    }

    public final void onClick(View v)
    {
        String name = host.networkService.getStudentName();

        host.setNameDialog.setName(name);

        host.setNameDialog.show();
    }
}
