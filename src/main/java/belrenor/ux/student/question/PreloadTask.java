/*
 * Loads item bitmaps for a window of the list on a background thread. range.x is the first index
 * and range.y one past the last. The items just outside the window have their bitmap and rect
 * dropped. Items inside the window with no bitmap get one decoded from their bytes.
 */
package belrenor.ux.student.question;

import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.Rect;

import java.util.ArrayList;

final class PreloadTask implements Runnable {
    private Point range;
    private ArrayList<QuestionItem> views;

    public PreloadTask(Point range, ArrayList<QuestionItem> views) {
        this.range = range;
        this.views = views;
    }

    @Override
    public final void run() {
        // Release bitmaps at the range edges, then decode the ones inside the range.
        if (this.range.x > 0) {
            QuestionItem before = this.views.get(this.range.x - 1);
            // Every item that is not a SectionHead is cast to ImageResourceItem, so the list may
            // hold only those two kinds.
            if (before.getKind() != QuestionType.SectionHead) {
                ImageResourceItem beforeImage = (ImageResourceItem)before;
                beforeImage.image = null;
                beforeImage.imageRect = null;
            }
        }
        if (this.range.y < this.views.size()) {
            QuestionItem after = this.views.get(this.range.y);
            if (after.getKind() != QuestionType.SectionHead) {
                ImageResourceItem afterImage = (ImageResourceItem)after;
                afterImage.image = null;
                afterImage.imageRect = null;
            }
        }

        // For example, range (3, 7) in a list of 10 clears items 2 and 7 and decodes items 3 to 6.
        for (int index = this.range.x; index < this.range.y; ++index) {
            QuestionItem item = this.views.get(index);
            if (item.getKind() != QuestionType.SectionHead) {
                ImageResourceItem imageItem = (ImageResourceItem)item;
                if (imageItem.image == null) {
                    // The bitmap and its rect are set, and lockCondition is signalled, while
                    // lock is held.
                    imageItem.lock.lock();
                    try {
                        imageItem.image = BitmapFactory.decodeByteArray(imageItem.imageBytes, 0, imageItem.imageBytes.length);
                        imageItem.imageRect = new Rect(0, 0, imageItem.image.getWidth(), imageItem.image.getHeight());
                    } finally {
                        imageItem.lockCondition.signal();
                        imageItem.lock.unlock();
                    }
                }
            }
        }
    }
}
