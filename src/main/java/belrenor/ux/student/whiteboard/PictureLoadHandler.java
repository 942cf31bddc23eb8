/*
 * Receives ImageSearchTask's message 1001 and takes its PictureItem list as the browser's
 * pictures. It builds a PictureFileAdapter over that list, shows the grid and hides the progress
 * view. Other message codes are ignored.
 */
package belrenor.ux.student.whiteboard;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.List;

public final class PictureLoadHandler extends Handler {

	public PictureLoadHandler(DlgPictureBrowser browser) {
		super();
		this.browser = browser;
	}
	@Override
	public final void handleMessage(Message msg) {
		DlgPictureBrowser b = this.browser;
		switch(msg.what) {
		case 1001:
			b.pictures = (List<PictureItem>)msg.obj;
			
			b.adapter = new PictureFileAdapter(b, b.context, b.pictures);
			b.gridView.setAdapter(b.adapter);
			b.gridView.setVisibility(View.VISIBLE);
			b.progressView.setVisibility(View.GONE);
			// An empty result also triggers noArgSubject, which is passed null rather than an
			// empty array.
			if (b.pictures.size() <= 0)
				this.browser.noArgSubject.a((Object[])null);

			break;
		default:
			break;
		}
	}
	private DlgPictureBrowser browser;
}
