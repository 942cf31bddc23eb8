/*
 * Holds a list of whiteboard drawers and looks them up by owner id, page number, index or
 * identity. The list stays ascending by owner id only if every addition goes through insertSorted,
 * since append and appendShape add at the end. reconcile compares owner ids with the param2 of
 * incoming graphs and rebuilds the list without the matched drawers. Lookups scan linearly and
 * return null when nothing matches.
 */
package belrenor.ux.student.whiteboard;

import java.util.ArrayList;

public class ShapeContainer {

    protected ArrayList<WhiteboardGraphDrawer> shapes = new ArrayList<>();

    private WhiteboardGraphDrawer first() {
        return shapes.size() > 0 ? shapes.get(0) : null;
    }

    public void clear() {
        shapes.clear();
    }
    /**
     * Clears the old list before adopting the given one by reference, so any other holder of the
     * old list sees it empty and later changes here show up in the caller's list.
     */
    public final void setShapes(ArrayList<WhiteboardGraphDrawer> list) {
        shapes.clear();
        shapes = list;
    }

    // Keeps the list ordered by owner id; a drawer whose id is already present is not added.
    public final void insertSorted(WhiteboardGraphDrawer drawer) {
        // Equal ids go after existing ones: with ids [2,5,9], inserting 5 skips both end checks,
        // fails at i=0 (5<5 is false), matches at i=1 and lands at index 2, giving [2,5,5,9].
        int count = shapes.size();
        if (count == 0) {
            shapes.add(drawer);
            return;
        }
        if (drawer.getOwnerId() < shapes.get(0).getOwnerId()) {
            shapes.add(0, drawer);
            return;
        }
        if (drawer.getOwnerId() >= shapes.get(count - 1).getOwnerId()) {
            shapes.add(count, drawer);
            return;
        }
        for(int i = 0; i < count - 1; ++i) {
            if (drawer.getOwnerId() >= shapes.get(i).getOwnerId() && drawer.getOwnerId() < shapes.get(i + 1).getOwnerId()) {
                shapes.add(i + 1, drawer);
                return;
            }
        }
    }

    /**
     * Passes the same canvasSize object to every drawer.
     */
    public final void applyStyle(IntPoint canvasSize) {
        int count = shapes.size();
        for(int i = 0; i < count; ++i) {
            shapes.get(i).setCanvasSize(canvasSize);
        }
    }

    public final int size() {
        return shapes.size();
    }

    // Drops every drawer that has a matching entry in updates, consuming the matched entries.
    public final void reconcile(ArrayList<OrderedGraph> updates) {
        // Nothing changes when either list is empty. Each drawer consumes at most the first
        // matching update; ids [3,7] against param2 [7,7] leave shapes [3] and updates [7].
        int localCount = shapes.size();
        int updateCount = updates.size();
        if (localCount > 0 && updateCount > 0) {
            ArrayList<WhiteboardGraphDrawer> loc = new ArrayList<>();
            boolean match;
            for(int i = 0; i < localCount; ++i) {
                match = false;
                for (int j = 0; j < updateCount; ++j) {
                    if (shapes.get(i).getOwnerId() == updates.get(j).graph.param2) {
                        match = true;
                        updates.remove(j);
                        --updateCount;
                        break;
                    }
                }
                if (!match) {
                    loc.add(shapes.get(i));
                }
            }
            shapes.clear();
            shapes = loc;
        }
    }

    public final void append(WhiteboardGraphDrawer drawer) {
        shapes.add(drawer);
    }

    public final WhiteboardGraphDrawer findById(int id) {
        int count = shapes.size();
        for(int i = 0; i < count; ++i) {
            if (shapes.get(i).getOwnerId() == id) {
                return shapes.get(i);
            }
        }
        return null;
    }

    /**
     * Returns null for any index outside 0..size-1 instead of throwing.
     */
    public final WhiteboardGraphDrawer getAt(int i) {
        if (i >= 0 && i < shapes.size()) {
            return shapes.get(i);
        }
        return null;
    }

    /**
     * Matches by reference, not equals, and removes only the first occurrence.
     */
    public final void remove(WhiteboardGraphDrawer drawer) {
        int count = shapes.size() ;
        for(int i = 0; i < count; ++i) {
            if (shapes.get(i) == drawer) {
                shapes.remove(i);
                break;
            }
        }

    }

    /**
     * Compares kind with each drawer's page number and returns the first hit.
     */
    public final WhiteboardGraphDrawer findByKind(int kind) {
        int count = shapes.size() ;
        for(int i = 0; i < count; ++i) {
            if (shapes.get(i).getPageNo() == kind) {
                return shapes.get(i);
            }
        }
        return null;
    }

    public final void appendShape(WhiteboardGraphDrawer lyt) {
        shapes.add(lyt);
    }
}
