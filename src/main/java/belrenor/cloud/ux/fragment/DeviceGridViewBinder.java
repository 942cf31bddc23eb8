/*
 * Binds device entities to the cells of the device manager grid. bindView caches the name text,
 * the MAC text and the status icon views from the grid item layout into the holder's arrays.
 * bindItem then fills them for an adapter position, using a fallback label for unnamed devices and
 * picking one of four status icons from the entity's string flags.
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

final class DeviceGridViewBinder implements ItemCallback {

    private DeviceManagerFragment fragment;

    DeviceGridViewBinder(DeviceManagerFragment f) {
        this.fragment = f;
    }

    private static boolean isSelectable() {
        return false;
    }

    @Override
    public final void bindView(View in, ItemViewHolder holder) {
        // Slot order is fixed and shared with bindItem: text 0 is the name, text 1 is the MAC
        // address, and image 0 is the status icon.
        holder.textViews = new TextView[2];
        holder.imageViews = new ImageView[1];
        holder.textViews[0] = (TextView) in
                .findViewById(R.id.devices_name);
        holder.textViews[1] = (TextView) in
                .findViewById(R.id.mac_address);
        holder.imageViews[0] = (ImageView) in
                .findViewById(R.id.devices_status);
    }

    @Override
    public final void bindItem(View view, ItemViewHolder holder,
            DataListAdapter adapter, int position) {
        String nameString = ((CloudInnerEquipInfoEntity) adapter
                .getItem(position)).getName();

        // Null, empty and the literal string "null" all show the unknown-device label; for
        // example, a name of "null" reads as unknown rather than printing the word.
        holder.textViews[0
                ].setText(
                ((nameString == null) || nameString.equals("")
                        || nameString.equals("null") ? this.fragment
                        .getString(R.string.unknow_devices) : 
                    nameString));

        holder.textViews[1
                ].setText(((CloudInnerEquipInfoEntity) adapter
                .getItem(position)).getMac_address());
        // Flags are checked in a fixed order and the first match wins: forbidden "Y", then online
        // "N", then no-limit "Y", else online. A device that is both forbidden and offline
        // therefore shows the keep-out icon.
        if (((CloudInnerEquipInfoEntity) adapter.getItem(position))
                .getIs_forbidden().equals("Y")) {
            holder.imageViews[0].setImageDrawable(this.fragment.activity
                    .getResources()
                    .getDrawable(
                            R.drawable.cloud_devices_manager_grid_item_keepout_status));
        } else if (((CloudInnerEquipInfoEntity) adapter.getItem(position))
                .getIs_online().equals("N")) {
            holder.imageViews[0].setImageDrawable(this.fragment.activity
                    .getResources()
                    .getDrawable(
                            R.drawable.cloud_devices_manager_grid_item_offline_status));
        } else if (((CloudInnerEquipInfoEntity) adapter.getItem(position))
                .getIs_no_limit().equals("Y")) {
            holder.imageViews[0].setImageDrawable(this.fragment.activity
                    .getResources()
                    .getDrawable(
                            R.drawable.cloud_devices_manager_grid_item_no_limit_status));
        } else {
            holder.imageViews[0].setImageDrawable(this.fragment.activity
                    .getResources()
                    .getDrawable(
                            R.drawable.cloud_devices_manager_grid_item_online_status));
        }
    }

    @Override
    public final void onItemSelected(ItemViewHolder holder,
            int position) {

    }

    /**
     * Reports every pair of items as different, whatever their content.
     */
    @Override
    public final boolean areItemsTheSame(Object oldItem,
            Object newItem) {
        return false;
    }

    /**
     * The grid item layout that holds the ids looked up in bindView.
     */
    @Override
    public final int getViewType() {
        return R.layout.cloud_devicesmanager_grid_item;
    }
}
