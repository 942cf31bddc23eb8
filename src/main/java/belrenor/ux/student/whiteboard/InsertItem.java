package belrenor.ux.student.whiteboard;

/**
 * Items of the insert menu.
 */
public enum InsertItem {
    /**
     * Insert a text box.
     */
    Insert_Text,

    /**
     * Insert an image.
     */
    Insert_Image,

    /**
     * Insert a background picture.
     */
    Insert_BkImage,

    /**
     * Insert a background color.
     */
    Insert_BkColor
}
