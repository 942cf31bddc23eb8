package belrenor.ux.student.shareboard;

import belrenor.classroom.client.R;

public final class PenSettings {
    public int lineStyle;
    public int color;
    public DrawTool penType; 
    public int width;
    public int[] widthLevels;
    public int toolButtonId;
            
    /**
     * Defaults are the normal pen, opaque black and width 1.
     */
    public PenSettings() {
        penType = DrawTool.DT_NORMALPEN;
        widthLevels = new int[4];
        width = 1;
        color = 0xFF000000;
        toolButtonId = R.id.sb_btn_pencil;       
        // Width levels become 1, 2, 3, 4, so the starting width matches the first level.
        for (int i = 0; i < widthLevels.length; ++i) {
            widthLevels[i] = 1 + i;
        }
    }
}
