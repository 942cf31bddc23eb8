/*
 * Holds a list of GraphPacketProcessor items that insertSorted keeps ordered by owner id, while
 * addItem and appendItem append without regard to order. Lookups scan the list and return the
 * first match or null. removeMatching rebuilds the list without the owners named in a GraphEntry
 * list, and drawAll passes one canvas size to every item.
 */
package belrenor.ux.student.shareboard;

import java.util.ArrayList;

public class DrawItemList {
    protected ArrayList<GraphPacketProcessor> items = new ArrayList<>();

    private GraphPacketProcessor firstItem() {
        return this.items.size() > 0 ? this.items.get(0) : null;
    }

    public void clearItems() {
        this.items.clear();
    }

    /**
     * The previous list is emptied before the field is rebound, so any other holder of it sees it
     * empty. The passed list itself becomes the backing list.
     */
    public final void setItems(ArrayList<GraphPacketProcessor> entries) {
        this.items.clear();
        this.items = entries;
    }

    // Keeps the list sorted by owner id.
    public final void insertSorted(GraphPacketProcessor newEntry) {
        // A smaller id goes to the front and one not smaller than the last goes to the end; otherwise
        // it lands after the last neighbour whose id is not larger.
        int count = this.items.size();
        if (count == 0) {
            this.items.add(newEntry);
            return;
        }
        if (newEntry.getOwnerId() < this.items.get(0).getOwnerId()) {
            this.items.add(0, newEntry);
            return;
        }
        // This assumes the list is already sorted. With ids 2, 5, 9, a new 5 fails at index 0 (5 <
        // 5 is false) and goes in at index 2, after the existing 5.
        if (newEntry.getOwnerId() < this.items.get(count - 1).getOwnerId()) {
            for (int idx = 0; idx < count - 1; idx++) {
                if (newEntry.getOwnerId() >= this.items.get(idx).getOwnerId() &&
                    newEntry.getOwnerId() < this.items.get(idx + 1).getOwnerId()) {
                    this.items.add(idx + 1, newEntry);
                    return;
                }
            }
        } else {
            // An id equal to the last one also lands here, so ties go after existing entries.
            this.items.add(count, newEntry);
        }
    }

    /**
     * Only forwards the size to each item's setCanvasSize, in list order.
     */
    public final void drawAll(Point2 size) {
        int count = this.items.size();
        for (int idx = 0; idx < count; idx++) {
            this.items.get(idx).setCanvasSize(size);
        }
    }

    public final int size() {
        return this.items.size();
    }

    public final GraphPacketProcessor findByZ(int z) {
        int count = this.items.size();
        for (int idx = 0; idx < count; idx++) {
            if (this.items.get(idx).getOwnerId() == z) {
                return this.items.get(idx);
            }
        }
        return null;
    }

    // Drops every item whose owner id appears in the given list; matched entries are removed from that list too.
    public final void removeMatching(ArrayList<GraphEntry> entriesToRemove) {
        ArrayList<GraphPacketProcessor> kept = new ArrayList<>();
        int itemCount = this.items.size();
        int removeCount = entriesToRemove.size();
        // If either list is empty, the item list is left untouched.
        if (itemCount <= 0 || removeCount <= 0) {
            return;
        }

        for (int idx = 0; idx < itemCount; idx++) {
            boolean matched = false;
            for (int jdx = 0; jdx < removeCount; jdx++) {
                if (this.items.get(idx).getOwnerId() == entriesToRemove.get(jdx).graph.ownerId) {
                    matched = true;
                    // Each GraphEntry cancels only one item, so two items with owner 7 need two
                    // entries with owner 7. Removing the entry also shortens the inner scan for
                    // later items.
                    entriesToRemove.remove(jdx);
                    removeCount--;
                    break;
                }
            }
            if (!matched) {
                kept.add(this.items.get(idx));
            }
        }

        this.items.clear();
        this.items = kept;
    }

    public final void addItem(GraphPacketProcessor entry) {
        this.items.add(entry);
    }

    public final GraphPacketProcessor getItem(int index) {
        return (index >= 0 && index < this.items.size()) ? this.items.get(index) : null;
    }

    /**
     * Compares by reference and removes only the first occurrence.
     */
    public final void removeItem(GraphPacketProcessor entry) {
        int count = this.items.size();
        for (int idx = 0; idx < count; idx++) {
            if (this.items.get(idx) == entry) {
                this.items.remove(idx);
                break;
            }
        }
    }

    public final GraphPacketProcessor findById(int frameIndex) {
        int count = this.items.size();
        for (int idx = 0; idx < count; idx++) {
            if (this.items.get(idx).getFrameIndex() == frameIndex) {
                return this.items.get(idx);
            }
        }
        return null;
    }

    public final void appendItem(GraphPacketProcessor entry) {
        this.items.add(entry);
    }
}
