/*
 * Binds device entities to grid cells. bindView caches the cell's two text views and one status
 * image in the holder. bindItem then fills them from the adapter item at each position, choosing a
 * status icon from the device's flags.
 */
package belrenor.cloud.ux.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import belrenor.classroom.client.R;
import belrenor.cloud.http.entity.CloudInnerEquipInfoEntity;
import belrenor.cloud.ux.common.DataListAdapter;
import belrenor.cloud.ux.common.ItemCallback;
import belrenor.cloud.ux.common.ItemViewHolder;

final class DeviceGridBinder implements ItemCallback {

	private FollowDevicesFragment fragment;

	DeviceGridBinder(FollowDevicesFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public int getViewType() {
		return R.layout.cloud_devicesmanager_grid_item;
	}

	@Override
	public void bindView(View view, ItemViewHolder holder) {
		// Slot 0 is the name and slot 1 the MAC address; bindItem reads the views through these
		// fixed indices.
		holder.textViews = new TextView[2];
		holder.imageViews = new ImageView[1];
		holder.textViews[0] = (TextView) view.findViewById(R.id.devices_name);
		holder.textViews[1] = (TextView) view.findViewById(R.id.mac_address);
		holder.imageViews[0] = (ImageView) view.findViewById(R.id.devices_status);
	}

	@Override
	public void bindItem(View view, ItemViewHolder holder, DataListAdapter adapter, int position) {
		holder.textViews[0].setText(((CloudInnerEquipInfoEntity) adapter.getItem(position)).getName());
		holder.textViews[1].setText(((CloudInnerEquipInfoEntity) adapter.getItem(position)).getMac_address());
		// Forbidden wins over offline, offline over no-limit, and otherwise the online icon shows;
		// e.g. forbidden "Y" with online "N" shows the forbidden icon. Each flag getter must
		// return non-null, since equals is called on its result.
		if (((CloudInnerEquipInfoEntity) adapter.getItem(position)).getIs_forbidden().equals("Y")) {
			holder.imageViews[0].setImageDrawable(fragment.activity.getResources().getDrawable(R.drawable.cloud_devices_manager_grid_item_keepout_status));
		} else if (((CloudInnerEquipInfoEntity) adapter.getItem(position)).getIs_online().equals("N")) {
			holder.imageViews[0].setImageDrawable(fragment.activity.getResources().getDrawable(R.drawable.cloud_devices_manager_grid_item_offline_status));
		} else if (((CloudInnerEquipInfoEntity) adapter.getItem(position)).getIs_no_limit().equals("Y")) {
			holder.imageViews[0].setImageDrawable(fragment.activity.getResources().getDrawable(R.drawable.cloud_devices_manager_grid_item_no_limit_status));
		} else {
			holder.imageViews[0].setImageDrawable(fragment.activity.getResources().getDrawable(R.drawable.cloud_devices_manager_grid_item_online_status));
		}
	}

	/**
	 * Left empty; selection is toggled by DeviceItemClickListener2 through the adapter.
	 */
	@Override
	public void onItemSelected(ItemViewHolder holder, int isSelected) {

	}

	private static boolean isSelectable() {
		return false;
	}

	/**
	 * Reports no two items as the same.
	 */
	@Override
	public boolean areItemsTheSame(Object a, Object b) {
		return false;
	}

}
