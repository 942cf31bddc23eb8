package belrenor.ux.student.whiteboard;

/**
 * Items of the "more" menu.
 */
public enum MoreItem {
    /**
     * Ordinals serve as the menu item values, so the order here sets them.
     */
    More_Camera,

    More_Move,

    More_Select,

    More_Fill,

    More_Clear,

    More_Reset
}
