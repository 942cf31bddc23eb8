/*
 * A long press makes sure the row is picked, makes it the current account, clears the fragment's
 * select-all flag and notifies both the selection and the action handlers. Returning true consumes
 * the event, so no ordinary item click follows.
 */
package belrenor.cloud.ux.fragment;

import android.view.View;
import android.widget.AdapterView;

import belrenor.cloud.http.entity.CloudInnerSmbUserEntity;

final class AccountItemLongClickListener implements AdapterView.OnItemLongClickListener {
	
	private AccountManagerFragment owner;

	AccountItemLongClickListener(AccountManagerFragment owner) {
		this.owner = owner;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// The guard skips setPickSelected for a position already in the selected list, so a long
		// press never calls it on a row that is already picked.
		if (!owner.accountAdapter.getSelectedList().contains(position)) {
			owner.accountAdapter.setPickSelected(position);
		}
		owner.selectedUser = owner.accountAdapter.getItem(position);
		owner.onSelectedItemsChanged();
		owner.allSelected = false;
		owner.onUserActionChanged();
		return true;
	}

}
