/*
 * Applies the sort picked from the account popup: the popup closes, the chosen key becomes the
 * sort type, and the shown account list is sorted in place and redrawn. Picking the current key
 * again flips the direction, while picking a new key starts ascending.
 */
package belrenor.cloud.ux.fragment;

import android.view.View;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.Collections;

import belrenor.classroom.client.R;
import belrenor.cloud.files.AccountSortKey;
import belrenor.cloud.ux.common.ViewClickListener;

final class SortMenuListener extends ViewClickListener {
    private AccountManagerFragment owner;
    private PopupWindow popupWindow;

    SortMenuListener(AccountManagerFragment acctMgmtFragment,
            PopupWindow popupWindow2) {
        owner = acctMgmtFragment;
        popupWindow = popupWindow2;
    }

    @Override
    public final void onViewClick(View v) {
        popupWindow.dismiss();
        int id = v.getId();
        if (id == R.id.sort_by_name) {
            // Example: with name ascending, tapping name gives name descending; tapping size next
            // gives size ascending.
            owner.sortHelper
                    .setAscending(owner.sortHelper.getSortType() == AccountSortKey.NICKNAME ? !owner.sortHelper
                            .isAscending() : true);
            owner.sortHelper.setSortType(AccountSortKey.NICKNAME);
        } else if (id == R.id.sort_by_size) {
            owner.sortHelper
                    .setAscending(owner.sortHelper.getSortType() == AccountSortKey.SIZE ? !owner.sortHelper
                            .isAscending() : true);
            owner.sortHelper.setSortType(AccountSortKey.SIZE);
        }
        // Any other clicked id keeps the current key and direction but still re-sorts the list.
        ArrayList accountList = (ArrayList) owner.accountAdapter
                .getDataShowList();
        // Descending order comes from sorting ascending and then reversing, so the comparator only
        // needs one direction.
        Collections.sort(accountList, owner.sortHelper.getComparator());
        if (!owner.sortHelper.isAscending()) {
            Collections.reverse(accountList);
        }
        owner.accountAdapter.notifyDataSetChanged();
    }
}
