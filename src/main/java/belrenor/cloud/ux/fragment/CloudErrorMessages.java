package belrenor.cloud.ux.fragment;

import belrenor.classroom.client.R;
import belrenor.cloud.http.entity.CloudInnerEquipInfoEntity;
import belrenor.cloud.http.entity.CloudStrategyModeEntity.StrategyType;
import belrenor.cloud.ux.CloudActivity;

/**
 * The text shown for a box error code; an instance takes the device picked to follow and sends
 * the follow strategy for it.
 */
public final class CloudErrorMessages {
    private final FollowDialogClickListener owner;

    CloudErrorMessages(FollowDialogClickListener owner) {
        this.owner = owner;
    }

    public static String getErrorMessage(int errorcode) {
        CloudActivity activity = CloudActivity.getInstance();
        String text = activity == null ? "error" : activity.getString(R.string.operator_failed);
        return text + " (" + errorcode + ")";
    }

    void onDeviceSelected(CloudInnerEquipInfoEntity device) {
        owner.callback.fragment.sendStrategy(StrategyType.StrategyTypeFollow, device.getMac_address(), device.getName());
    }
}
