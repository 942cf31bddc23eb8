/*
 * Checks each change to the name field. If the full text contains anything hasIllegalChars
 * rejects, it removes just the span inserted by this edit, puts the cursor where that span began
 * and shows a toast.
 */
package belrenor.cloud.ux.fragment;

import android.util.Log;
import android.widget.EditText;

import belrenor.classroom.client.R;
import belrenor.cloud.dialog.FormRuleListener;
import belrenor.cloud.files.DisplayUtils;
import belrenor.cloud.ProgressListener;

final class SpecialCharWatcher implements FormRuleListener {
	private RenameDialogHelper parent;
	private EditText editText;

	SpecialCharWatcher(RenameDialogHelper parent,EditText editText) {
		this.parent = parent;
		this.editText=editText;
	}

	@Override
	public void doRuleCheck(String text,int start, int count) {
		Log.v("ccc", "doRuleCheck:"+text+", start:"+start+", count:"+count);
		if (ProgressListener.hasIllegalChars(text)) {
			// Example: with start 2 and count 1, "abXc" is rebuilt as "ab" + "c" = "abc", and the
			// cursor goes to index 2.
			String t1=text.substring(0, start);
			String t2=text.substring(start+count, text.length());
			editText.setText(t1+t2);
			editText.setSelection(start);
			DisplayUtils.showToast(parent.owner.activity, R.string.not_include_special_char);
		}
		
	}
}
