/*
 * Timer task that, once the binder's showUI flag is false, cancels the binder's license timer and
 * starts its network license check.
 */
package belrenor.liba;

import java.util.TimerTask;

final class LicenseCheckTask extends TimerTask
{
    private WksLicenseJNIBinder binder;

    LicenseCheckTask(WksLicenseJNIBinder binder)
    {
        this.binder = binder;
    }


    @Override
    public final void run()
    {
        if (binder.showUI == false)
        {
           binder.licenseCheckTimer.cancel();
           binder.checkLicenseNetwork();
        }
    }
}
