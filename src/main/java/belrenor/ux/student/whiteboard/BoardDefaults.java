/*
 * Holds the board's numeric and boolean defaults as private static fields that this class itself
 * never reads, computes or changes.
 */
package belrenor.ux.student.whiteboard;

public final class BoardDefaults {
    private static int maxPenWidth = 15;
    private static int timerIntervalMs = 60;

    private static int minPenWidth = 10;
    private static int canvasWidth = 1280;
    private static int canvasHeight = 700;
    private static int toolbarWidth = 45;
    private static int eraseStep = 5;
    private static int thumbnailSize = 100;
    private static boolean autoSaveEnabled = true;

    private static int handleSize = 40;
    private static int handleGap = 40;

    private static int minWidth = 160;
    private static int minHeight = 160;

    private static int fontSize = 12;

    private static int textureSize = 1024;
    /**
     * 1024 * 1024 * 2 evaluates to 2,097,152.
     */
    private static int maxImageBytes = 1024 * 1024 * 2;
}
