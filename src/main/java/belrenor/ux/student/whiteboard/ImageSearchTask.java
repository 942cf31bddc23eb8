/*
 * Loads the browser's pictures off the calling thread. start launches a minimum-priority thread
 * named findImage, which runs queryPictures and posts the list to loadHandler as message 1001 for
 * PictureLoadHandler.
 */
package belrenor.ux.student.whiteboard;

import android.os.Message;

import java.util.List;

public final class ImageSearchTask implements Runnable {

	public ImageSearchTask(DlgPictureBrowser browser) {
		super();

		this.browser = browser;
		this.handler = browser.loadHandler;
	}

	public final void start() {
		Thread t = new Thread(null, this, "findImage");
		t.setPriority(Thread.MIN_PRIORITY);
		t.start();
	}

	@Override
	public final void run() {
		List<PictureItem> plist = this.browser.queryPictures(this.browser.context);
		
		Message msg = new Message();
		msg.what = 1001;
		msg.obj = plist;
		handler.sendMessage(msg);	 
	}

	private PictureLoadHandler handler;
	private DlgPictureBrowser browser;
}
