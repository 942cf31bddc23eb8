/*
 * Gives press feedback on a picture cell in the background grid by showing the cell's
 * sb_pic_selection overlay while the finger is down inside it. On release inside, it finds the
 * cell's index among imageGrid's children and stores it as selectedColorId. It then emits
 * picChosenSignal, keeps the tag's color as pendingColorId and shows picturePicker.
 */
package belrenor.ux.student.shareboard;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import belrenor.classroom.client.R;

final class BkgndTouchListener implements View.OnTouchListener {
    
    private ChangeBkGndSelector selector;
    
    BkgndTouchListener(ChangeBkGndSelector slotHub) {
        this.selector = slotHub;
    }

    // Down, move and up are always consumed; any other action hides the highlight and is passed on.
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        boolean flag = false;
        // A view without an sb_pic_selection descendant gets no handling, and the touch returns
        // false.
        ImageView imageView = (ImageView)v.findViewById(R.id.sb_pic_selection);
        if (null != imageView) {
            switch (event.getAction()) {
            case android.view.MotionEvent.ACTION_DOWN:
                if (isInside(imageView, event.getX(), event.getY())) {
                    imageView.setVisibility(View.VISIBLE);
                }
                flag = true;
                break;
                
            case android.view.MotionEvent.ACTION_MOVE:
                // Moving outside only hides the overlay; moving back inside does not show it again
                // until the next down.
                if (!isInside(imageView, event.getX(), event.getY())) {
                    imageView.setVisibility(View.INVISIBLE);
                }
                flag = true;
                break;
                
            case android.view.MotionEvent.ACTION_UP:
                imageView.setVisibility(View.INVISIBLE);
                if (isInside(imageView, event.getX(), event.getY())) {
                    // Finds the index of v among imageGrid's children; if no child matches,
                    // selectedColorId keeps whatever value it held before.
                    int childCount = selector.imageGrid.getChildCount();
                    for (int i = 0; i < childCount; ++i) {
                        if (selector.imageGrid.getChildAt(i).equals(v)) {
                            selector.selectedColorId = i;
                            break;
                        }
                    }
                    // The picker opens only for a non-negative index.
                    if (selector.selectedColorId >= 0) {
                        selector.picChosenSignal.emit(new Object[0]);
                        // The view's tag must be a ColorButtonTag, or this cast throws.
                        selector.pendingColorId = ((ColorButtonTag)v.getTag()).colorValue;
                        selector.picturePicker.show();
                    }
                }
                flag = true;
                break;
                                
            default:
                imageView.setVisibility(View.INVISIBLE);
                break;
            }
        }
        return flag;
    }
    
    /**
     * The event coordinates are relative to v, while getDrawingRect gives the overlay's width and
     * height offset by its scroll. The test is whether the point falls inside a box of that size.
     * For example, a 100 by 80 overlay with no scroll accepts (50, 40) and rejects (120, 40).
     */
    private static boolean isInside(View rect, float x, float y) {
        Rect r = new Rect();
        rect.getDrawingRect(r);
        return r.contains((int)x, (int)y);
    }
}
