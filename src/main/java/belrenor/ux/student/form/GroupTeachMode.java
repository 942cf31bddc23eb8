/*
 * Group-teach modes. GroupTeachItemData assigns only SILENT and the modes chosen from function
 * bits.
 */
package belrenor.ux.student.form;

public enum GroupTeachMode {
    BG_ONLINE,
    BG_OUTLINE,
    SCREENBRODCAST,
    STUDENTDEMO,
    MOVIE,
    LIVE,
    MONITOR,
    FILECAST,
    VOICEBRODCAST,
    VOICETALK,
    SILENT,
    UNSILENT,
    STOP,
    FILERECV;
}
