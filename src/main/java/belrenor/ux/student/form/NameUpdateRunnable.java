/*
 * slotNameChanged runs this on the UI thread to put a non-empty new student name into the home
 * view's label.
 */
package belrenor.ux.student.form;

final class NameUpdateRunnable implements Runnable
{
    private ClassroomHomeView host;
    private String name;

    NameUpdateRunnable(ClassroomHomeView f, String name)
    {
        this.host = f;
        this.name = name;
    }

    public final void run()
    {
        host.studentNameText.setText(name);
    }
}
