/*
 * Loads the picture list of a DlgPictureBrowser on a low-priority background thread named
 * findImage. It hands the list to the browser's handler in a message with what code 1001, which is
 * the code PictureBrowserHandler acts on.
 */
package belrenor.ux.student.shareboard;

import android.os.Message;

import java.util.List;

public final class ImageFinder implements Runnable {
    
	private DlgPictureBrowser browser;
	private PictureBrowserHandler handler;
	
	public ImageFinder(DlgPictureBrowser browser) {
		
		this.browser = browser;
		// The handler is read only once, here, so browser.handler must already be set when this
		// object is built.
		this.handler = this.browser.handler;
	}
	
	public final void start() {
		
		Thread theard = new Thread(null, this, "findImage");
		theard.setPriority(Thread.MIN_PRIORITY);
		theard.start();
	}
	
	@Override
	public final void run() {
		
        List<PictureItem> pictures = browser.loadPictures(browser.context);
        
        Message msg = new Message();
        msg.what = 1001;
        msg.obj  = pictures;
        handler.sendMessage(msg);
	}
}
