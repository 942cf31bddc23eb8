package belrenor.ux.student.form;

import android.view.View;

/**
 * Disconnect button handler that passes on to the service's disconnectChannel.
 */
final class DisconnectClickListener implements View.OnClickListener
{
    private ClassroomHomeView host;

    DisconnectClickListener(ClassroomHomeView f)
    {
        this.host = f;
    }

    public final void onClick(View v)
    {
        host.networkService.disconnectChannel();
    }
}
