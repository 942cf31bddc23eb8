/*
 * Binds account records to the cells of an adapter-driven grid. bindView caches three text views
 * in the holder for each inflated cell, and bindItem fills the first two with the nickname and
 * size of the adapter's entry at that position. onItemSelected wires the third view to open that
 * account's disk. For list diffing, item identity compares account names only, so a changed
 * nickname or size still counts as the same item.
 */
package belrenor.cloud.ux.fragment;

import android.view.View;
import android.widget.TextView;

import belrenor.classroom.client.R;
import belrenor.cloud.http.entity.CloudInnerSmbUserEntity;
import belrenor.cloud.ux.common.DataListAdapter;
import belrenor.cloud.ux.common.ItemCallback;
import belrenor.cloud.ux.common.ItemViewHolder;

final class AccountGridViewBinder implements ItemCallback {
	
	/**
	 * Back-reference to the account manager fragment; AccountWatchClickListener reaches the
	 * fragment's accountAdapter through it.
	 */
	final AccountManagerFragment owner;

	AccountGridViewBinder(AccountManagerFragment owner) {
		this.owner=owner;
	}

	private static boolean isSameAccount(CloudInnerSmbUserEntity oldUser,
			CloudInnerSmbUserEntity newUser) {
		return oldUser.getName().equals(newUser.getName());
	}

	@Override
	public int getViewType() {
		return R.layout.cloud_accountmanager_grid_item;
	}

	@Override
	public void bindView(View view, ItemViewHolder viewHolder) {
		// The array order (name, size, button) is the index contract that bindItem and
		// onItemSelected rely on, so both assume bindView has already run on this holder.
		viewHolder.textViews = new TextView[3];
		viewHolder.textViews[0] = (TextView) view.findViewById(R.id.account_name);
		viewHolder.textViews[1] = (TextView) view.findViewById(R.id.account_cloud_disk_size);
		viewHolder.textViews[2] = (TextView) view.findViewById(R.id.account_cloud_disk_button);

	}

	@Override
	public void bindItem(View view, ItemViewHolder viewHolder,
			DataListAdapter adapter, int position) {
		viewHolder.textViews[0].setText(((CloudInnerSmbUserEntity) adapter.getItem(position)).getNickname());
		viewHolder.textViews[1].setText(((CloudInnerSmbUserEntity) adapter.getItem(position)).getFilesize());
	}

	@Override
	public void onItemSelected(ItemViewHolder viewHolder, int position) {
		// A fresh listener is attached on each selection and captures the position as it is now;
		// the account is looked up by that index only when the button is clicked.
		viewHolder.textViews[2].setOnClickListener(new AccountWatchClickListener(this,position));

	}

	@Override
	public boolean areItemsTheSame(Object oldItem, Object newItem) {
		// Both casts throw ClassCastException if the adapter holds any other type, and
		// isSameAccount throws if the old item's name is null.
		CloudInnerSmbUserEntity oldUser = (CloudInnerSmbUserEntity) oldItem;
		CloudInnerSmbUserEntity newUser = (CloudInnerSmbUserEntity) newItem;
		return isSameAccount(oldUser, newUser);
	}

}
