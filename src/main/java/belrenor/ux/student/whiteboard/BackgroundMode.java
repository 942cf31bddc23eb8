/*
 * Names four background modes as constants only; no behavior is attached to them here.
 */
package belrenor.ux.student.whiteboard;

public enum BackgroundMode {
    BM_NONE,
    BM_CENTER,
    BM_TILE,
    BM_STRETCH;
}
