/*
 * Dismisses the owning form's progress dialog; ProgressRunnable posts it to the UI thread after
 * applying a font size.
 */
package belrenor.ux.student.form;

final class DismissDialogRunnable implements Runnable
{
    private ProgressRunnable owner;

    DismissDialogRunnable(ProgressRunnable progressrunnable)
    {
        owner = progressrunnable;
    }

    @Override
    public final void run()
    {
        owner.form.progressDialog.dismiss();
    }
}
