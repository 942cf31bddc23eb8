package belrenor.nt.SubGroupTeach;

import android.graphics.Canvas;

/** 监控渲染线程: one permit of mFrameSemaphore per frame; only the last waiting frame is drawn. */
final class RenderRunnable implements Runnable {
	private SGTMonitorJNIBinder mBinder;

	RenderRunnable(SGTMonitorJNIBinder binder) {
		mBinder = binder;
	}

	@Override
	public final void run() {
		try {
			while (true) {
				mBinder.mFrameSemaphore.acquire();
				if (!mBinder.mRendering) {
					return;
				}
				if (mBinder.mFrameSemaphore.availablePermits() > 0) {
					continue;
				}
				if (mBinder.mRotatedBitmap != null) {
					Canvas canvas = new Canvas(mBinder.mRotatedBitmap);
					canvas.translate(mBinder.mRotatedBitmap.getWidth() / 2, mBinder.mRotatedBitmap.getHeight() / 2);
					canvas.rotate(mBinder.mRotation);
					if ((mBinder.mRotation == 90) || (mBinder.mRotation == 270)) {
						canvas.translate(-mBinder.mRotatedBitmap.getHeight() / 2, -mBinder.mRotatedBitmap.getWidth() / 2);
					} else {
						canvas.translate(-mBinder.mRotatedBitmap.getWidth() / 2, -mBinder.mRotatedBitmap.getHeight() / 2);
					}
					canvas.drawBitmap(mBinder.mScreenBitmap, 0, 0, null);
				}
				mBinder.bitmapListener.a(new Object[] { mBinder.mRotatedBitmap != null
						? mBinder.mRotatedBitmap : mBinder.mScreenBitmap });
			}
		} catch (InterruptedException e) {
			// thread ends
		}
	}
}
