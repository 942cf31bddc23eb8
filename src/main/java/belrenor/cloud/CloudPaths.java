package belrenor.cloud;

/** SMB paths of the box's disk and the AP mode names. */
public final class CloudPaths {
    public static String basePath = "";
    public static String userPath = "";
    /** AP mode names: routed, bridged. */
    public static final String[] MODE_NAMES = {"route", "bridge"};
}
