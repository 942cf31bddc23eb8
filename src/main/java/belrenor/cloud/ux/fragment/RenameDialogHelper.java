/*
 * Configures the name dialog used both to create and to rename folders. It supplies the label
 * array, prepares the text field with a selection, a length cap and a character watcher, and
 * pre-fills the current name only when renaming.
 */
package belrenor.cloud.ux.fragment;

import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;

import java.util.List;

import belrenor.classroom.client.R;
import belrenor.cloud.dialog.TextChangeWatcher;
import belrenor.cloud.http.entity.FileInfo;
import belrenor.cloud.files.FileUtils;
import belrenor.cloud.ux.common.ContextActionProvider;
import belrenor.cloud.ux.common.DataListAdapter;

final class RenameDialogHelper implements ContextActionProvider {
	
	final StorageManagerFragment owner;

	RenameDialogHelper(StorageManagerFragment owner) {
		this.owner = owner;
	}

	@Override
	public int getLabelsResId() {
		return R.array.name_dialog;
	}

	@Override
	public void bindField(View view, int arrayIndex) {
		EditText editText = (EditText) view;
		// Selects from 0 up to the length of removeExtension's result, so any characters past that
		// point stay unselected and survive typing over the selection.
		editText.setSelection(0, FileUtils.removeExtension(editText.getText().toString()).length());
		// The length filter caps input at 256 characters; the watcher added below checks every
		// later edit for disallowed characters.
		InputFilter input=new InputFilter.LengthFilter(256);
		editText.setFilters(new InputFilter[]{input});
		editText.addTextChangedListener(new TextChangeWatcher(new SpecialCharWatcher(RenameDialogHelper.this,editText)));
	}

	@Override
	public String[] getDefaultValues() {
		// 创建文件夹时，不显示初始值；重命名文件夹时，显示初始值为原始的文件夹名称
		String[] initialValues;
		if (!owner.isCreatingFolder) {
			FileInfo file;
			if(owner.tabHost.getCurrentTab()==0){
				// Renaming assumes at least one selected entry: get(0) throws
				// IndexOutOfBoundsException on an empty selection, and with several selected, the
				// first one is used.
				file = (FileInfo) ((DataListAdapter) owner.smbFileBrowser.getAdapter()).getSelectedDatas().get(0);
			}else{
				file = owner.downloadFileBrowser.adapter.getSelectedDatas().get(0);
			}
			initialValues = new String[1];
			// For a directory the last character of Name is dropped, so a five-character Name
			// pre-fills four characters; a file's Name is used unchanged. An empty directory Name
			// would throw.
			initialValues[0] = file.IsDirectory ? file.Name.substring(0, file.Name.length() - 1) : file.Name;
		} else {
			initialValues = null;
		}
		return initialValues;
	}

	@Override
	public List<Integer> getReadOnlyIndexes() {
		return null;
	}

}
