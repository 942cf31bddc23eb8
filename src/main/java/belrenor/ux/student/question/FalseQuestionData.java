/*
 * Tracks the answer to a true-or-false question, where chosenIndex holds the tapped choice or -1
 * for none. hitTest toggles it from choice regions and onTouch marks the pressed choice in
 * selectedIndex. Both use the hit region's position in regions as the choice index. getAnswerState
 * reduces the choice to 0, 1 or 2 for unanswered, and getScore compares that state with
 * spareIndex.
 */
package belrenor.ux.student.question;

import android.graphics.PointF;

public final class FalseQuestionData extends ImageResourceItem {
    public String[] options;
    public int chosenIndex;

    public FalseQuestionData() {
        this.chosenIndex=-1;
    }

    public final int getAnswerState() {
        if (this.isSelected(0)) {
            return 0;
        }
        if (this.isSelected(1)) {
            return 1;
        }
        // Any chosenIndex other than 0 or 1, including -1, reports 2.
        return 2;// 没答
    }

    public final boolean isSelected(int index) {
        return index==this.chosenIndex;
    }

    @Override
    public final boolean hitTest(PointF pos) {
        int i=0;
        for (HitRegion region : this.regions) {
            if (!region.bounds.contains(pos.x,pos.y)) {
                ++i;
                continue;
            }

            CellKind type=(CellKind) region.kind;
            switch (type) {
                case Image:
                    bitmapTypeMap.a(new Object[]{this.image});
                    break;
                case Choice:
                    // Tapping the current choice again clears it back to -1.
                    if (this.chosenIndex==i) {
                        this.chosenIndex=-1;
                    } else {
                        this.chosenIndex=i;
                    }

                    typeMap.a(new Object[]{pressedIndex,null});
                    break;
                default:
                    break;
            }

            return true;
        }
        return false;
    }

    public final void setSelectedIndex(int index) {
        this.chosenIndex=index;
    }

    @Override
    public final void onTouch(PointF pos) {
        int i=0;
        for (HitRegion region : this.regions) {
            if (!region.bounds.contains(pos.x,pos.y)) {
                ++i;
                continue;
            }

            CellKind type=(CellKind) region.kind;
            switch (type) {
                case Choice:
                    this.selectedIndex=i;
                    break;
                default:
                    break;
            }

            return;
        }
    }

    @Override
    public final QuestionType getKind() {
        return QuestionType.FalseQuestion;
    }

    public final short getScore() {
        // Returns spareOffset when the state equals spareIndex, else 0; an unanswered question
        // matches only when spareIndex is 2.
        return (this.getAnswerState()==this.spareIndex)?(this.spareOffset):(0);
    }
}
