package belrenor.cloud.animation;

import android.app.Activity;
import android.view.View;
import android.widget.ProgressBar;

import belrenor.classroom.client.R;
import belrenor.cloud.http.entity.CloudStrategyModeEntity.StrategyType;

/** The control screen's strategy buttons (the current one marked) and disk usage bar. */
public class NetworkAnimator {
    private static final int[] BUTTONS = {R.id.strategy_nofilter, R.id.strategy_follow, R.id.strategy_blacklist, R.id.strategy_whitelist};
    private final View[] buttons = new View[BUTTONS.length];
    private final ProgressBar diskUsage;

    public NetworkAnimator(Activity activity, View rootView, StrategySelectCallback callback) {
        for (int i = 0; i < BUTTONS.length; i++) {
            final StrategyType type = StrategyType.values()[i];
            buttons[i] = rootView.findViewById(BUTTONS[i]);
            buttons[i].setOnClickListener(v -> callback.onStrategySelected(type));
        }
        diskUsage = (ProgressBar) rootView.findViewById(R.id.disk_usage);
    }

    public void showStrategy(StrategyType type) {
        updateStatus(type);
    }

    public void updateStatus(StrategyType type) {
        for (int i = 0; i < buttons.length; i++) {
            buttons[i].setSelected(type != null && type.ordinal() == i);
        }
    }

    public void showDiskUsage(float used, float total, boolean connected) {
        diskUsage.setProgress(total > 0 ? (int) (used * 100 / total) : 0);
        diskUsage.setEnabled(connected);
    }
}
