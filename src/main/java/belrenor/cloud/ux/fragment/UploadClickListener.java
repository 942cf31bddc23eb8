/*
 * Handles the upload picker's two buttons. Complete checks every selected name on the current tab,
 * hands the list to the network service's upload callback and pops the picker. Review opens a
 * preview fragment over the same selection.
 */
package belrenor.cloud.ux.fragment;

import android.util.Log;
import android.view.View;

import java.util.List;

import belrenor.classroom.client.R;
import belrenor.cloud.http.entity.FileInfo;
import belrenor.cloud.files.DisplayUtils;
import belrenor.cloud.ux.CloudActivity;
import belrenor.cloud.ux.common.ViewClickListener;
import belrenor.cloud.ProgressListener;

final class UploadClickListener extends ViewClickListener {
	
	private UploadFragment owner;

	UploadClickListener(UploadFragment owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onViewClick(View v) {
		int id = v.getId();
		if (id == R.id.complete_button) {
			List<FileInfo> selectedData = owner.getCurrentAdapter().getSelectedDatas();
			// A single name with illegal characters stops the whole action before anything is
			// emitted or the picker is closed.
			for(int i=0;i<selectedData.size();i++){
				if(ProgressListener.hasIllegalChars(selectedData.get(i).Name)){
					DisplayUtils.showToast(owner.activity, R.string.the_file_name_has_illegal_characters);
					return;
				}
			}
			owner.networkService = ((CloudActivity) owner.getActivity()).getNetworkService();
			// With no service, nothing is emitted, but the picker is still popped below.
			if (owner.networkService!= null) {
				Log.v("ccc", "回传选中的数据:" + selectedData+" mNetworkService:"+owner.networkService);
				owner.networkService.mCloudJNIBinder.uploadCallback.emit(new Object[] { selectedData });
			}
			owner.getFragmentManager().popBackStack();
		} else if (id == R.id.review_button) {
			List<FileInfo> selectedData = owner.getCurrentAdapter().getSelectedDatas();
			owner.previewFragment = ReviewFragment.newInstance();
			// The preview is fed by a navigator built from this listener and the selection;
			// previewFragment is kept so closeFragment can close it.
			owner.previewFragment.setDataProvider(new FragmentNavigator(this,selectedData));
			FragmentNavigator.addFragment(owner, R.id.layoutCenterFrame, owner.previewFragment, ReviewFragment.TAG);
		}
	}

}
