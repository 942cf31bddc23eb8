/*
 * Tracks a multiple-choice question whose answer is a set of chosen option indices, toggled by
 * taps. hitTest and onTouch scan the inherited regions in order and treat a region's position in
 * that array as its option index. selectedMask folds the chosen indices into a bit mask, and
 * getScore compares that mask with the expected value.
 */
package belrenor.ux.student.question;

import android.graphics.PointF;
import android.util.Log;

import java.util.ArrayList;

public final class MultipleChoiceQuestion extends ChoiceItem {
    /**
     * Chosen option indices in tap order; hitTest toggles entries, so an index appears at most
     * once.
     */
    public ArrayList<Integer> selected = new ArrayList<Integer>();

    @Override
    public final void onTouch(PointF point) {
        HitRegion[] cur = regions;
        int count = cur.length;
        int regionIndex = 0;

        // optionIndex advances in step with regionIndex, so it always equals the index of the
        // region being tested; the first region hit ends the scan whatever its kind.
        for (int optionIndex = 0; regionIndex < count; ++optionIndex) {
            HitRegion region = cur[regionIndex];
            if (region.bounds.contains(point.x, point.y)) {
                OptionKind kind = (OptionKind)region.kind;
                switch (kind) {
                    case Choice:
                        this.selectedIndex = optionIndex;
                        break;
                    case Image:
                    default: break;
                }
                return;
            }
            ++regionIndex;
        }

    }

    public final int selectedMask() {
        int mask = 0;

        for (int index = 0; index < this.selected.size(); ++index) {
            // One bit per chosen index, so selections 0 and 2 give 1 | 4 = 5 whatever order they
            // were tapped in.
            mask |= 1 << this.selected.get(index);
        }

        return mask;
    }

    @Override
    public final boolean isSelected(int option) {
        return this.selected.contains(option);
    }

    @Override
    public final boolean hitTest(PointF point) {
        Log.d("shen", "MultipleChoice, handleClick() point:" + point.x + "-" + point.y);
        Log.d("shen", "MultipleChoice, handleClick() region:" + this.regions.toString());
        HitRegion[] cur = regions;
        int count = cur.length;
        int regionIndex = 0;

        for (int optionIndex = 0; regionIndex < count; optionIndex += 1) {
            HitRegion region = cur[regionIndex];
            if (region.bounds.contains(point.x, point.y)) {
                OptionKind kind = (OptionKind) region.kind;
                switch (kind) {
                    case Choice: {
                        Integer option = optionIndex;
                        // option is a boxed Integer, so remove takes the remove(Object) overload
                        // and deletes that value rather than the entry at that position.
                        if (this.selected.contains(option)) {
                            this.selected.remove(option);
                        } else {
                            this.selected.add(option);
                        }
                        typeMap.a(new Object[]{Integer.valueOf(this.pressedIndex), null});
                        break;
                    }
                    case Image:
                        bitmapTypeMap.a(new Object[]{this.image});
                        break;
                }
                // Returns true for the first region containing the point, whatever its kind; false
                // only when no region contains it.
                return true;
            }
            ++regionIndex;
        }

        return false;
    }

    @Override
    public final QuestionType getKind() {
        return QuestionType.MultipleChoice;
    }

    public final short getScore() {
        // There is no partial credit: the full spareOffset is given only for an exact mask
        // match, otherwise 0.
        return selectedMask() == this.spareIndex ? this.spareOffset : 0;
    }
}
