/*
 * Passes the first selected device to the fragment's listener, if one is set, then pops the
 * fragment off the back stack.
 */
package belrenor.cloud.ux.fragment;

import android.view.View;

import belrenor.classroom.client.R;
import belrenor.cloud.http.entity.CloudInnerEquipInfoEntity;
import belrenor.cloud.ux.common.ViewClickListener;

final class CompleteClickListener extends ViewClickListener {
	private FollowDevicesFragment fragment;

	CompleteClickListener(FollowDevicesFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onViewClick(View view) {
		if (view.getId() == R.id.complete_button) {
			if (fragment.listener != null) {
				// The item click listener and restoreSelection disable this button while nothing
				// is selected, so index 0 is the picked device.
				fragment.listener.onDeviceSelected(fragment.adapter.getSelectedDatas().get(0));
			}
			fragment.getFragmentManager().popBackStack();
		}
	}
}
