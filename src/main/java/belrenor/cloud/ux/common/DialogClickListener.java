/*
 * Handles the OK and Cancel buttons of an EditTextDialog. OK collects the text of every generated
 * field in label order and passes the list to the dialog's submit callback. Cancel dismisses the
 * dialog.
 */
package belrenor.cloud.ux.common;

import android.view.View;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

import belrenor.classroom.client.R;

final class DialogClickListener extends ViewClickListener {

    final EditTextDialog dialog;

    DialogClickListener(EditTextDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onViewClick(View v) {
        int id = v.getId();
        if (id == R.id.ok) {
            List<String> inputs = new ArrayList<String>();
            // Fields exist only when the dialog was built from a data source; without one, an
            // empty list is submitted. Field ids are 2000 plus the label index, matching the ids
            // assigned in EditTextDialog.show().
            if (dialog.dataSource != null) {
                for (int i = 0; i < dialog.labels.length; i++) {
                    inputs.add(((EditText) (dialog.container
                            .findViewById(2000 + i))).getText().toString());
                }
            }
            // Exceptions from the callback are printed and swallowed. OK never dismisses the
            // dialog itself, so it stays open unless the callback closes it.
            try {
                dialog.submitCallback.onSubmit(inputs);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == R.id.cancel) {
            dialog.dismiss();
        }
    }
}
