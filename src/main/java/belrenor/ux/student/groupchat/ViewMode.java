/*
 * Chooses which bottom view is shown: the tablet or emotion view.
 */
package belrenor.ux.student.groupchat;

enum ViewMode
{

    TABLET_VIEW_SHOW(0),
    EMOTION_VIEW_SHOW(1);
    
    private int code;
    
    private ViewMode(int code)
    {
    }
    
}
