/*
 * Holds fixed share board sizes such as padding, item and row heights, board dimensions, cell and
 * popup sizes, font size, maximum canvas width and maximum file size. It also holds a shadow flag.
 * Every field is private and static, and the class declares no methods.
 */
package belrenor.ux.student.shareboard;

public final class ShareboardConstants {
    private static int boardPadding = 15;
    private static int itemHeight = 60;
    private static int itemSpacing = 10;
    private static int boardWidth = 1280;
    private static int boardHeight = 700;
    private static int rowHeight = 45;
    private static int borderWidth = 5;
    private static int thumbnailSize = 100;
    private static boolean enableShadow = true;
    private static int cellWidth = 40;
    private static int cellHeight = 40;
    private static int popupWidth = 160;
    private static int popupHeight = 160;
    private static int fontSize = 12;
    private static int maxCanvasWidth = 1024;
    /**
     * 2097152 equals 2 × 1024 × 1024.
     */
    private static int maxFileSize = 2097152;    
}
