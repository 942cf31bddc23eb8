/*
 * Receives the picture list that ImageFinder loads and shows it in the browser. On a message with
 * what code 1001 it stores the list, wraps it in a new PictureFileAdapter set on the list view,
 * then shows the list and hides the progress view. Messages with other codes are ignored.
 */
package belrenor.ux.student.shareboard;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.List;

public final class PictureBrowserHandler extends Handler {
    
	private DlgPictureBrowser browser;
		
	public PictureBrowserHandler(DlgPictureBrowser browser) {
		
		this.browser = browser;
	}
	
    @SuppressWarnings("unchecked")
	@Override
    public final void handleMessage(Message msg) {
    	
    	DlgPictureBrowser browser = this.browser;
    	
    	if (1001 == msg.what) {
            browser.pictures = (List<PictureItem>) msg.obj;

    		browser.adapter = new PictureFileAdapter(browser, browser.context, browser.pictures);
    		browser.picListView.setAdapter(browser.adapter); 
    		
    		// hide progress and display listview
    		browser.picListView.setVisibility(View.VISIBLE);
    		browser.progressView.setVisibility(View.GONE);
    	}
    }
}
