/*
 * Keeps the undo and redo history of drawing actions for a PaintView and repaints that view's
 * cache canvas from it. New actions go on the undo stack and empty the redo stack; undo and redo
 * move the newest action between the stacks, clear the view's bitmap and replay every remembered
 * action in order. When the undo stack is capped, its oldest actions move to a trimmed list that
 * is still replayed but can no longer be undone.
 */
package belrenor.ux.student.groupchat;

import android.graphics.Canvas;

import java.util.ArrayList;
import java.util.Iterator;

import belrenor.ux.student.groupchat.paint.DrawAction;

public class PaintHistory {

    private PaintView ownerView;
    /**
     * Zero, the default, means addStroke never trims the undo stack.
     */
    private int maxSteps = 0;
    private PaintView paintView = null;
    private ArrayList<DrawAction> undoStack;
    private ArrayList<DrawAction> redoStack;
    // Actions dropped from the undo stack once it exceeds maxSteps; still replayed on redraw
    private ArrayList<DrawAction> trimmed;

    public PaintHistory() {}

    /**
     * Undo and redo repaint through paintView and do nothing while it is null.
     */
    public PaintHistory(PaintView view, PaintView paintView, int max_history_steps) {
        this.undoStack = new ArrayList<>();
        this.redoStack = new ArrayList<>();
        // trimmed shrinks only in clear, so it grows each time the cap pushes an action out.
        this.trimmed = new ArrayList<>();
        this.paintView = paintView;
        this.maxSteps = max_history_steps;
    }

    private static int colorFromName(String name) {
        if (name.equals("White")) {
            return -1;
        }if (name.equals("Black")) {
            return -16777216;
        }
        if (name.equals("Red")) {
            return -65536;
        }
        if (name.equals("Green")) {
            return -16711936;
        }
        if (name.equals("Yellow")) {
            return -256;
        }
        if (name.equals("Pink")) {
            return -16181;
        }
        if (name.equals("Gold")) {
            return -10496;
        }
        if (name.equals("Purple")) {
            return -8388480;
        }
        if (name.equals("Sky blue")) {
            return -7876885;
        }
        if (name.equals("Spring green")) {
            return -16711809;
        }
        if (name.equals("Violet")) {
            return -1146130;
        }
        if (name.equals("Blue")) {
            return -16776961;
        }
        if (name.equals("Emerald")) {
            return -12525360;
        }
        if (name.equals("Magenta")) {
            return -65281;
        }
        if (name.equals("Cyan")) {
            return -16711681;
        }
        if (name.equals("Dk gray")) {
            return -12303292;
        }
        if (name.equals("Gray")) {
            return -7829368;
        }
        if (name.equals("Lt gray")) {
            return -3355444;
        }
        return 0;
    }

    private static String nameFromColor(int color) {
        String str = null;
        switch (color) {
            case -16777216:
                str = "Black";
                break;
            case -16776961:
                str = "Blue";
                break;
            case -16711936:
                str = "Green";
                break;
            case -16711809:
                str = "Spring green";
                break;
            case -16711681:
                str = "Cyan";
                break;
            case -12525360:
                str = "Emerald";
                break;
            case -12303292:
                str = "Dk gray";
                break;
            case -8388480:
                str = "Purple";
                break;
            case -7876885:
                str = "Sky blue";
                break;
            case -7829368:
                str = "Gray";
                break;
            case -3355444:
                str = "Lt gray";
                break;
            case -1146130:
                str = "Violet";
                break;
            case -65536:
                str = "Red";
                break;
            case -65281:
                str = "Magenta";
                break;
            case -16181:
                str = "Pink";
                break;
            case -10496:
                str = "Gold";
                break;
            case -256:
                str = "Yellow";
                break;
            case -1:
                str = "White";
        }
        return str;
    }

    public final void setMaxSteps(int steps)
    {
        int i = 0;
        // Lowering the cap moves the oldest excess actions into trimmed, oldest first, so replay
        // order is kept: with 7 actions and a cap of 5, the first two move. A cap of 0 moves all
        // of them, whereas addStroke treats 0 as no limit.
        maxSteps = steps;
        int excess;
        if (undoStack.size() > maxSteps) {
            excess = undoStack.size() - maxSteps;
        } else {
            excess = 0;
        }
        while (i < excess)
        {
            DrawAction oldest = undoStack.get(0);
            trimmed.add(oldest);
            undoStack.remove(0);
            i++;
        }
    }
    public final void addStroke(DrawAction action) {
        if (action == null) {
            return;
        }
        // At the cap the oldest action moves to trimmed before the new one is added: with a cap of
        // 3 and [a, b, c], adding d gives trimmed [a] and undo [b, c, d].
        if ((undoStack.size() == maxSteps) && (maxSteps > 0)) {
            DrawAction oldest = undoStack.get(0);
            trimmed.add(oldest);
            undoStack.remove(0);
        }
        undoStack.add(action);
        // A new action starts a new branch, so actions undone before it can no longer be redone.
        redoStack.clear();
    }

    public final boolean isEmpty()
    {
        return undoStack.isEmpty();
    }

    /**
     * Only the lists are emptied; the view's bitmap is left as it is.
     */
    public final void clear() {
        redoStack.clear();
        undoStack.clear();
        trimmed.clear();
    }

    public final void undo() {
        if ((canUndo()) && (paintView != null))
        {
            DrawAction last = undoStack.get(undoStack.size() - 1);
            redoStack.add(last);
            undoStack.remove(undoStack.size() - 1);
            // The picture is rebuilt on a cleared bitmap: trimmed actions first, then the undo
            // stack, oldest to newest. Order matters because eraser strokes replace the pixels
            // drawn before them.
            paintView.resetBitmap();
            Canvas canvas = paintView.cacheCanvas;
            Iterator iterator = trimmed.iterator();
            while (iterator.hasNext())
            {
                ((DrawAction)iterator.next()).draw(canvas);
            }
            iterator = undoStack.iterator();
            while (iterator.hasNext())
            {
                ((DrawAction)iterator.next()).draw(canvas);
            }
            paintView.invalidate();
        }
    }

    public final void redo() {
        if ((canRedo()) && (paintView != null))
        {
            // The most recently undone action goes back on top of the undo stack, then the canvas
            // is rebuilt the same way as in undo.
            DrawAction last = redoStack.get(redoStack.size() - 1);
            undoStack.add(last);
            redoStack.remove(redoStack.size() - 1);
            paintView.resetBitmap();
            Canvas canvas = paintView.cacheCanvas;
            Iterator iterator = trimmed.iterator();
            while (iterator.hasNext())
            {
                ((DrawAction)iterator.next()).draw(canvas);
            }
            iterator = undoStack.iterator();
            while (iterator.hasNext())
            {
                ((DrawAction)iterator.next()).draw(canvas);
            }
            paintView.invalidate();
        }
    }

    public final boolean canUndo()
    {
        return undoStack.size() > 0;
    }

    public final boolean canRedo() {
        return redoStack.size() > 0;
    }
}
