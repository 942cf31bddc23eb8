package belrenor.cloud.ux.fragment;

import belrenor.cloud.http.entity.CloudStrategyModeEntity.StrategyType;

/** State of the box that the login checks find and the control screen shows. */
final class ControlStatus implements java.io.Serializable {
    NetworkStatus networkStatus;
    DiskStatus diskStatus;
    boolean netOpen;
    boolean diskOpen;
    StrategyType type;
    String deviceName;
}
