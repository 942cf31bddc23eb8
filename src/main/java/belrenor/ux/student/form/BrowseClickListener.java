/*
 * Opens the offline update dialog's file browser when its Browse button is clicked.
 */
package belrenor.ux.student.form;

import android.view.View;

final class BrowseClickListener implements View.OnClickListener {
    private OfflineUpdateDialog dialog;
    
    BrowseClickListener(OfflineUpdateDialog offlineUpdateDialog) {
        dialog = offlineUpdateDialog;
    }

	@Override
	public final void onClick(View v) {
		 dialog.fileBrowser.show();
	}

}
