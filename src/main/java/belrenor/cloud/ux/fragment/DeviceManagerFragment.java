package belrenor.cloud.ux.fragment;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import belrenor.classroom.client.R;
import belrenor.cloud.files.ContentMode;
import belrenor.cloud.files.DisplayUtils;
import belrenor.cloud.http.CloudHttpClient;
import belrenor.cloud.http.entity.CloudEquipListEntity;
import belrenor.cloud.http.entity.CloudInnerEquipInfoEntity;
import belrenor.cloud.ux.CloudActivity;
import belrenor.cloud.ux.common.DataListAdapter;
import belrenor.cloud.ux.common.FollowDialog;
import belrenor.cloud.ux.common.SelectDialog;
import belrenor.liba.BaseFragment;

/**
 * The box's devices in three tabs (connected, unrestricted, blocked): put selected devices into or
 * out of the unrestricted and blocked lists, and lock or unlock new devices.
 */
public final class DeviceManagerFragment extends BaseFragment {
    DataListAdapter<CloudInnerEquipInfoEntity> deviceAdapter;
    final ArrayList<CloudInnerEquipInfoEntity> connectedList = new ArrayList<>();
    final ArrayList<CloudInnerEquipInfoEntity> unrestrictedList = new ArrayList<>();
    final ArrayList<CloudInnerEquipInfoEntity> keepoutList = new ArrayList<>();
    DeviceListType listType = DeviceListType.Connected;
    OperationType operationType;
    View connectedButton, unrestrictedButton, keepoutButton;
    private TextView allSelectButton;
    private View addUnrestrictedButton, addKeepoutButton, removeUnrestrictedButton, removeKeepoutButton;
    TextView lockText;
    ImageView lockImage;
    private GridView devicesGrid;
    boolean locked;
    boolean networkError;
    SelectDialog lockDialog;
    SelectDialog operationDialog;
    private ContentMode contentMode = ContentMode.Normal;

    public static DeviceManagerFragment newInstance() {
        return new DeviceManagerFragment();
    }

    @SuppressLint("InflateParams")
    @Override
    public void initViews() {
        rootView = inflater.inflate(R.layout.cloud_devicesmanager_fragment, null, false);
        connectedButton = rootView.findViewById(R.id.connected_button);
        unrestrictedButton = rootView.findViewById(R.id.unrestricted_button);
        keepoutButton = rootView.findViewById(R.id.keepout_button);
        allSelectButton = (TextView) rootView.findViewById(R.id.all_select_button);
        addUnrestrictedButton = rootView.findViewById(R.id.add_unrestricted_button);
        addKeepoutButton = rootView.findViewById(R.id.add_keepout_connect_button);
        removeUnrestrictedButton = rootView.findViewById(R.id.remove_unrestricted_button);
        removeKeepoutButton = rootView.findViewById(R.id.remove_keepout_button);
        lockText = (TextView) rootView.findViewById(R.id.lock_text);
        lockImage = (ImageView) rootView.findViewById(R.id.lock_button);
        devicesGrid = (GridView) rootView.findViewById(R.id.devices_grid);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void initData() {
        deviceAdapter = new DataListAdapter<CloudInnerEquipInfoEntity>(activity, new DeviceGridViewBinder(this));
        devicesGrid.setAdapter(deviceAdapter);
        devicesGrid.setOnItemClickListener(new DeviceItemClickListener(this));
        View.OnClickListener tabs = new TabClickListener(this);
        connectedButton.setOnClickListener(tabs);
        unrestrictedButton.setOnClickListener(tabs);
        keepoutButton.setOnClickListener(tabs);
        allSelectButton.setOnClickListener(tabs);
        View.OnClickListener buttons = new DeviceButtonClickListener(this);
        lockImage.setOnClickListener(buttons);
        addUnrestrictedButton.setOnClickListener(buttons);
        addKeepoutButton.setOnClickListener(buttons);
        removeUnrestrictedButton.setOnClickListener(buttons);
        removeKeepoutButton.setOnClickListener(buttons);
        ((CloudActivity) activity).setBackVisibility(View.VISIBLE);
        ((CloudActivity) activity).setBackText(R.string.back);
        selectTab(R.id.connected_button);
        setOperationEnabled(false);
    }

    @Override
    public void loadData() {
        refreshList();
        CloudHttpClient.getInstance().getEquipLockState(new LockStateCallback(this));
    }

    /** Loads the devices again. */
    void refreshList() {
        CloudActivity.getInstance().sendMessageDelayed(1, 300);
        CloudHttpClient.getInstance().requestEquipList(new DeviceListCallback(this));
    }

    /** Sorts the server's devices into the three lists; returns the devices selected before. */
    List<CloudInnerEquipInfoEntity> getResultList(CloudEquipListEntity entity) {
        List<CloudInnerEquipInfoEntity> selected = deviceAdapter.getSelectedDatas();
        connectedList.clear();
        unrestrictedList.clear();
        keepoutList.clear();
        for (CloudInnerEquipInfoEntity device : entity.getList()) {
            if ("Y".equals(device.getIs_forbidden())) {
                keepoutList.add(device);
            } else if ("Y".equals(device.getIs_no_limit())) {
                unrestrictedList.add(device);
            } else if ("Y".equals(device.getIs_online())) {
                connectedList.add(device);
            }
        }
        return selected;
    }

    void clearCacheData() {
        deviceAdapter.clearSelection();
    }

    /** Selects again the devices of list that were selected before. */
    void updateSelection(List<CloudInnerEquipInfoEntity> selected, List<CloudInnerEquipInfoEntity> list) {
        for (int i = 0; i < list.size(); i++) {
            for (CloudInnerEquipInfoEntity old : selected) {
                if (old.getMac_address().equals(list.get(i).getMac_address())) {
                    deviceAdapter.setSelected(i, true);
                }
            }
        }
        setOperationEnabled(!deviceAdapter.getSelectedList().isEmpty());
    }

    void selectTab(int id) {
        connectedButton.setSelected(id == R.id.connected_button);
        unrestrictedButton.setSelected(id == R.id.unrestricted_button);
        keepoutButton.setSelected(id == R.id.keepout_button);
    }

    void setContentMode(ContentMode mode) {
        contentMode = mode;
        Drawable drawable = getResources().getDrawable(mode == ContentMode.AllSelect
                ? R.drawable.cloud_button_all_select_rect_checked_background : R.drawable.cloud_button_all_select_rect_background);
        drawable.setBounds(0, 0, DisplayUtils.dpToPx(activity, 31.5f), DisplayUtils.dpToPx(activity, 31.5f));
        allSelectButton.setCompoundDrawables(drawable, null, null, null);
    }

    /** Shows the buttons of the current tab; an error hides the grid. */
    void updateTabs(boolean isError) {
        devicesGrid.setVisibility(isError ? View.GONE : View.VISIBLE);
        addUnrestrictedButton.setVisibility(listType == DeviceListType.Connected ? View.VISIBLE : View.GONE);
        addKeepoutButton.setVisibility(listType == DeviceListType.Connected ? View.VISIBLE : View.GONE);
        removeUnrestrictedButton.setVisibility(listType == DeviceListType.Unrestricted ? View.VISIBLE : View.GONE);
        removeKeepoutButton.setVisibility(listType == DeviceListType.Keepout ? View.VISIBLE : View.GONE);
    }

    void setOperationEnabled(boolean enabled) {
        addUnrestrictedButton.setEnabled(enabled);
        addKeepoutButton.setEnabled(enabled);
        removeUnrestrictedButton.setEnabled(enabled);
        removeKeepoutButton.setEnabled(enabled);
    }

    void selectAll() {
        if (contentMode == ContentMode.AllSelect) {
            deviceAdapter.clearSelection();
            setContentMode(ContentMode.Normal);
        } else {
            for (int i = 0; i < deviceAdapter.getCount(); i++) {
                deviceAdapter.setSelected(i, true);
            }
            setContentMode(ContentMode.AllSelect);
        }
        deviceAdapter.notifyDataSetChanged();
        setOperationEnabled(!deviceAdapter.getSelectedList().isEmpty());
    }

    void showOperationDialog() {
        operationDialog = new SelectDialog(activity, new OperationDialogCallback(this));
        operationDialog.show();
    }

    void showOperationFailedDialog(String title, String message) {
        FollowDialog dialog = new FollowDialog(activity, R.style.customDialog, R.layout.cloud_remind_dialog);
        dialog.show();
        ((TextView) dialog.findViewById(R.id.title)).setText(title);
        ((TextView) dialog.findViewById(R.id.mark)).setText(message);
    }

    private String[] selectedMacs() {
        List<CloudInnerEquipInfoEntity> selected = deviceAdapter.getSelectedDatas();
        String[] macs = new String[selected.size()];
        for (int i = 0; i < macs.length; i++) {
            macs[i] = selected.get(i).getMac_address();
        }
        return macs;
    }

    /** Puts the selected devices into the unrestricted or the blocked list. */
    void addReq2GetNetData(int buttonId) {
        CloudActivity.getInstance().sendMessageDelayed(1, 300);
        if (buttonId == R.id.add_unrestricted_button) {
            CloudHttpClient.getInstance().setEquipList(new AddUnrestrictedCallback(this), selectedMacs(), true, true);
        } else {
            CloudHttpClient.getInstance().setEquipList(new AddKeepoutCallback(this), selectedMacs(), false, true);
        }
    }

    /** Takes the selected devices out of the unrestricted or the blocked list. */
    void changeModel(int buttonId) {
        CloudActivity.getInstance().sendMessageDelayed(1, 300);
        if (buttonId == R.id.remove_unrestricted_button) {
            CloudHttpClient.getInstance().setEquipList(new RemoveUnrestrictedCallback(this), selectedMacs(), true, false);
        } else {
            CloudHttpClient.getInstance().setEquipList(new RemoveForbiddenCallback(this), selectedMacs(), false, false);
        }
    }

    void try2SetLock() {
        CloudActivity.getInstance().sendMessageDelayed(1, 300);
        CloudHttpClient.getInstance().setEquipLock(new SetUnlockCallback(this), !locked);
    }
}
