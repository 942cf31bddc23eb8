/*
 * Handles a media projection stop by tearing down the binder's projection and both of its
 * displays, all held as shared fields on the binder.
 */
package belrenor.network;

import android.media.projection.MediaProjection;
import android.util.Log;

final class ProjectionStopCallback extends MediaProjection.Callback
{
	
	private ScreenCapJNIBinder binder;
        
	ProjectionStopCallback(ScreenCapJNIBinder binder)
	{
		this.binder = binder;
	}
	
	public final void onStop()
	{
		Log.d("belrenor", "MediaProjectionCallback onStop:"+binder.mediaProjection);
		if (null != binder.mediaProjection)
		{
			// Unregistering must come before the field is nulled, since the binder holds the only
			// reference used here.
			binder.mediaProjection
					.unregisterCallback(binder.projectionCallback);
			binder.mediaProjection = null;
		}
		
		// Each reference is nulled after release, so a repeated onStop skips the steps already
		// done.
		if (binder.captureDisplay != null )
		{
			binder.captureDisplay.release();
			binder.captureDisplay = null;
		}
		
		if (binder.shotDisplay != null)
		{
			binder.shotDisplay.release();
			binder.shotDisplay= null;
		}
		
	}

}
