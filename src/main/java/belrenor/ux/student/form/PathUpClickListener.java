/*
 * Moves the file browser to the parent of the folder it shows. At a filesystem root there is no
 * parent, so the click does nothing.
 */
package belrenor.ux.student.form;

import android.view.View;

import java.io.File;

final class PathUpClickListener implements View.OnClickListener {
    private DlgWksFileBrowser browser;
    PathUpClickListener(DlgWksFileBrowser dlgWksFileBrowser) {
        browser = dlgWksFileBrowser;
    }
	@Override
	public final void onClick(View v) {
		 // browse changes rootPath only on success, so an unreadable parent leaves the current
		 // folder on screen.
		 String parent = (new File(this.browser.rootPath)).getParent();
         if (parent != null) {
             this.browser.browse(parent);
         }
	}

}
