/*
 * Worker loop that waits on the binder's frameReady semaphore and, if a rotatedBitmap exists,
 * draws sourceBitmap into it at the binder's rotation. It then hands the rotated or source bitmap
 * to bitmapListeners, and exits when rendering is cleared or the thread is interrupted.
 */
package belrenor.network;

import android.graphics.Canvas;

final class BroadcastRenderRunnable implements Runnable
{
	private BroadcastPassiveJNIBinder binder;

	BroadcastRenderRunnable(BroadcastPassiveJNIBinder binder)
	{
		this.binder = binder;
	}

	private void renderFrames() throws InterruptedException
	{

		while (true)
		{
			binder.frameReady.acquire();

			// The rendering flag is checked only after a permit arrives, so stopping needs both
			// clearing the flag and releasing a permit.
			if (!binder.rendering)
			{
				return;
			}

			// While availableFrames() reports pending frames, this permit is skipped without
			// drawing or emitting.
			if (binder.availableFrames() > 0)
			{
				continue;
			}

			if (binder.rotatedBitmap != null)
			{
				Canvas sourceCvs = new Canvas(binder.rotatedBitmap);
				// At 90 or 270 degrees the bitmap's sides are swapped relative to the source, so
				// the second translate uses height/2 and width/2 in swapped order.
				if (binder.rotation == 90 || binder.rotation == 270)
				{
					sourceCvs.translate(binder.rotatedBitmap.getWidth() / 2, binder.rotatedBitmap.getHeight() / 2);
					sourceCvs.rotate(binder.rotation);
					sourceCvs.translate(-binder.rotatedBitmap.getHeight() / 2, -binder.rotatedBitmap.getWidth() / 2);
				}
				else
				{
					sourceCvs.translate(binder.rotatedBitmap.getWidth() / 2, binder.rotatedBitmap.getHeight() / 2);
					sourceCvs.rotate(binder.rotation);
					sourceCvs.translate(-binder.rotatedBitmap.getWidth() / 2, -binder.rotatedBitmap.getHeight() / 2);
				}
				sourceCvs.drawBitmap(binder.sourceBitmap, 0, 0, null);
			}

			binder.bitmapListeners.emit(binder.rotatedBitmap != null ? binder.rotatedBitmap : binder.sourceBitmap);
		}

	}

	@Override
	public final void run()
	{
		// An interruption ends the worker quietly, and no frames are emitted after it.
		try
		{
			renderFrames();
		}
		catch (InterruptedException e)
		{
		}
	}
}
