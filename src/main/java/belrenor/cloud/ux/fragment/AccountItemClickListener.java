/*
 * Updates the picked state of a tapped account row, records which account the fragment treats as
 * current, and tells the fragment to refresh its selection-dependent UI.
 */
package belrenor.cloud.ux.fragment;

import android.view.View;
import android.widget.AdapterView;

import belrenor.cloud.http.entity.CloudInnerSmbUserEntity;

final class AccountItemClickListener implements AdapterView.OnItemClickListener {
	
	private AccountManagerFragment owner;

	AccountItemClickListener(AccountManagerFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		owner.accountAdapter.setPickSelected(position);
		// When exactly one account is selected after the update, that one becomes current even if
		// another row was tapped; with none or several selected, the tapped row is used.
		if (owner.accountAdapter.getSelectedList().size() == 1) {
			owner.selectedUser = owner.accountAdapter.getSelectedDatas().get(0);
		} else {
			owner.selectedUser = owner.accountAdapter.getItem(position);
		}
		owner.onSelectedItemsChanged();
	}

}
