package belrenor.permission;

/**
 * The permission scheme of the device: QK360 devices grant through AppOps, all others through
 * runtime permissions.
 */
public enum PermissionStatus {
    NORMAL,
    QK360
}
