package belrenor.cloud.files;

/** Whether the cloud screen was started from the classroom program (files are then shared through its FileProvider). */
public final class AppFlags {
    public static boolean fromClass;
}
