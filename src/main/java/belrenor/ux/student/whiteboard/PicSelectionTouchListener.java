/*
 * Handles touches on one picture cell of a selector grid, using the cell's wb_pic_selection image
 * as a press highlight. A press inside the image shows the highlight, and moving outside it hides
 * it. Lifting inside hides it, records the cell's position among the selector's gridView children
 * as selectedIndex, and passes the cell's PicTag index to picSelectedCallback. Any other action
 * hides the highlight and returns false so the event is not consumed. A cell without the image
 * view is ignored.
 */
package belrenor.ux.student.whiteboard;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import belrenor.classroom.client.R;

final class PicSelectionTouchListener
  implements View.OnTouchListener
{
    private InsertPicSelector selector;

    private PicSelectionTouchListener(InsertPicSelector selector)
    {
        this.selector = selector;
    }

    /**
     * The byte argument is ignored; this only delegates to the private constructor.
     */
    PicSelectionTouchListener(InsertPicSelector selector, byte unused)
    {
        this(selector);
    }

    private static boolean isInside(View paramView, float paramFloat1, float paramFloat2)
    {
        // Truncates the coordinates to int and tests them against the view's drawing rectangle.
        // That rectangle spans the view's width and height, offset by its scroll position.
        Rect localRect = new Rect();
        paramView.getDrawingRect(localRect);
        return localRect.contains((int)paramFloat1, (int)paramFloat2);
    }

    public final boolean onTouch(View view, MotionEvent motionEvent)
    {
        ImageView imageView = (ImageView)view.findViewById(R.id.wb_pic_selection);
        if (imageView != null)
        {
            switch (motionEvent.getAction())
            {
                default:
                    imageView.setVisibility(View.INVISIBLE);
                    return false;

                case MotionEvent.ACTION_MOVE:
                    if (!isInside(imageView, motionEvent.getX(), motionEvent.getY()))
                    {
                        imageView.setVisibility(View.INVISIBLE);
                        return true;
                    }
                    break;

                case MotionEvent.ACTION_DOWN:
                    if (isInside(imageView, motionEvent.getX(), motionEvent.getY()))
                    {
                        imageView.setVisibility(View.VISIBLE);
                        return true;
                    }
                    break;

                case MotionEvent.ACTION_UP:
                    imageView.setVisibility(View.INVISIBLE);
                    if (isInside(imageView, motionEvent.getX(), motionEvent.getY()))
                    {
                        // The position is found by identity among the grid's current children, so
                        // it reflects layout order at release time.
                        for (int j = 0; j < this.selector.gridView.getChildCount(); ++j)
                        {
                            if (this.selector.gridView.getChildAt(j).equals(view))
                            {
                                this.selector.selectedIndex = j;
                                break;
                            }
                        }
                        if (selector.selectedIndex >= 0)
                        {
                            // The callback gets the tag's index, which can differ from the grid
                            // position stored in selectedIndex.
                            PicTag tag = (PicTag)view.getTag();
                            this.selector.picSelectedCallback.a(new Object[] { Integer.valueOf(tag.index) });
                            return true;
                        }
                    }
                    break;
            }
            // A move or press that changes nothing, or a release outside the image, still consumes
            // the event.
            return true;
        }
        return false;
    }
}
