/*
 * Keeps the file browser to a single selection. A check box click clears every item's checked
 * flag, sets the clicked item from the box's new state and redraws the list. The OK button is then
 * enabled only if some item is still checked.
 */
package belrenor.ux.student.form;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import java.util.Iterator;

final class FileCheckListener implements View.OnClickListener {
	private FileAdapter adapter;
	
	FileCheckListener(FileAdapter fileAdapter) {
		adapter = fileAdapter;
	}

	@Override
	public final void onClick(View v) {
		if (v instanceof CheckBox) {
            Iterator<FileItem> it = this.adapter._files.iterator();
            while (it.hasNext()) {
                // Clearing everything first means checking a second file unchecks the first, and
                // unchecking the current file leaves nothing checked.
                it.next().checked = false;
            }
            CheckBox checkBox = (CheckBox) v;
            // The tag is the row position that FileAdapter's getView sets.
            FileItem f = this.adapter._files.get(((Integer) checkBox.getTag()).intValue());
            if (f != null) {
                f.checked = checkBox.isChecked();
            }
            // Redraws the list so the other rows' boxes show their cleared flags.
            this.adapter.browser.adapter.notifyDataSetChanged();
            Iterator it2 = this.adapter._files.iterator();
            while (it2.hasNext()) {
                if (((FileItem) it2.next()).checked) {
                    Button button = this.adapter.browser.getButton(DialogInterface.BUTTON_POSITIVE);
                    if (button != null) {
                        button.setEnabled(true);
                    }
                    return;
                }
            }
            // Reached only when no item is checked, so OK is turned off.
            Button button = this.adapter.browser.getButton(DialogInterface.BUTTON_POSITIVE);
            if (button != null) {
                button.setEnabled(false);
            }
        }
	}
}
