/*
 * A view tag carrying a background cell's color value, which BkgndTouchListener reads through
 * getTag.
 */
package belrenor.ux.student.shareboard;

final class ColorButtonTag {
    public int colorValue;
    private ChangeBkGndSelector selector;
    
    ColorButtonTag(ChangeBkGndSelector slotHub) {
    }
}
