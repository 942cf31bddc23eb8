/*
 * Paints a row's background orange when run. ItemTouchListener posts it with a delay on press and
 * removes it on release, so only a press that is held gets highlighted.
 */
package belrenor.ux.student.form;

import android.graphics.Color;
import android.view.View;

final class HighlightRunnable implements Runnable
{
	private DlgWksFileBrowser browser;
	/**
	 * Set to the pressed row before each post. When it is null, nothing is painted.
	 */
	public View highlightView;
	private final int highlightColor = Color.rgb(255, 165, 0);
	
	HighlightRunnable(DlgWksFileBrowser dlgWksFileBrowser) {
		 
	}

	@Override
	public final void run() {
        if (this.highlightView != null) {
            this.highlightView.setBackgroundColor(this.highlightColor);
        }
    }
}
