/*
 * Handles the follow-mode dialog. "local device" sends a follow strategy for this device's WLAN or
 * Ethernet MAC under the name "local", and "other" opens FollowDevicesFragment in the center frame
 * to pick another device. Every click, cancel included, then closes the dialog.
 */
package belrenor.cloud.ux.fragment;

import android.app.Dialog;
import android.view.View;

import belrenor.classroom.client.R;
import belrenor.cloud.http.entity.CloudStrategyModeEntity.StrategyType;
import belrenor.cloud.ux.common.ViewClickListener;
import belrenor.liba.NetworkUtils;

final class FollowDialogClickListener extends ViewClickListener
{
    final StrategySelectListener callback;
    final StrategyType type;
    private Dialog dialog;

    FollowDialogClickListener(StrategySelectListener callback, StrategyType type, Dialog dialog)
    {
        this.callback = callback;
        this.type = type;
        this.dialog = dialog;
    }

    @Override
    public void onViewClick(View view)
    {
        int id = view.getId();
        if (id == R.id.local_device)
        {
            // 跟随本机
            String mac = NetworkUtils.getMacAddress(NetworkUtils.findWlanOrEthernetInterface());
            callback.fragment.sendStrategy(type, mac, "local");
        }
        else if (id == R.id.other)
        {
            FollowDevicesFragment followFragment = FollowDevicesFragment.newInstance(new CloudErrorMessages(this));
            FragmentNavigator.addFragmentAllowingStateLoss(callback.fragment, R.id.layoutCenterFrame, followFragment, FollowDevicesFragment.TAG);
        }

        // Reached for every id, so cancel, which has no branch of its own, only dismisses the
        // dialog.
        dialog.dismiss();
    }
}
