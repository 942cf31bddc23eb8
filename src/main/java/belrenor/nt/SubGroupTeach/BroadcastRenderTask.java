/*
 * Runs on its own thread and turns frame permits into finished bitmaps. Each permit taken from the
 * binder's frameSemaphore wakes the loop. The loop draws sourceBitmap rotated into rotatedBitmap
 * when one exists, then emits the result through bitmapSignal. It ends when the binder's rendering
 * flag is false after a wake-up, or when the thread is interrupted.
 */
package belrenor.nt.SubGroupTeach;

import android.graphics.Canvas;

/** 本地渲染线程 */
final class BroadcastRenderTask implements Runnable {
	private SGTBroadcastPassiveJNIBinder mBinder;
	
	BroadcastRenderTask(SGTBroadcastPassiveJNIBinder binder) {
		mBinder = binder;
	}

	@Override
	public final void run() {
		try {
			renderLoop();
		} catch (InterruptedException e) {
			// Do nothing, just exit thread
		}
	}
	
	private void renderLoop() throws InterruptedException {
		while (true) {
			// Wait for the next signal to dispatch a frame.
			mBinder.frameSemaphore.acquire();
			
			// Exit loop if binder is destroyed.
			if (!mBinder.rendering) {
				return;
			}
			
			// 每次投影前都判断信号量大小，保证无积压
			if (mBinder.getAvailableFrames() <= 0) {
				if (mBinder.rotatedBitmap != null) {
					Canvas canvas = new Canvas(mBinder.rotatedBitmap);
					// For 90 or 270 degrees the target's sides are swapped, so the second
					// translate uses height and width reversed. For example, a 720x1280 target
					// moves by (360,640), rotates, then moves by (-640,-360), which places a
					// 1280x720 source over the whole target.
					if ((mBinder.rotation == 90) || (mBinder.rotation == 270)) {
						canvas.translate(mBinder.rotatedBitmap.getWidth() / 2,
								mBinder.rotatedBitmap.getHeight() / 2);
						canvas.rotate(mBinder.rotation);
						canvas.translate(-mBinder.rotatedBitmap.getHeight() / 2,
								-mBinder.rotatedBitmap.getWidth() / 2);
					}else {
						canvas.translate(mBinder.rotatedBitmap.getWidth() / 2,
								mBinder.rotatedBitmap.getHeight() / 2);
						canvas.rotate(mBinder.rotation);
						canvas.translate(-mBinder.rotatedBitmap.getWidth() / 2,
								-mBinder.rotatedBitmap.getHeight() / 2);
					}
					canvas.drawBitmap(mBinder.sourceBitmap, 0, 0, null);
				}
				mBinder.bitmapSignal.a(new Object[] { mBinder.rotatedBitmap != null
						? mBinder.rotatedBitmap : mBinder.sourceBitmap });
			}
		}
	}
}
