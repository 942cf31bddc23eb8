/*
 * Keeps the whiteboard's drawing items for one canvas, turns incoming graph packets into those
 * items and paints them onto caller-supplied bitmaps and canvases. Packets arrive through
 * handleGraphData, which hands finished packets to a GraphItemSorter and applies unfinished ones
 * at once; the sorter calls back into accept to decide which packets it may release. Items in
 * progress move from the history list into the fill or shape list once their shape exists, and
 * finished items go to the background list. draw paints the background list first, then fill,
 * shape and locally added pending items, and each painted area is merged into dirtyRect until
 * clearDirtyRect is called.
 */
package belrenor.ux.student.shareboard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.Log;

import java.util.ArrayList;

import belrenor.network.BufferGuard;
import belrenor.network.CanvasPayload;
import belrenor.ux.student.shareboard.graphlib.BaseShape;
import belrenor.ux.student.shareboard.graphlib.BitmapFloodFill;

public final class ShareboardCanvas implements GraphFilter {
    /**
     * Applied to each item as it enters the fill or shape lists, and pushed to existing ones by
     * setLocked; paused works the same way through setPaused.
     */
    private boolean locked = false;
    private boolean paused = false;
    /**
     * Set by setCount and raised in draw by the number of background items rendered; the same
     * value is passed to the sorter and to the background list.
     */
    private int count = 0;
    /**
     * Starts empty; every applied packet unions its item's dirty area here, so the rect only grows
     * until clearDirtyRect.
     */
    private Rect dirtyRect = new Rect(0, 0, 0, 0);
    private int currentPage = 0;
    private String owner = null;
    /**
     * Used as the canvas size for each new packet processor; setDrawStyle replaces the reference
     * and reset zeroes it in place, which also changes the caller's Point2 object.
     */
    private Point2 drawStyle = new Point2();
    /**
     * Items are kept in the fill, shape or history list while their packets are still arriving,
     * and looked up there by owner id.
     */
    private DrawItemList fillGraphs = new DrawItemList();
    private DrawItemList shapeGraphs = new DrawItemList();
    private DrawItemList historyGraphs = new DrawItemList();
    /**
     * Holds shapes added locally through addGraph; a finished packet for the current page with a
     * matching id takes the item out.
     */
    private DrawItemList pendingGraphs = new DrawItemList();
    /**
     * Finished items waiting to be painted; draw renders this list and then empties it.
     */
    private LayerItemList backgroundGraphs = new LayerItemList();
    /**
     * Reused buffer filled by snapshotGraphs and rebuildGraphList, so each call overwrites what
     * the previous call returned.
     */
    private ArrayList<GraphEntry> collectedItems = new ArrayList<>();
    private GraphItemSorter remoteSync = new GraphItemSorter();
    private ShareBoardListener renderer = null;
    private Context context = null;

    public ShareboardCanvas(Context ctx) {
        context = ctx;
        // Registers this canvas as the sorter's filter, so accept decides which buffered packets
        // the sorter may release.
        remoteSync.setFilter(this);
    }

    /**
     * Drops every entry in stale from the three in-progress lists; setCount does the same removal
     * inline.
     */
    private void distributeGraphs(ArrayList<GraphEntry> stale) {
        fillGraphs.removeMatching(stale);
        shapeGraphs.removeMatching(stale);
        historyGraphs.removeMatching(stale);
    }

    /**
     * Moves an item whose shape now exists into the list that matches its tool, after copying the
     * current paused and locked states onto it. Unknown tools fall through to default and the item
     * lands in neither list, yet it is still removed from history below.
     */
    private void dispatchGraph(GraphPacketProcessor item) {
        if (item == null || item.currentItem == null) {
            return;
        }
        item.setCurrentItemEnabled(paused);
        item.setCurrentItemFlag(locked);

        switch (item.graphType) {
            case DT_BRUSH:
            case DT_NORMALPEN:
            case DT_ERASER:
            case DT_FLATBRUSHPEN1:
            case DT_FLATBRUSHPEN2:
            case DT_HIGHLIGHTPEN:
            case DT_CRAYON:
            case DT_WATERCOLORPEN:
            case DT_COLORBRUSH:
            case DT_TEXT:
            case DT_RGNSELECT:
            case DT_LINE:
            case DT_ELLIPSE:
            case DT_RECTANGLE:
            case DT_ROUNDRECT:
            case DT_1ARROWLINE:
            case DT_2ARROWLINE:
            case DT_DIAMOND:
            case DT_5SIDES:
            case DT_6SIDES:
            case DT_POLYGON:
            case DT_UPARROW:
            case DT_DOWNARROW:
            case DT_LEFTARROW:
            case DT_RIGHTARROW:
            case DT_5STARS:
            case DT_4STARS:
            case DT_6STARS:
            case DT_LIGHTING:
            case DT_CLOUDLABEL:
            case DT_ITRIANGLE:
            case DT_LTRIANGLE:
            case DT_ROUNDRECTLABEL:
            case DT_ELLIPSELABEL:
            case DT_BOOM1:
            case DT_BOOM2:
            case DT_RIGHTSYMBOL:
            case DT_ERROSYMBOL:
            case DT_BEZIER:
            case DT_1ARROWBEZIER:
            case DT_2ARROWBEZIER:
            case DT_INSERT_PICTURE:
                shapeGraphs.insertSorted(item);
                break;
            case DT_SPRAYGUN:
            case DT_FLOODFILL:
                fillGraphs.insertSorted(item);
                break;
            case DT_FLOODFILLEX:
                fillGraphs.insertSorted(item);
                break;
            default:
                break;
        }

        // Removal happens after the switch so the item is never in history and a draw list at
        // once.
        historyGraphs.removeItem(item);
    }

    /**
     * Appends each item's applied and pending packets to collectedItems; a null item ends the
     * scan, so later items are skipped.
     */
    private void collectGraphs(DrawItemList source) {
        int count = source.size();
        for (int i = 0; i < count; i++) {
            GraphPacketProcessor item = source.getItem(i);
            if (item == null) {
                break;
            }
            collectedItems.addAll(item.appliedPackets);
            collectedItems.addAll(item.pendingPackets);
        }
    }

    /**
     * Paints each undeleted item and then replaces the list with only those items, so deleted
     * items are dropped on each draw. A null item logs and returns before setItems, leaving the
     * list unchanged.
     */
    private static void drawGraphList(DrawItemList source, Bitmap bitmap1, Bitmap bitmap2, Bitmap bitmap3, Bitmap bitmap4,
                                      Canvas canvas1, Canvas canvas2, Canvas canvas3, Rect clipRect) {
        int count = source.size();
        ArrayList<GraphPacketProcessor> filtered = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            GraphPacketProcessor item = source.getItem(i);
            if (item == null) {
                Log.e("shareboard", "drawGraphList get graphitem erro");
                return;
            }
            if (!item.deleted) {
                item.currentItem.draw(bitmap1, bitmap2, bitmap3, bitmap4, canvas1, canvas2, canvas3, clipRect);
                filtered.add(item);
            }
        }
        source.setItems(filtered);
    }

    /**
     * Routes an item to the shape or fill list like dispatchGraph, but has no null check and does
     * not touch the history list.
     */
    private void routeGraph(GraphPacketProcessor item) {
        item.setCurrentItemEnabled(paused);
        item.setCurrentItemFlag(locked);

        switch (item.graphType) {
            case DT_BRUSH:
            case DT_NORMALPEN:
            case DT_ERASER:
            case DT_FLATBRUSHPEN1:
            case DT_FLATBRUSHPEN2:
            case DT_HIGHLIGHTPEN:
            case DT_CRAYON:
            case DT_WATERCOLORPEN:
            case DT_COLORBRUSH:
            case DT_TEXT:
            case DT_RGNSELECT:
            case DT_LINE:
            case DT_ELLIPSE:
            case DT_RECTANGLE:
            case DT_ROUNDRECT:
            case DT_1ARROWLINE:
            case DT_2ARROWLINE:
            case DT_DIAMOND:
            case DT_5SIDES:
            case DT_6SIDES:
            case DT_POLYGON:
            case DT_UPARROW:
            case DT_DOWNARROW:
            case DT_LEFTARROW:
            case DT_RIGHTARROW:
            case DT_5STARS:
            case DT_4STARS:
            case DT_6STARS:
            case DT_LIGHTING:
            case DT_CLOUDLABEL:
            case DT_ITRIANGLE:
            case DT_LTRIANGLE:
            case DT_ROUNDRECTLABEL:
            case DT_ELLIPSELABEL:
            case DT_BOOM1:
            case DT_BOOM2:
            case DT_RIGHTSYMBOL:
            case DT_ERROSYMBOL:
            case DT_BEZIER:
            case DT_1ARROWBEZIER:
            case DT_2ARROWBEZIER:
            case DT_INSERT_PICTURE:
                shapeGraphs.insertSorted(item);
                break;
            case DT_SPRAYGUN:
            case DT_FLOODFILL:
                fillGraphs.insertSorted(item);
                break;
            case DT_FLOODFILLEX:
                fillGraphs.insertSorted(item);
                break;
            default:
                break;
        }
    }

    /**
     * Paints pending local items without removing any. A region selection is not painted here, and
     * a flood fill that has not yet been exported sends its bitmap and frame index to the
     * renderer.
     */
    private void drawAndFilterGraphs(DrawItemList source, Bitmap bitmap1, Bitmap bitmap2, Bitmap bitmap3, Bitmap bitmap4,
                                     Canvas canvas1, Canvas canvas2, Canvas canvas3, Rect clipRect) {
        int count = source.size();
        for (int i = 0; i < count; i++) {
            GraphPacketProcessor item = source.getItem(i);
            if (item == null) {
                Log.e("shareboard", "drawGraphList get graphitem erro");
                // A null item stops the loop, but items already drawn stay in the list.
                break;
            }
            if (!item.deleted) {
                if (DrawTool.DT_RGNSELECT != item.graphType) {
                    item.currentItem.draw(bitmap1, bitmap2, bitmap3, bitmap4, canvas1, canvas2, canvas3, clipRect);
                }
                if (DrawTool.DT_FLOODFILLEX == item.graphType) {
                    if (!(item.currentItem instanceof BitmapFloodFill)) {
                        Log.e("shareboard", "graph is not ShFloodFillEx erro");
                        // An item of the flood-fill tool whose shape is not a BitmapFloodFill
                        // stops the whole pass, so later pending items are not drawn this time.
                        return;
                    }
                    if (!((BitmapFloodFill) item.currentItem).isExported()) {
                        renderer.setBitmap(((BitmapFloodFill) item.currentItem).export(), item.getFrameIndex());
                    }
                }
            }
        }
    }

    /**
     * Packets for another page are built up item by item, while packets for the current page are
     * handled only once finished and go straight to the background list.
     */
    private void applyGraphData(BufferGuard data) {
        CanvasPayload payload = data.payload;
        if (data.index != currentPage) {
            // A background picture or colour becomes its own item and goes directly to the
            // background list without passing through the in-progress lists.
            if (DataType.DATA_SETBKPIC.ordinal() == payload.dataType || DataType.DATA_SETBKCLR.ordinal() == payload.dataType) {
                GraphPacketProcessor item = new GraphPacketProcessor(context, owner, data.ownerId, currentPage, data.index);
                item.setCanvasSize(drawStyle);
                item.addPacket(data);
                cacheGraph(item);
                if (item != null) {
                    dirtyRect.union(item.getDirtyRect());
                    item.clearDirtyRect();
                }
                return;
            }
            // The owner id is looked up in fill, then shape, then history; a new item starts in
            // history and leaves it via dispatchGraph as soon as a shape has been formed.
            GraphPacketProcessor item = fillGraphs.findByZ(data.ownerId);
            if (item != null) {
                item.addPacket(data);
            } else {
                item = shapeGraphs.findByZ(data.ownerId);
                if (item != null) {
                    item.addPacket(data);
                } else {
                    item = historyGraphs.findByZ(data.ownerId);
                    if (item != null) {
                        item.addPacket(data);
                        if (item.currentItem != null) {
                            dispatchGraph(item);
                        }
                    } else {
                        item = new GraphPacketProcessor(context, owner, data.ownerId, currentPage, data.index);
                        item.setCanvasSize(drawStyle);
                        item.addPacket(data);
                        historyGraphs.insertSorted(item);
                        if (item.currentItem != null) {
                            dispatchGraph(item);
                        }
                    }
                }
            }
            // Unfinished packets only add their dirty area; the item stays where it is until the
            // finishing packet arrives.
            if (!data.finished) {
                if (item != null) {
                    dirtyRect.union(item.getDirtyRect());
                    item.clearDirtyRect();
                }
                return;
            }
            // A finished item with a shape is copied to the background list and taken out of fill
            // and shape; if it is still in history it remains there.
            if (item != null && item.currentItem != null) {
                cacheGraph(item);
                fillGraphs.removeItem(item);
                shapeGraphs.removeItem(item);
                if (item != null) {
                    dirtyRect.union(item.getDirtyRect());
                    item.clearDirtyRect();
                }
            }
            return;
        }
        // For the current page, only finished packets do anything.
        if (!data.finished) {
            return;
        }
        // A matching pending item with no shape makes the packet be ignored; otherwise the item
        // leaves pending and receives the packet, or a new item is built for an unknown id.
        GraphPacketProcessor item = pendingGraphs.findById(data.ownerId);
        if (item != null) {
            if (item.currentItem == null) {
                return;
            }
            pendingGraphs.removeItem(item);
        } else {
            item = new GraphPacketProcessor(context, owner, data.ownerId, currentPage, data.index);
            item.setCanvasSize(drawStyle);
        }
        if (item != null) {
            item.addPacket(data);
            cacheGraph(item);
            dirtyRect.union(item.getDirtyRect());
            item.clearDirtyRect();
        }
    }

    /**
     * Items are appended in arrival order, which is the order renderGraphs paints them.
     */
    private void cacheGraph(GraphPacketProcessor item) {
        backgroundGraphs.appendItem(item);
    }

    /**
     * Paints every undeleted item of the list and then empties it. Items without a shape but with
     * a background packet are passed to the renderer instead: a background picture through
     * removeGraph and a background colour through addGraph.
     */
    private void renderGraphs(DrawItemList source, Bitmap bitmap1, Bitmap bitmap2, Bitmap bitmap3, Bitmap bitmap4,
                              Canvas canvas1, Canvas canvas2, Canvas canvas3, Rect clipRect) {
        int count = source.size();
        if (count <= 0) {
            return;
        }
        for (int i = 0; i < count; i++) {
            GraphPacketProcessor item = source.getItem(i);
            if (item.deleted) {
                continue;
            }
            if (item.currentItem != null) {
                BaseShape graph = item.currentItem;
                graph.draw(bitmap1, bitmap2, bitmap3, bitmap4, canvas1, canvas2, canvas3, clipRect);
                // A region selection on the current page that holds a selection hands its exported
                // bitmap to the renderer at the selection's top-left corner.
                if (currentPage == item.sessionId && DrawTool.DT_RGNSELECT == item.graphType) {
                    if (graph.hasSelection()) {
                        renderer.addBitmap(graph.export(), graph.getBounds().left, graph.getBounds().top);
                    }
                }
            } else if (item.backgroundPacket != null) {
                CanvasPayload payload = item.backgroundPacket.graph.payload;
                // dataType is used as an index into the enum values, so it must be a valid ordinal
                // or the lookup throws.
                if (DataType.DATA_SETBKPIC == DataType.values()[payload.dataType]) {
                    renderer.removeGraph(payload.backgroundPic);
                } else if (DataType.DATA_SETBKCLR == DataType.values()[payload.dataType]) {
                    renderer.addGraph(payload.backgroundColor);
                }
            }
        }
        // Clearing after painting means each background item is rendered once per arrival.
        source.clearItems();
    }

    /**
     * Applies one packet to an in-progress item with the same lookup and finishing steps as the
     * other-page branch of applyGraphData, without its background check.
     */
    private void updateGraph(BufferGuard data) {
        GraphPacketProcessor item = fillGraphs.findByZ(data.ownerId);
        if (item != null) {
            item.addPacket(data);
        } else {
            item = shapeGraphs.findByZ(data.ownerId);
            if (item != null) {
                item.addPacket(data);
            } else {
                item = historyGraphs.findByZ(data.ownerId);
                if (item != null) {
                    item.addPacket(data);
                    if (item.currentItem != null) {
                        dispatchGraph(item);
                    }
                } else {
                    item = new GraphPacketProcessor(context, owner, data.ownerId, currentPage, data.index);
                    item.setCanvasSize(drawStyle);
                    item.addPacket(data);
                    historyGraphs.insertSorted(item);
                    if (item.currentItem != null) {
                        dispatchGraph(item);
                    }
                }
            }
        }
        if (!data.finished) {
            if (item != null) {
                dirtyRect.union(item.getDirtyRect());
                item.clearDirtyRect();
            }
            return;
        }
        if (item != null && item.currentItem != null) {
            cacheGraph(item);
            fillGraphs.removeItem(item);
            shapeGraphs.removeItem(item);
            if (item != null) {
                dirtyRect.union(item.getDirtyRect());
                item.clearDirtyRect();
            }
        }
    }

    /**
     * Caches only background picture or colour packets; any other data type is ignored.
     */
    private void applyBackgroundData(BufferGuard data) {
        CanvasPayload payload = data.payload;
        if (DataType.DATA_SETBKPIC.ordinal() == payload.dataType || DataType.DATA_SETBKCLR.ordinal() == payload.dataType) {
            GraphPacketProcessor item = new GraphPacketProcessor(context, owner, data.ownerId, currentPage, data.index);
            item.setCanvasSize(drawStyle);
            item.addPacket(data);
            cacheGraph(item);
            if (item != null) {
                dirtyRect.union(item.getDirtyRect());
                item.clearDirtyRect();
            }
        }
    }

    /**
     * Reports true when any fill or shape item is still being drawn; each item is expected to have
     * a shape, since its currentItem is called directly.
     */
    private boolean hasActiveGraph() {
        int fillCount = fillGraphs.size();
        for (int i = 0; i < fillCount; i++) {
            if (fillGraphs.getItem(i).currentItem.isDrawing()) {
                return true;
            }
        }
        int shapeCount = shapeGraphs.size();
        for (int i = 0; i < shapeCount; i++) {
            if (shapeGraphs.getItem(i).currentItem.isDrawing()) {
                return true;
            }
        }
        return false;
    }

    /**
     * The history list is not counted, so items still waiting for their first shape do not make
     * this true.
     */
    private boolean hasGraphs() {
        return fillGraphs.size() > 0 || shapeGraphs.size() > 0 || backgroundGraphs.size() > 0 || pendingGraphs.size() > 0;
    }

    /**
     * Returns the shared collectedItems list rather than a copy.
     */
    private ArrayList<GraphEntry> snapshotGraphs() {
        collectedItems.clear();
        collectGraphs(fillGraphs);
        collectGraphs(shapeGraphs);
        collectGraphs(historyGraphs);
        return collectedItems;
    }

    private int getCount() {
        return count;
    }

    private void rebuildGraphList() {
        collectedItems.clear();
        collectGraphs(fillGraphs);
        collectGraphs(shapeGraphs);
        collectGraphs(historyGraphs);
    }

    /**
     * Returns the live rect, so the caller sees later unions and clearDirtyRect empties it for
     * every holder.
     */
    public final Rect getDirtyRect() {
        return dirtyRect;
    }

    public final void setCurrentPage(int page) {
        currentPage = page;
    }

    /**
     * Order sets the layering: background items first, then fill, then shapes, then local pending
     * items on top of them, all on the same targets.
     */
    public final void draw(Bitmap bitmap1, Bitmap bitmap2, Bitmap bitmap3, Bitmap bitmap4, Canvas canvas1, Canvas canvas2,
                           Canvas canvas3, Rect clipRect) {
        if (backgroundGraphs.size() > 0) {
            int count = backgroundGraphs.size();
            renderGraphs(
                    backgroundGraphs,
                    bitmap1,
                    bitmap2,
                    bitmap3,
                    bitmap4,
                    canvas1,
                    canvas2,
                    canvas3,
                    clipRect);
            // Adds the count taken before rendering, because renderGraphs empties the list; three
            // background items raise count by three.
            this.count += count;
        }
        if (fillGraphs.size() > 0) {
            drawGraphList(fillGraphs, bitmap1, bitmap2, bitmap3, bitmap4, canvas1, canvas2, canvas3, clipRect);
        }
        if (shapeGraphs.size() > 0) {
            drawGraphList(shapeGraphs, bitmap1, bitmap2, bitmap3, bitmap4, canvas1, canvas2, canvas3, clipRect);
        }
        if (pendingGraphs.size() > 0) {
            drawAndFilterGraphs(pendingGraphs, bitmap1, bitmap2, bitmap3, bitmap4, canvas1, canvas2, canvas3, clipRect);
        }
    }

    public final void setOwner(String owner) {
        this.owner = owner;
    }

    public final void setRenderer(ShareBoardListener renderer) {
        this.renderer = renderer;
    }

    /**
     * Stores the size for new items and passes it on to every item already held in each of the
     * five lists.
     */
    public final void setDrawStyle(Point2 point) {
        this.drawStyle = point;
        fillGraphs.drawAll(point);
        shapeGraphs.drawAll(point);
        historyGraphs.drawAll(point);
        pendingGraphs.drawAll(point);
        backgroundGraphs.drawAll(point);
    }

    /**
     * Wraps a locally drawn shape as a pending item with owner id 0 and the current page as both
     * page values; addItem appends it without sorting.
     */
    public final void addGraph(BaseShape graph, DrawTool type, int frameIndex, boolean graphLocked) {
        GraphPacketProcessor item = new GraphPacketProcessor(context, owner, 0, currentPage, currentPage);
        graph.setActive(false);
        item.currentItem = graph;
        item.graphType = type;
        item.deleted = false;
        item.setFrameIndex(frameIndex);
        pendingGraphs.addItem(item);
    }

    /**
     * Copies the flag to each fill and shape item; a null item or one without a shape returns
     * early, so the stored flag changes only when every item was updated.
     */
    public final void setLocked(boolean value) {
        int fillCount = fillGraphs.size();
        for (int i = 0; i < fillCount; i++) {
            GraphPacketProcessor item = fillGraphs.getItem(i);
            if (item == null || item.currentItem == null) {
                return;
            }
            item.setCurrentItemFlag(value);
        }
        int shapeCount = shapeGraphs.size();
        for (int i = 0; i < shapeCount; i++) {
            GraphPacketProcessor item = shapeGraphs.getItem(i);
            if (item == null || item.currentItem == null) {
                return;
            }
            item.setCurrentItemFlag(value);
        }
        locked = value;
    }

    /**
     * Filter used by the sorter: a packet for another page with a non-zero sequence is released
     * only when a fill or shape item for its owner expects exactly that sequence, for example
     * sequence 3 against an item whose seq index is 3. Every other packet is accepted.
     */
    @Override
    public final boolean accept(BufferGuard data) {
        if (data.index != currentPage && data.sequence != 0) {
            GraphPacketProcessor item = fillGraphs.findByZ(data.ownerId);
            if (item == null) {
                item = shapeGraphs.findByZ(data.ownerId);
            }
            if (item != null && data.sequence == item.getSeqIndex()) {
                return true;
            }
            return false;
        }
        return true;
    }

    public final void clearDirtyRect() {
        dirtyRect.setEmpty();
    }

    /**
     * Resets the sorter from the new value, drops the entries the sorter marks as stale from the
     * in-progress lists, and trims the background list to that value.
     */
    public final void setCount(int value) {
        count = value;
        remoteSync.resetFrom(value);
        if (remoteSync.getStaleCount() > 0) {
            ArrayList<GraphEntry> stale = remoteSync.getStale();
            fillGraphs.removeMatching(stale);
            shapeGraphs.removeMatching(stale);
            historyGraphs.removeMatching(stale);
            remoteSync.clearStale();
        }
        backgroundGraphs.retainLayer(value);
    }

    /**
     * Only graph panel packets are handled; finished ones are queued in the sorter so they apply
     * in its order, unfinished ones apply at once.
     */
    public final void handleGraphData(BufferGuard data) {
        if (PanelType.PT_GRAPH.ordinal() == data.type) {
            if (data.finished) {
                remoteSync.add(data);
            } else {
                applyGraphData(data);
            }
            // Entries the sorter has released are applied in the order it returns them, then
            // cleared so none is applied twice.
            if (remoteSync.getReadyCount() > 0) {
                ArrayList<GraphEntry> pending = remoteSync.getReady();
                int count = pending.size();
                for (int i = 0; i < count; i++) {
                    applyGraphData(pending.get(i).graph);
                }
                remoteSync.clearReady();
            }
        }
    }

    /**
     * Same walk and early return as setLocked, for the enabled state.
     */
    public final void setPaused(boolean value) {
        int fillCount = fillGraphs.size();
        for (int i = 0; i < fillCount; i++) {
            GraphPacketProcessor item = fillGraphs.getItem(i);
            if (item == null || item.currentItem == null) {
                return;
            }
            item.setCurrentItemEnabled(value);
        }
        int shapeCount = shapeGraphs.size();
        for (int i = 0; i < shapeCount; i++) {
            GraphPacketProcessor item = shapeGraphs.getItem(i);
            if (item == null || item.currentItem == null) {
                return;
            }
            item.setCurrentItemEnabled(value);
        }
        paused = value;
    }

    /**
     * Empties every list, the sorter and the collected buffer, but leaves flags, page, owner and
     * count as they are.
     */
    public final void clearAll() {
        historyGraphs.clearItems();
        fillGraphs.clearItems();
        shapeGraphs.clearItems();
        pendingGraphs.clearItems();
        backgroundGraphs.clearItems();
        remoteSync.clear();
        collectedItems.clear();
    }

    /**
     * Returns the canvas to its initial state; the dirty rect object is kept and only emptied, so
     * callers that held it still see this reset.
     */
    public final void reset() {
        clearAll();
        locked = false;
        paused = false;
        count = 0;
        dirtyRect.setEmpty();
        currentPage = 0;
        owner = null;
        drawStyle.x = 0;
        drawStyle.y = 0;
    }
}
