/*
 * A callback that receives the DrawTool the user picked.
 */
package belrenor.ux.student.shareboard;

public interface DrawToolListener {
    public void onDrawToolSelected(DrawTool tool);
    
}
