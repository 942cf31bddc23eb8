/*
 * Handles the three items of the more popup. Create-folder and rename share one name-input dialog,
 * and a mode flag on the fragment tells them apart. Clear-all opens a lazily built confirm dialog
 * whose confirmation runs in ClearAllConfirmCallback.
 */
package belrenor.cloud.ux.fragment;

import android.view.View;
import android.widget.TextView;

import belrenor.classroom.client.R;
import belrenor.cloud.ux.common.SelectDialog;
import belrenor.cloud.ux.common.ViewClickListener;

final class MoreMenuClickListener extends ViewClickListener {
    /**
     * Package-visible so ClearAllConfirmCallback can reach the fragment through this listener.
     */
    final StorageManagerFragment fragment;

    MoreMenuClickListener(StorageManagerFragment storageManagerFragment) {
        fragment = storageManagerFragment;
    }

    @Override
    public final void onViewClick(View v) {
        // The popup closes before any action, so the dialog that follows is not covered by it.
        fragment.moreMenu.dismiss();

        int id = v.getId();
        if (id == R.id.create_folder) {
            // The flag must be set before the shared dialog is shown: true means create a folder,
            // false means rename.
            fragment.isCreatingFolder = true;
            fragment.showNameInputDialog();
        }
        // 重命名
        else if (id == R.id.rename) {
            fragment.isCreatingFolder = false;
            fragment.showNameInputDialog();
        }
        // 清空
        else if (id == R.id.clear_all_files) {
            // Built once and reused. The OK button's colour and clear label are reapplied before
            // every show.
            if (fragment.clearAllDialog == null) {
                fragment.clearAllDialog = new SelectDialog(
                        fragment.activity, new ClearAllConfirmCallback(this));
            }
            TextView btnOK = fragment.clearAllDialog.getButton(1);
            btnOK.setTextColor(fragment.getResources().getColorStateList(
                    R.drawable.selector_red_color_icon_switch));
            btnOK.setText(fragment.getString(R.string.clear));
            fragment.clearAllDialog.show();
        }
    }
}
