/*
 * Re-applies the overlay window's orientation when the combined display and hardware rotation is
 * not zero, and updates shared state on the binder.
 */
package belrenor.network;

import android.util.Log;

final class ScreenRotationTask implements Runnable
{
	private ScreenCapJNIBinder binder;


	ScreenRotationTask(ScreenCapJNIBinder binder)
	{
		this.binder = binder;
	}

	public final void run()
	{
		// Example: display rotation 1 plus 270/90 gives 4, and 4 mod 4 is 0, so nothing changes;
		// rotation 1 with hardware 0 moves orientationIndex from 2 to 3.
		int curRotation = binder.defaultDisplay.getRotation()
				+ ScreenCapJNIBinder.JNIJTCGetHWRotation() / 90;
		curRotation %= 4;
		if (curRotation != 0)
		{
			// 旋转有变化，更新
			binder.orientationIndex = (curRotation + binder.orientationIndex) % 4;
			binder.overlayParams.screenOrientation = binder.screenOrientations[binder.orientationIndex];

			// If the layout update fails, the exception is only logged, but the new
			// orientationIndex stays set.
			try
			{
				binder.windowManager.updateViewLayout(binder.overlayView,
						binder.overlayParams);
			} catch (Exception e)
			{
				Log.d(ScreenCapJNIBinder.TAG, e.toString());
			}
		}
	}
}
