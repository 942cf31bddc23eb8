/*
 * Four pane states; the listeners treat opened and opening as open.
 */
package belrenor.ux.student.groupchat;

public enum PaneState
{
    PANE_OPENED(0),
    PANE_OPENING(1),
    PANE_CLOSEED(2),
    PANE_CLOSEING(3);
    
    private int code;
    
    PaneState(int code)
    {
    }
}
