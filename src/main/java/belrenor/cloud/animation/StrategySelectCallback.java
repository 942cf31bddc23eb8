package belrenor.cloud.animation;

import belrenor.cloud.http.entity.CloudStrategyModeEntity.StrategyType;

/** Told which strategy the teacher picked on the control screen. */
public interface StrategySelectCallback {
    void onStrategySelected(StrategyType type);
}
