package belrenor.cloud.ux.fragment;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import belrenor.classroom.client.R;
import belrenor.cloud.dialog.DialogActionCallback;
import belrenor.cloud.files.AccountSortKey;
import belrenor.cloud.http.CloudHttpClient;
import belrenor.cloud.http.entity.CloudInnerSmbUserEntity;
import belrenor.cloud.http.entity.CloudSmbUserListEntity;
import belrenor.cloud.ux.CloudActivity;
import belrenor.cloud.ux.common.CustomPopupWindow;
import belrenor.cloud.ux.common.DataListAdapter;
import belrenor.cloud.ux.common.FollowDialog;
import belrenor.cloud.ux.common.SelectDialog;
import belrenor.liba.BaseFragment;

/**
 * The disk's accounts: their disk use, sorted by name or size; a selected account's disk can be
 * opened, selected accounts deleted.
 */
public final class AccountManagerFragment extends BaseFragment {
    public static String TAG = "AccountManagerFragment";

    DataListAdapter<CloudInnerSmbUserEntity> accountAdapter;
    CloudInnerSmbUserEntity selectedUser;
    boolean allSelected;
    SelectDialog deleteDialog;
    final SortHelper sortHelper = new SortHelper();
    private GridView accountGrid;
    private View emptyView, exceptionView;
    private TextView deleteButton, sortButton;
    private PopupWindow sortMenu;

    /** Sort key and direction of the account list. */
    static final class SortHelper {
        private AccountSortKey sortType = AccountSortKey.NICKNAME;
        private boolean ascending = true;

        AccountSortKey getSortType() { return sortType; }
        void setSortType(AccountSortKey type) { sortType = type; }
        boolean isAscending() { return ascending; }
        void setAscending(boolean value) { ascending = value; }

        Comparator<CloudInnerSmbUserEntity> getComparator() {
            return sortType == AccountSortKey.SIZE ? (a, b) -> Long.compare(size(a), size(b))
                    : (a, b) -> String.valueOf(a.getNickname()).compareToIgnoreCase(String.valueOf(b.getNickname()));
        }

        private static long size(CloudInnerSmbUserEntity user) {
            try {
                return Long.parseLong(user.getFilesize().replaceAll("[^0-9]", ""));
            } catch (RuntimeException e) {
                return 0;
            }
        }
    }

    public static AccountManagerFragment newInstance() {
        return new AccountManagerFragment();
    }

    @SuppressLint("InflateParams")
    @Override
    public void initViews() {
        rootView = inflater.inflate(R.layout.cloud_accountmanager_fragment, null, false);
        accountGrid = (GridView) rootView.findViewById(R.id.devices_grid);
        emptyView = rootView.findViewById(R.id.empty_view);
        exceptionView = rootView.findViewById(R.id.exception_view);
        deleteButton = (TextView) rootView.findViewById(R.id.btnDelete);
        sortButton = (TextView) rootView.findViewById(R.id.btnSort);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void initData() {
        accountAdapter = new DataListAdapter<CloudInnerSmbUserEntity>(activity, new AccountGridViewBinder(this));
        accountGrid.setAdapter(accountAdapter);
        accountGrid.setOnItemClickListener(new AccountItemClickListener(this));
        accountGrid.setOnItemLongClickListener(new AccountItemLongClickListener(this));
        deleteButton.setOnClickListener(v -> {
            deleteDialog = new SelectDialog(activity, new DialogActionCallback() {
                @Override
                public String getMessage() {
                    return getString(R.string.confirm_delete_this_file);
                }

                @Override
                public void onConfirm() {
                    List<CloudInnerSmbUserEntity> users = accountAdapter.getSelectedDatas();
                    String[] names = new String[users.size()];
                    for (int i = 0; i < names.length; i++) {
                        names[i] = users.get(i).getName();
                    }
                    CloudActivity.getInstance().sendMessageDelayed(1, 300);
                    CloudHttpClient.getInstance().deleteSmbUsers(new DeleteUserCallback(AccountManagerFragment.this, users), names);
                }
            });
            deleteDialog.show();
        });
        sortButton.setOnClickListener(v -> {
            if (sortMenu == null) {
                sortMenu = new CustomPopupWindow(activity, R.layout.cloud_sort_by_type_size_time_popupwindow,
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                SortMenuListener listener = new SortMenuListener(this, sortMenu);
                sortMenu.getContentView().findViewById(R.id.sort_by_name).setOnClickListener(listener);
                sortMenu.getContentView().findViewById(R.id.sort_by_size).setOnClickListener(listener);
            }
            sortMenu.showAsDropDown(sortButton, -10, 0);
        });
        ((CloudActivity) activity).setBackVisibility(View.VISIBLE);
        ((CloudActivity) activity).setBackText(R.string.back);
        updateBottomBar();
    }

    @Override
    public void loadData() {
        CloudActivity.getInstance().sendMessageDelayed(1, 300);
        CloudHttpClient.getInstance().getSmbUserList(new AccountListCallback(this));
    }

    /** Shows the list again (a size changed). */
    void refreshList() {
        accountAdapter.notifyDataSetChanged();
    }

    /** The server's accounts, in the chosen order. */
    List<CloudInnerSmbUserEntity> toUserList(CloudSmbUserListEntity entity) {
        List<CloudInnerSmbUserEntity> list = new ArrayList<>(entity.getList());
        list.sort(sortHelper.getComparator());
        if (!sortHelper.isAscending()) {
            java.util.Collections.reverse(list);
        }
        return list;
    }

    /** Selects again the accounts that were selected before. */
    void restoreSelection(List<CloudInnerSmbUserEntity> selected, List<CloudInnerSmbUserEntity> list) {
        for (int i = 0; i < list.size(); i++) {
            for (CloudInnerSmbUserEntity old : selected) {
                if (old.getName().equals(list.get(i).getName())) {
                    accountAdapter.setSelected(i, true);
                }
            }
        }
    }

    void onSelectedItemsChanged() {
        allSelected = accountAdapter.getCount() != 0 && accountAdapter.getSelectedList().size() == accountAdapter.getCount();
        updateBottomBar();
    }

    void onUserActionChanged() {
        updateBottomBar();
    }

    void updateBottomBar() {
        deleteButton.setEnabled(!accountAdapter.getSelectedList().isEmpty());
    }

    /** Empty or error view when there is no account to show. */
    void onDataLoadedDismiss(boolean isError) {
        updateViewVisibility(isError);
    }

    void updateViewVisibility(boolean isError) {
        boolean empty = accountAdapter.isEmpty();
        accountGrid.setVisibility(empty ? View.GONE : View.VISIBLE);
        emptyView.setVisibility(empty && !isError ? View.VISIBLE : View.GONE);
        exceptionView.setVisibility(empty && isError ? View.VISIBLE : View.GONE);
    }

    void showErrorDialog(String title, String message, boolean autoDismiss) {
        FollowDialog dialog = new FollowDialog(activity, R.style.customDialog, R.layout.cloud_remind_dialog);
        dialog.show();
        ((TextView) dialog.findViewById(R.id.title)).setText(title);
        ((TextView) dialog.findViewById(R.id.mark)).setText(message);
    }
}
