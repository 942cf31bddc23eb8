/*
 * Mutable bundle of public pen fields that callers read and write directly; the constructor sets
 * the draw type to DT_NORMALPEN and fills penSizes.
 */
package belrenor.ux.student.whiteboard;

@SuppressWarnings({"WeakerAccess", "unused"})
public final class PenSettings {
    public PenSettings() {
        this.drawType = DrawToolType.DT_NORMALPEN;
        this.penSizes = new int[4];

        // penSizes ends up as {1, 2, 3, 4}, because index i holds i + 1.
        for (int i = 0; i < this.penSizes.length; ++i) {
            this.penSizes[i] = i + 1;
        }
    }

    public DrawToolType drawType = DrawToolType.DT_NORMALPEN;
    // Null until the constructor assigns it, since it has no initializer.
    public int[] penSizes;
    public CanvasShowMode showMode = CanvasShowMode.SHOW_CODRAW_CANVAS;

    public int left;
    public int top;

    public String label = null;
    public int penWidth = 4;
    public int penColor = 0xFFFF0000;
}
