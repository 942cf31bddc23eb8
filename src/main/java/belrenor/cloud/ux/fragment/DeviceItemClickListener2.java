/*
 * Toggles the clicked grid position in the adapter's selection and enables the complete button
 * only while at least one device is selected.
 */
package belrenor.cloud.ux.fragment;

import android.view.View;
import android.widget.AdapterView;

final class DeviceItemClickListener2 implements AdapterView.OnItemClickListener {
	private FollowDevicesFragment fragment;

	DeviceItemClickListener2(FollowDevicesFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View v, int position, long id) {
		// A second click on a selected position deselects it.
		if (fragment.adapter.isContainPosition(position)) {
			fragment.adapter.setSelected(position, false); // 取消选中操作
		} else {
			fragment.adapter.setSelected(position, true);
		}
		fragment.setCompleteEnabled(fragment.adapter.getSelectedList().size() == 0 ? false : true);
	}
}
