/*
 * slotChannelForce runs this on the UI thread to disable the home view's disconnect button.
 */
package belrenor.ux.student.form;

final class DisableDisconnectRunnable implements Runnable
{
    private ClassroomHomeView host;

    DisableDisconnectRunnable(ClassroomHomeView f)
    {
        this.host = f;
    }

    public final void run()
    {
        host.disconnectButton.setEnabled(false);
    }
}
