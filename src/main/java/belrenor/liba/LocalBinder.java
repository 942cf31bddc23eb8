package belrenor.liba;

import android.os.Binder;
import android.util.Log;

/**
 * Binder handed to clients of the simple service.
 */
public final class LocalBinder extends Binder {

	/**
	 * Set once in the constructor; getService2 hands out this same instance.
	 */
	private ServiceHelper.SimpleService service;
	
	public LocalBinder(ServiceHelper.SimpleService service)
	{
		this.service = service;
	}

    public final ServiceHelper.SimpleService getService2() {
    	Log.i("SimpleService.LocalBinder", "getService()");
        // Return the bound service instance
        return service;
    }
}
