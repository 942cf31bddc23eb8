/*
 * Handles OK in the file browser: it passes the path of the first checked item to slots.
 * FileCheckListener allows at most one checked item.
 */
package belrenor.ux.student.form;

import android.content.DialogInterface;

final class OkClickListener implements DialogInterface.OnClickListener {
	private DlgWksFileBrowser browser;
	
	OkClickListener(DlgWksFileBrowser dlgWksFileBrowser) {
		browser = dlgWksFileBrowser;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		int count = this.browser.adapter.getCount();
        for (int i = 0; i < count; i++) {
            FileItem item =(FileItem) this.browser.adapter.getItem(i);
            if (item.checked) {
                // Returns after the first checked item. If nothing is checked, the loop ends
                // without sending anything.
                this.browser.slots.a(new Object[]{item.path});
                return;
            }
        }
	}

}
