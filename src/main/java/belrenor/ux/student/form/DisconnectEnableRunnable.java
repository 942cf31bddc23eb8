/*
 * slotChannelLockChanged runs this on the UI thread; it enables the disconnect button exactly when
 * the received lock flag is false.
 */
package belrenor.ux.student.form;

final class DisconnectEnableRunnable implements Runnable
{
    private ClassroomHomeView host;
    private Boolean locked;

    DisconnectEnableRunnable(ClassroomHomeView f, Boolean l)
    {
        this.host = f;
        this.locked = l;
    }

    public final void run()
    {
        host.disconnectButton.setEnabled(!locked);
    }
}
