/*
 * Holds one pen's state. By default it is a normal pen with color 0xFF000000, which is opaque
 * black in ARGB, width 1 and the pencil button selected.
 */
package belrenor.ux.student.shareboard;

import belrenor.classroom.client.R;

public final class PenSettings {
    public int widthIndex;
    public int color;
    public DrawTool drawType; 
    public int width;
    public int[] widths;
    public int selectedButtonId;
            
    public PenSettings() {
        drawType = DrawTool.DT_NORMALPEN;
        widths = new int[4];
        width = 1;
        color = 0xFF000000;
        selectedButtonId = R.id.sb_btn_pencil;       
        // Fills the widths array as 1 plus the index, giving {1, 2, 3, 4}; widthIndex stays 0,
        // which points at width 1.
        for (int i = 0; i < widths.length; ++i) {
            widths[i] = 1 + i;
        }
    }
}
