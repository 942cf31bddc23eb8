/*
 * Sends a follow strategy again for the last followed device, using the MAC and name captured when
 * the dialog was built, then closes the dialog; the stored values are not read again at click
 * time.
 */
package belrenor.cloud.ux.fragment;

import android.app.Dialog;
import android.view.View;

import belrenor.cloud.http.entity.CloudStrategyModeEntity.StrategyType;
import belrenor.cloud.ux.common.ViewClickListener;

final class LastestFollowClickListener extends ViewClickListener
{
    private StrategySelectListener callback;
    private StrategyType type;
    private String mac;
    private String name;
    private Dialog dialog;

    LastestFollowClickListener(StrategySelectListener callback, StrategyType type, String mac, String name, Dialog dialog)
    {
        this.callback = callback;
        this.type = type;
        this.mac = mac;
        this.name = name;
        this.dialog = dialog;
    }

    @Override
    public void onViewClick(View view)
    {
        callback.fragment.sendStrategy(type, mac, name);
        dialog.dismiss();
    }
}
