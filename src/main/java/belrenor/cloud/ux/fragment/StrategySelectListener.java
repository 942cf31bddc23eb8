/*
 * Receives strategy choices through the StrategySelectCallback that ControlFragment.initViews
 * gives to NetworkAnimator, and passes them on to ControlFragment.sendStrategy. Every type except
 * follow is sent at once, with no MAC or name. Follow opens a dialog offering this device, another
 * device, cancel and, when one is remembered, the last followed device. Clicks in that dialog are
 * handled by FollowDialogClickListener and LastestFollowClickListener.
 */
package belrenor.cloud.ux.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import belrenor.classroom.client.R;
import belrenor.cloud.animation.StrategySelectCallback;
import belrenor.cloud.http.entity.CloudStrategyModeEntity.StrategyType;
import belrenor.cloud.ux.common.FollowDialog;

/// 策略选择回调结果
final class StrategySelectListener implements StrategySelectCallback
{
    final ControlFragment fragment;

    StrategySelectListener(ControlFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onStrategySelected(StrategyType type)
    {
        if (type == StrategyType.StrategyTypeFollow)
        {
            // 跟随选择
            final Dialog mFollowDialog = new FollowDialog(fragment.activity, R.style.customDialog, R.layout.cloud_follow_dialog);
            mFollowDialog.show();
            TextView localDeviceText = (TextView) mFollowDialog.findViewById(R.id.local_device);
            TextView otherText = (TextView) mFollowDialog.findViewById(R.id.other);
            TextView cancelText = (TextView) mFollowDialog.findViewById(R.id.cancel);
            TextView lastestFollowText = (TextView) mFollowDialog.findViewById(R.id.lastest_follow);
            View lastestLine = mFollowDialog.findViewById(R.id.lastest_line);

            // 获取上次跟随的设备
            SharedPreferences msgInfo = fragment.activity.getSharedPreferences("mac", Context.MODE_PRIVATE);
            // Read from the "mac" preferences file; an empty MAC means no previous device, so the
            // last-follow entry is not made visible and gets no listener.
            String mac = msgInfo.getString("mac", "");
            String lastestName = msgInfo.getString("name", "");
            if (!mac.isEmpty())
            {
                lastestFollowText.setVisibility(View.VISIBLE);
                lastestFollowText.setText(String.format(fragment.activity.getString(R.string.lastest_follow), lastestName));

                // 跟随上次的设备
                lastestFollowText.setOnClickListener(new LastestFollowClickListener(this, type, mac, lastestName, mFollowDialog));
            }

            // 如果已经是本机则隐藏最近跟随
            if (lastestName != null && lastestName.equals("local"))
            {
                // A remembered "local" hides the entry and its divider even when a MAC is stored.
                lastestFollowText.setVisibility(View.GONE);
                lastestLine.setVisibility(View.GONE);
            }

            // One listener instance serves all three options and tells them apart by view id.
            FollowDialogClickListener followDialogClickListener = new FollowDialogClickListener(this, type, mFollowDialog);

            localDeviceText.setOnClickListener(followDialogClickListener);
            otherText.setOnClickListener(followDialogClickListener);
            cancelText.setOnClickListener(followDialogClickListener);
        }
        else
        {
            fragment.sendStrategy(type, null, null);
        }

    }
}// class
