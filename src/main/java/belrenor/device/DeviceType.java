package belrenor.device;

public enum DeviceType {
    NORMAL,
    QK360
}
