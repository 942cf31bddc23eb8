/*
 * ServiceConnection that tracks whether the service is connected and, on connection, unwraps the
 * LocalBinder and passes its SimpleService to the ServiceHelper set through setListener. A
 * listener set after onServiceConnected has run does not receive the service.
 */
package belrenor.liba;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

/** Defines callbacks for service binding. */
public final class SimpleServiceConnection implements ServiceConnection {
	private void setCallback(belrenor.liba.Callback callback)
	{
		this.callback = callback;
	}
	public void setListener(ServiceHelper listener)
	{
		this.listener = listener;
	}

	private boolean isConnected()
	{
		return connected;
	}
    /**
     * The IBinder must be a LocalBinder; any other binder type makes the cast throw
     * ClassCastException.
     */
    @Override
    public final void onServiceConnected(ComponentName className, IBinder binder) {
    	Log.i("SimpleServiceConnection", "onServiceConnected(ComponentName className, IBinder binder)");
        // Cast the IBinder and get the service instance
        LocalBinder binderInstance = (LocalBinder) binder;
        connected = true;
        if (null != listener)
        {
        	listener.bindService(binderInstance.getService2());
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName className) {
    	Log.i("SimpleServiceConnection", "onServiceDisconnected(ComponentName className, IBinder binder)");
    	// On disconnect only the connected flag is cleared; the listener is not called.
    	connected = false;
    	if (null != callback)
    	{
    		belrenor.liba.Callback cb = callback;
    	}
    }
    
    private boolean connected = false;
    private ServiceHelper listener;
    private belrenor.liba.Callback callback;
}
