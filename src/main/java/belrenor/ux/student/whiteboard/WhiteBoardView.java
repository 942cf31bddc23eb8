/*
 * Keeps the whiteboard's graphs in several lists and turns incoming graph packets into drawing on
 * the bitmaps and canvases handed to drawGraphics. processPacket routes each packet. Packets with
 * flag3 wait in mOrderedGraph, which has accept registered as its filter. Packets released from
 * that queue, and those arriving without flag3, go through processGraphPacket to the background,
 * other-layer or own-layer handler. Each handler builds or updates a WhiteboardGraphDrawer, files
 * it in a list, queues it in mDrawnTool when it should be drawn once, and grows mDrawingArea by
 * its dirty rectangle. drawGraphics then draws and empties the temporary list before drawing the
 * fill list, the pen and shape list and the own-page list, each while holding that list's own
 * lock.
 */
package belrenor.ux.student.whiteboard;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.Log;

import java.util.ArrayList;

import belrenor.network.CanvasPacket;
import belrenor.network.CanvasPayload;
import belrenor.ux.student.whiteboard.graphlib.GraphItem;
import belrenor.ux.student.whiteboard.graphlib.FloodFillExGraph;

/**
 * 白板图形列表的管理：处理涂鸦包，并把图形绘制到画布上
 */
public final class WhiteBoardView implements GraphFilter
{
    /**
     * Passed to setItemEnabled on every drawer filed later by addToList or addGraphList, so new
     * graphs match the ones already updated by setGraphLock.
     */
    private boolean mGraphLock = false;
    /**
     * Passed to setItemVisible on every drawer filed later by addToList or addGraphList; setDraw
     * stores it only after all existing items were updated.
     */
    private boolean mDraw = false;
    /**
     * Set by switchPage and raised by drawGraphics by the number of temporary entries drawn;
     * getPageIndex returns it. Example: switchPage(5), then a draw of 3 temporary entries, makes
     * getPageIndex return 8.
     */
    private int mDrawGraphCount = 0;
    /**
     * Accumulated area changed by packets since the last clearDirtyRect. Rect.union ignores empty
     * input and adopts the argument while this rect is empty, so (0,0,0,0) joined with
     * (10,10,50,40) and then (30,20,80,60) ends as (10,10,80,60).
     */
    private Rect mDrawingArea = new Rect(0, 0, 0, 0);
    /**
     * Current page index from setPage. Packets whose param1 differs from it take the other-layer
     * path, and every new drawer gets it as its layer.
     */
    private int mLayerOfPacket = 0;
    /**
     * Directory handed to every new WhiteboardGraphDrawer.
     */
    private String mExternalFilesDir = null;
    /**
     * Size given to setCanvasSize on each new drawer; setViewWidth replaces this reference with
     * the caller's object.
     */
    private IntPoint mBoardContainer = new IntPoint();
    private ShapeContainer mNormalTool = new ShapeContainer();//喷枪、填充类工具的图形
    private ShapeContainer mPaintTool = new ShapeContainer();//画笔、形状类工具的图形
    /**
     * Entries leave this list through addToList as soon as onPacket gives them a graphItem.
     */
    private ShapeContainer mCanvasByPage = new ShapeContainer();//还没有图形数据的他人图形
    private ShapeContainer mCanvasByMe = new ShapeContainer();//自己所在页的图形
    /**
     * Drawers to draw once on the next drawGraphics call, which empties it afterwards; switchPage
     * filters it.
     */
    private FilterableList mDrawnTool = new FilterableList();
    /**
     * Reused buffer filled by collectDiscardedItems and returned as the same instance, so the next
     * fill or clearAll also empties the list a caller holds.
     */
    private ArrayList<OrderedGraph> mRollBackSequence = new ArrayList<OrderedGraph>();
    /**
     * Holds flag3 packets until the queue releases them; accept below is its filter.
     */
    private OrderedGraphQueue mOrderedGraph = new OrderedGraphQueue();
    /**
     * drawTempGraphs and drawSelfGraphList call this without a null check, so it must be set
     * before region selections, fill exports or background entries are drawn.
     */
    private WhiteboardListener mListener = null;
    private Context mContext = null;

    public WhiteBoardView(Context paramContext)
    {
        mContext = paramContext;
        mOrderedGraph.setFilter(this);
    }

    /**
     * Drops from the fill, pen and page lists whatever reconcile matches against the stale packets
     * from switchPage. The first two are changed under their own locks; mCanvasByPage is changed
     * without one.
     */
    private void removeDisGrardGraphItems(ArrayList<OrderedGraph> paramArrayList)
    {
        Log.d("<<WhiteBoard synchronized>>", "removeDisGrardGraphItems 1");
        synchronized (this.mNormalTool)
        {
            Log.d("<<WhiteBoard synchronized>>", "removeDisGrardGraphItems 2");
            this.mNormalTool.reconcile(paramArrayList);
        }
        Log.d("<<WhiteBoard synchronized>>", "removeDisGrardGraphItems 3");
        synchronized (this.mPaintTool)
        {
            Log.d("<<WhiteBoard synchronized>>", "removeDisGrardGraphItems 4");
            this.mPaintTool.reconcile(paramArrayList);
        }
        this.mCanvasByPage.reconcile(paramArrayList);
    }

    /**
     * 按绘图类型把图形加入对应的列表，并从待处理列表中移除
     *
     * @param graphDrawer 绘图组件
     */
    private void addToList(WhiteboardGraphDrawer graphDrawer) {
        // The loop body runs once; each break is an early exit.
        do {
            // A drawer without graph data is neither filed nor removed from mCanvasByPage, so it
            // stays there for later packets.
            if (graphDrawer == null || graphDrawer.graphItem == null) {
                break;
            }
            // Copying the current flags here keeps late arrivals consistent with items changed
            // earlier by setDraw and setGraphLock.
            graphDrawer.setItemVisible(mDraw);
            graphDrawer.setItemEnabled(mGraphLock);
            switch (graphDrawer.graphType) {
                // A type outside both groups is filed nowhere but still leaves mCanvasByPage
                // below.
                default:
                    break;
                case DT_ELLIPSELABEL:
                case DT_BOOM1:
                case DT_LIGHTING:
                case DT_CLOUDLABEL:
                case DT_ITRIANGLE:
                case DT_LTRIANGLE:
                case DT_BEZIER:
                case DT_1ARROWBEZIER:
                case DT_2ARROWBEZIER:
                case DT_RIGHTSYMBOL:
                case DT_ERROSYMBOL:
                case DT_ROUNDRECTLABEL:
                case DT_RECTANGLE:
                case DT_ELLIPSE:
                case DT_POLYGON:
                case DT_LINE:
                case DT_BOOM2:
                case DT_ROUNDRECT:
                case DT_1ARROWLINE:
                case DT_2ARROWLINE:
                case DT_5SIDES:
                case DT_6SIDES:
                case DT_UPARROW:
                case DT_DOWNARROW:
                case DT_LEFTARROW:
                case DT_RIGHTARROW:
                case DT_DIAMOND:
                case DT_5STARS:
                case DT_4STARS:
                case DT_6STARS:
                case DT_TEXT:
                case DT_NORMALPEN:
                case DT_FLATBRUSHPEN1:
                case DT_FLATBRUSHPEN2:
                case DT_HIGHLIGHTPEN:
                case DT_BRUSH:
                case DT_COLORBRUSH:
                case DT_CRAYON:
                case DT_WATERCOLORPEN:
                case DT_ERASER:
                case DT_RGNSELECT:
                case DT_INSERT_PICTURE:
                    synchronized (mPaintTool) {
                        mPaintTool.insertSorted(graphDrawer);
                    }
                    break;
                // Fill and spray graphs go to mNormalTool, which drawGraphics draws before
                // mPaintTool.
                case DT_FLOODFILL:
                case DT_FLOODFILLEX:
                case DT_SPRAYGUN:
                    synchronized (mNormalTool) {
                        mNormalTool.insertSorted(graphDrawer);
                    }
                    break;
            }
            // processNormalGraph searches mNormalTool, then mPaintTool, then mCanvasByPage.
            // Removing the entry here leaves it in exactly one place once it is filed.
            mCanvasByPage.remove(graphDrawer);
            break;
        }
        while (true);
    }

    /**
     * 按绘图类型把图形加入对应的列表
     *
     * @param graphDrawer 绘图组件
     */
    private void addGraphList(WhiteboardGraphDrawer graphDrawer) {
        // Same filing as addToList, but with no null guard and without touching mCanvasByPage, so
        // the caller must pass a drawer that is not null.
        graphDrawer.setItemVisible(mDraw);
        graphDrawer.setItemEnabled(mGraphLock);
        switch (graphDrawer.graphType) {
            default:
                break;
            case DT_ELLIPSELABEL:
            case DT_BOOM1:
            case DT_LIGHTING:
            case DT_CLOUDLABEL:
            case DT_ITRIANGLE:
            case DT_LTRIANGLE:
            case DT_BEZIER:
            case DT_1ARROWBEZIER:
            case DT_2ARROWBEZIER:
            case DT_RIGHTSYMBOL:
            case DT_ERROSYMBOL:
            case DT_ROUNDRECTLABEL:
            case DT_RECTANGLE:
            case DT_ELLIPSE:
            case DT_POLYGON:
            case DT_LINE:
            case DT_BOOM2:
            case DT_ROUNDRECT:
            case DT_1ARROWLINE:
            case DT_2ARROWLINE:
            case DT_5SIDES:
            case DT_6SIDES:
            case DT_UPARROW:
            case DT_DOWNARROW:
            case DT_LEFTARROW:
            case DT_RIGHTARROW:
            case DT_DIAMOND:
            case DT_5STARS:
            case DT_4STARS:
            case DT_6STARS:
            case DT_TEXT:
            case DT_NORMALPEN:
            case DT_FLATBRUSHPEN1:
            case DT_FLATBRUSHPEN2:
            case DT_HIGHLIGHTPEN:
            case DT_BRUSH:
            case DT_COLORBRUSH:
            case DT_CRAYON:
            case DT_WATERCOLORPEN:
            case DT_ERASER:
            case DT_RGNSELECT:
            case DT_INSERT_PICTURE:
                synchronized (mPaintTool) {
                    mPaintTool.insertSorted(graphDrawer);
                }
                break;
            case DT_FLOODFILL:
            case DT_FLOODFILLEX:
            case DT_SPRAYGUN:
                synchronized (mNormalTool) {
                    mNormalTool.insertSorted(graphDrawer);
                }
                break;
        }
    }

    /**
     * Appends each drawer's done packets, then its pending ones, stopping at the first null entry.
     * Example: drawers with 2 done and 1 pending, then 3 done and 0 pending, add 6 entries in that
     * order.
     */
    private static void collectItems(ShapeContainer paramShapeContainer, ArrayList<OrderedGraph> paramArrayList) {
        int size = paramShapeContainer.size();
        for (int i = 0; i < size; i++) {
            WhiteboardGraphDrawer localWhiteboardGraphDrawer = paramShapeContainer.getAt(i);
            if (localWhiteboardGraphDrawer == null) {
                break;
            }
            paramArrayList.addAll(localWhiteboardGraphDrawer.donePackets);
            paramArrayList.addAll(localWhiteboardGraphDrawer.pendingPackets);
        }
    }

    /**
     * 绘制列表中未删除的图形，并只保留这些图形
     */
    private static void drawGraphList(ShapeContainer paramShapeContainer, Bitmap paramBitmap1, Bitmap paramBitmap2, Bitmap paramBitmap3, Bitmap paramBitmap4, Canvas paramCanvas1, Canvas paramCanvas2, Canvas paramCanvas3, Rect paramRect) {
        // Besides drawing, this prunes the list: non-deleted entries are collected and written
        // back.
        int size = paramShapeContainer.size();
        ArrayList<WhiteboardGraphDrawer> localArrayList = new ArrayList<WhiteboardGraphDrawer>();
        for (int i = 0; i < size; i++) {
            WhiteboardGraphDrawer localCanvasShapeDrawer2 = paramShapeContainer.getAt(i);
            if (localCanvasShapeDrawer2 == null) {
                Log.e("shareboard", "drawGraphList get graphitem erro");
                // A null entry ends the call before setShapes, so later items go undrawn and the
                // list keeps its deleted entries.
                return;
            }
            if (localCanvasShapeDrawer2.deleted) {
                continue;
            }
            GraphItem localGraphItem2 = localCanvasShapeDrawer2.graphItem;
            localGraphItem2.draw(paramBitmap1, paramBitmap2, paramBitmap3, paramBitmap4, paramCanvas1, paramCanvas2, paramCanvas3, paramRect);
            localArrayList.add(localCanvasShapeDrawer2);
        }
        // Example: 4 entries with the second deleted draw 3 graphs and leave the container holding
        // those 3.
        paramShapeContainer.setShapes(localArrayList);
    }

    /**
     * Unlike drawGraphList this leaves the list intact, so own-page graphs are redrawn on every
     * call until resetSelfGraphs or clearAll.
     */
    private void drawSelfGraphList(ShapeContainer paramShapeContainer, Bitmap paramBitmap1, Bitmap paramBitmap2, Bitmap paramBitmap3, Bitmap paramBitmap4, Canvas paramCanvas1, Canvas paramCanvas2, Canvas paramCanvas3, Rect paramRect) {
        int size = paramShapeContainer.size();
        for (int i = 0; i < size; i++) {
            WhiteboardGraphDrawer localCanvasShapeDrawer = paramShapeContainer.getAt(i);
            if (localCanvasShapeDrawer == null) {
                Log.e("shareboard", "drawGraphList get graphitem erro");
                break;
            }
            if (localCanvasShapeDrawer.deleted) {
                continue;
            }
            //选择区域不在这里绘制
            if (DrawToolType.DT_RGNSELECT != localCanvasShapeDrawer.graphType) {
                localCanvasShapeDrawer.graphItem.draw(paramBitmap1, paramBitmap2, paramBitmap3, paramBitmap4, paramCanvas1, paramCanvas2, paramCanvas3, paramRect);
            }
            // Each extended flood fill is handed to the listener once, with its page number,
            // because isExported is checked before exporting.
            if (DrawToolType.DT_FLOODFILLEX == localCanvasShapeDrawer.graphType) {
                if (!(localCanvasShapeDrawer.graphItem instanceof FloodFillExGraph)) {
                    Log.e("shareboard", "graph is not ShFloodFillEx erro");
                    // A type mismatch stops the whole pass, so later items are not drawn this
                    // time.
                    return;
                }
                FloodFillExGraph floodFill = (FloodFillExGraph) localCanvasShapeDrawer.graphItem;
                if (!floodFill.isExported()) {
                    mListener.addImage(floodFill.export(), localCanvasShapeDrawer.getPageNo());
                }
            }
        }
    }

    /**
     * 处理自己所在页的包
     **/
    private void processSelfGraph(CanvasPacket paramCanvasPacket) {
        // Only flag3 packets are handled; any other packet on the own layer does nothing.
        WhiteboardGraphDrawer localCanvasShapeDrawer2 = null;
        if (paramCanvasPacket.flag3) {
            Log.d("<<WhiteBoard synchronized>>", "processPacket 1");
            synchronized (mCanvasByMe) {
                Log.d("<<WhiteBoard synchronized>>", "processPacket 2");
                // The lookup uses findByKind with param2, unlike the findById used for the other
                // lists.
                localCanvasShapeDrawer2 = mCanvasByMe.findByKind(paramCanvasPacket.param2);
            }
            if (localCanvasShapeDrawer2 == null) {
                // No match means a fresh drawer, id param2, created on the current layer; it is
                // never added to mCanvasByMe.
                WhiteboardGraphDrawer localCanvasShapeDrawer1 = new WhiteboardGraphDrawer(mContext, mExternalFilesDir, paramCanvasPacket.param2, mLayerOfPacket, paramCanvasPacket.param1);
                localCanvasShapeDrawer1.setCanvasSize(mBoardContainer);
                localCanvasShapeDrawer2 = localCanvasShapeDrawer1;
            } else {
                GraphItem localGraphItem = localCanvasShapeDrawer2.graphItem;
                if (localGraphItem == null) {
                    // An existing entry without graph data makes the packet be dropped without any
                    // dirty-area change.
                    return;
                }
                Log.d("<<WhiteBoard synchronized>>", "processPacket 3");
                synchronized (mCanvasByMe) {
                    Log.d("<<WhiteBoard synchronized>>", "processPacket 4");
                    // The matched entry leaves the own list here and, after onPacket below, is
                    // drawn once through the temporary list.
                    mCanvasByMe.remove(localCanvasShapeDrawer2);
                }
            }
            if (localCanvasShapeDrawer2 != null) {
                localCanvasShapeDrawer2.onPacket(paramCanvasPacket);
                insertToTempList(localCanvasShapeDrawer2);
                // Merging and then clearing the drawer's dirty rect makes each packet contribute
                // only its own change.
                this.mDrawingArea.union(localCanvasShapeDrawer2.getDirtyRect());
                localCanvasShapeDrawer2.clearDirtyRect();
            }
        }
    }

    /**
     * 加入待绘制的临时列表
     *
     * @param graphDrawer 绘图组件
     */
    private void insertToTempList(WhiteboardGraphDrawer graphDrawer) {
        synchronized (mDrawnTool) {
            mDrawnTool.appendShape(graphDrawer);
        }
    }

    /**
     * 绘制临时列表中的图形，处理完后清空列表
     */
    private void drawTempGraphs(ShapeContainer mTempTool, Bitmap bitmap1, Bitmap bitmap2
            , Bitmap bitmap3, Bitmap bitmap4, Canvas canvas1, Canvas canvas2, Canvas canvas3, Rect motionDirtyRect) {
        // Each non-deleted drawer is drawn once. Drawers without graph data but with a background
        // packet are handed to the listener as a picture or a colour. getAt results are used
        // without a null check.
        int size = mTempTool.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                WhiteboardGraphDrawer tempDrawer = mTempTool.getAt(i);
                if (tempDrawer.deleted) {
                    continue;
                }
                if (tempDrawer.graphItem != null) {
                    GraphItem graphItem = tempDrawer.graphItem;
                    graphItem.draw(bitmap1, bitmap2, bitmap3, bitmap4, canvas1, canvas2, canvas3, motionDirtyRect);
                    //是否当前页
                    if (mLayerOfPacket == tempDrawer.layer) {
                        if (DrawToolType.DT_RGNSELECT == tempDrawer.graphType) {
                            if (graphItem.hasSelection()) {
                                mListener.addImageAt(graphItem.getBitmap(), graphItem.getBounds().left, graphItem.getBounds().top);
                            }
                        } else {
                            if (DrawToolType.DT_FLOODFILLEX == tempDrawer.graphType) {
                                mListener.onDrawingEnd();
                            }
                        }
                    }
                } else if (tempDrawer.backgroundPacket != null) {
                    CanvasPayload localCanvasPayload = tempDrawer.backgroundPacket.graph.payload;
                    // dataType is used as an index into BoardDataType.values(); processBackground
                    // lets only the two background ordinals through.
                    if (BoardDataType.DATA_SETBKPIC == BoardDataType.values()[localCanvasPayload.dataType]) {
                        mListener.addItem(localCanvasPayload.backgroundPic);
                    } else if (BoardDataType.DATA_SETBKCLR == BoardDataType.values()[localCanvasPayload.dataType]) {
                        mListener.addObject(localCanvasPayload.backgroundColor);
                    }
                }
            }
            // Clearing after the loop is what makes these drawers draw only once.
            mTempTool.clear();
        }
    }

    /**
     * 处理他人页上的涂鸦包
     *
     * @param canvasPacket 涂鸦包
     */
    private void processNormalGraph(CanvasPacket canvasPacket) {
        // Lookup order is fill list, pen and shape list, then mCanvasByPage. A hit in
        // mCanvasByPage, or a new drawer, is filed by addToList as soon as onPacket yields graph
        // data.
        WhiteboardGraphDrawer graphDrawer;
        Log.d("<<WhiteBoard synchronized>>", "processNormalGraph 1");
        synchronized (mNormalTool) {
            Log.d("<<WhiteBoard synchronized>>", "processNormalGraph 2");
            graphDrawer = mNormalTool.findById(canvasPacket.param2);
        }
        if (graphDrawer != null) {
            graphDrawer.onPacket(canvasPacket);
        } else {
            Log.d("<<WhiteBoard synchronized>>", "processNormalGraph 3");
            synchronized (mPaintTool) {
                Log.d("<<WhiteBoard synchronized>>", "processNormalGraph 4");
                graphDrawer = mPaintTool.findById(canvasPacket.param2);
            }
            if (graphDrawer != null) {
                graphDrawer.onPacket(canvasPacket);
            } else {
                graphDrawer = mCanvasByPage.findById(canvasPacket.param2);
                if (graphDrawer != null) {
                    graphDrawer.onPacket(canvasPacket);
                    //有了图形数据后加入对应的列表
                    if (graphDrawer.graphItem != null) {
                        addToList(graphDrawer);
                    }
                } else {
                    // The new drawer takes id param2, layer mLayerOfPacket and param1 as its last
                    // argument. It sits in mCanvasByPage only until addToList moves it.
                    graphDrawer = new WhiteboardGraphDrawer(mContext, mExternalFilesDir, canvasPacket.param2, mLayerOfPacket, canvasPacket.param1);
                    graphDrawer.setCanvasSize(mBoardContainer);
                    graphDrawer.onPacket(canvasPacket);
                    mCanvasByPage.insertSorted(graphDrawer);
                    if (graphDrawer.graphItem != null) {
                        addToList(graphDrawer);
                    }
                }
            }
        }
        // On flag3 the graph is queued for one more draw and then dropped from both persistent
        // lists, so it is no longer redrawn, reported by isEmpty or collected by
        // collectDiscardedItems.
        if (canvasPacket.flag3) {
            if (graphDrawer == null || graphDrawer.graphItem == null) {
                // Still without graph data, the packet only shows a non-dismissable dialog when it
                // carries inserted-picture data. It returns before merging any dirty area.
                if (canvasPacket.payload != null && canvasPacket.payload.insertPicData != null) {
                    new AlertDialog.Builder(mContext, AlertDialog.THEME_HOLO_LIGHT)
                            .setTitle("Please Dont't close this dialog")
                            .show().setCanceledOnTouchOutside(false);
                }
                return;
            }
            insertToTempList(graphDrawer);
            Log.d("<<WhiteBoard synchronized>>", "processNormalGraph 5");
            synchronized (mNormalTool) {
                Log.d("<<WhiteBoard synchronized>>", "processNormalGraph 6");
                mNormalTool.remove(graphDrawer);
            }
            Log.d("<<WhiteBoard synchronized>>", "processNormalGraph 7");
            synchronized (mPaintTool) {
                Log.d("<<WhiteBoard synchronized>>", "processNormalGraph 8");
                mPaintTool.remove(graphDrawer);
            }
        }
        // Reached by every path except the early return, so updates without flag3 still grow
        // mDrawingArea.
        if (graphDrawer != null) {
            this.mDrawingArea.union(graphDrawer.getDirtyRect());
            graphDrawer.clearDirtyRect();
        }
    }

    private void processBackground(CanvasPacket paramCanvasPacket) {
        // Only picture and colour background packets pass. Each gets a fresh drawer that lives
        // only in the temporary list, where drawTempGraphs hands its data to the listener.
        CanvasPayload localCanvasPayload = paramCanvasPacket.payload;
        if ((BoardDataType.DATA_SETBKPIC.ordinal() != localCanvasPayload.dataType) && (BoardDataType.DATA_SETBKCLR.ordinal() != localCanvasPayload.dataType)) {
            return;
        }
        WhiteboardGraphDrawer localCanvasShapeDrawer = new WhiteboardGraphDrawer(mContext, mExternalFilesDir, paramCanvasPacket.param2, mLayerOfPacket, paramCanvasPacket.param1);
        localCanvasShapeDrawer.setCanvasSize(mBoardContainer);
        localCanvasShapeDrawer.onPacket(paramCanvasPacket);
        insertToTempList(localCanvasShapeDrawer);
        if (localCanvasShapeDrawer != null) {
            this.mDrawingArea.union(localCanvasShapeDrawer.getDirtyRect());
            localCanvasShapeDrawer.clearDirtyRect();
        }
    }

    /**
     * 处理包
     *
     * @param canvasPacket 包
     */
    private void processGraphPacket(CanvasPacket canvasPacket) {
        // Example with mLayerOfPacket 1: param1 3 with a background dataType goes to
        // processBackground; param1 3 with any other type goes to processNormalGraph; param1 1
        // with flag3 goes to processSelfGraph; param1 1 without flag3 is dropped.
        if (canvasPacket.param1 != mLayerOfPacket) {
            //设置背景的包和涂鸦包分开处理
            CanvasPayload payload = canvasPacket.payload;
            if (BoardDataType.DATA_SETBKPIC.ordinal() != payload.dataType
                    && BoardDataType.DATA_SETBKCLR.ordinal() != payload.dataType) {
                processNormalGraph(canvasPacket);
            } else {
                processBackground(canvasPacket);
            }
        } else if (canvasPacket.flag3) {
            processSelfGraph(canvasPacket);
        }
    }

    /**
     * Returns true as soon as any graph in the fill or pen lists reports itself unfinished. It
     * takes no locks and reads each graphItem directly.
     */
    private boolean isUnfinishedCheck() {
        int size = this.mNormalTool.size();
        for (int i = 0; i < size; i++) {
            if (this.mNormalTool.getAt(i).graphItem.isUnfinished()) {
                return true;
            }
        }
        int paintSize = this.mPaintTool.size();
        for (int i = 0; i < paintSize; i++) {
            if (this.mPaintTool.getAt(i).graphItem.isUnfinished()) {
                return true;
            }
        }
        return false;
    }

    /**
     * mCanvasByPage does not count here, so graphs still waiting for data do not keep this true.
     */
    private boolean hasPendingGraphs() {
        return mNormalTool.size() > 0 || mPaintTool.size() > 0 || mDrawnTool.size() > 0 || mCanvasByMe.size() > 0;
    }

    /**
     * Fills mRollBackSequence exactly as collectDiscardedItems does, without returning it.
     */
    private void refreshRollBackSequence() {
        mRollBackSequence.clear();
        synchronized (mNormalTool) {
            collectItems(mNormalTool, mRollBackSequence);
        }
        synchronized (mPaintTool) {
            collectItems(mPaintTool, mRollBackSequence);
        }
        collectItems(mCanvasByPage, mRollBackSequence);
    }

    /**
     * Returns the field itself, so the caller sees later unions and clearDirtyRect empties the
     * same object.
     */
    public Rect getDirtyRect()
    {
        return this.mDrawingArea;
    }

    /**
     * 设置当前页
     *
     * @param index 页号
     */
    public void setPage(int index) {
        // Affects only packets routed after this call; existing drawers keep their layer.
        this.mLayerOfPacket = index;
    }

    /**
     * Locks are taken one list at a time and never nested. The temporary list is drawn first, then
     * fills and spray, pens and shapes, and the own-page list.
     */
    public void drawGraphics(Bitmap paramBitmap1, Bitmap paramBitmap2, Bitmap paramBitmap3, Bitmap paramBitmap4, Canvas paramCanvas1, Canvas paramCanvas2, Canvas paramCanvas3, Rect paramRect)
    {
        Log.d("<<WhiteBoard synchronized>>", "drawGraphics 1");
        synchronized (this.mDrawnTool)
        {
            Log.d("<<WhiteBoard synchronized>>", "drawGraphics 2");
            if (this.mDrawnTool.size() > 0)
            {
                // The count is read before drawTempGraphs empties the list; reading it afterwards
                // would add 0.
                int j = this.mDrawnTool.size();
                drawTempGraphs(this.mDrawnTool, paramBitmap1, paramBitmap2, paramBitmap3, paramBitmap4, paramCanvas1, paramCanvas2, paramCanvas3, paramRect);
                this.mDrawGraphCount += j;
            }
        }
        Log.d("<<WhiteBoard synchronized>>", "drawGraphics 3");
        synchronized (this.mNormalTool)
        {
            Log.d("<<WhiteBoard synchronized>>", "drawGraphics 4");
            if (this.mNormalTool.size() > 0)
            {
                drawGraphList(this.mNormalTool, paramBitmap1, paramBitmap2, paramBitmap3, paramBitmap4, paramCanvas1, paramCanvas2, paramCanvas3, paramRect);
            }
        }
        Log.d("<<WhiteBoard synchronized>>", "drawGraphics 5");
        synchronized (this.mPaintTool)
        {
            Log.d("<<WhiteBoard synchronized>>", "drawGraphics 6");
            if (this.mPaintTool.size() > 0)
            {
                drawGraphList(this.mPaintTool, paramBitmap1, paramBitmap2, paramBitmap3, paramBitmap4, paramCanvas1, paramCanvas2, paramCanvas3, paramRect);
            }
        }
        Log.d("<<WhiteBoard synchronized>>", "drawGraphics 7");
        synchronized (this.mCanvasByMe)
        {
            Log.d("<<WhiteBoard synchronized>>", "drawGraphics 8");
            if (this.mCanvasByMe.size() > 0)
            {
                drawSelfGraphList(this.mCanvasByMe, paramBitmap1, paramBitmap2, paramBitmap3, paramBitmap4, paramCanvas1, paramCanvas2, paramCanvas3, paramRect);
            }
        }
        Log.d("<<WhiteBoard synchronized>>", "drawGraphics 9");
    }

    /**
     * 设置保存路径
     *
     * @param path 路径
     */
    public void setSavePath(String path) {
        this.mExternalFilesDir = path;
    }

    /**
     * Must be set before drawing if any drawn item triggers a listener call.
     */
    public void setWhiteboardListener(WhiteboardListener listener) {
        this.mListener = listener;
    }

    /**
     * 设置容器的大小
     *
     * @param point xy坐标
     */
    public void setViewWidth(IntPoint point) {
        // Keeps the caller's IntPoint rather than a copy, pushes it into all five containers, and
        // is handed to each drawer created later.
        this.mBoardContainer = point;
        this.mNormalTool.applyStyle(point);
        this.mPaintTool.applyStyle(point);
        this.mCanvasByPage.applyStyle(point);
        this.mCanvasByMe.applyStyle(point);
        this.mDrawnTool.applyStyle(point);
    }

    /**
     * 向自己的列表插入图形
     *
     * @param graphItem  绘图信息
     * @param type       绘图类型
     * @param layerIndex 页号
     * @param reDrawable 未使用
     */
    public void insertSelfGraph(GraphItem graphItem, DrawToolType type, int layerIndex, boolean reDrawable) {
        // Own graphs get id 0 and the current page as both layer arguments. The page number comes
        // from layerIndex. They are appended unsorted and made non-editable.
        WhiteboardGraphDrawer graphDrawer = new WhiteboardGraphDrawer(mContext, mExternalFilesDir, 0, mLayerOfPacket, mLayerOfPacket);
        graphItem.setEditable(false);
        graphDrawer.graphItem = graphItem;
        graphDrawer.graphType = type;
        graphDrawer.deleted = false;
        graphDrawer.setPageNo(layerIndex);
        Log.d("<<WhiteBoard synchronized>>", "insertSelfGraph2GraphList 1");
        synchronized (mCanvasByMe) {
            Log.d("<<WhiteBoard synchronized>>", "insertSelfGraph2GraphList 2");
            mCanvasByMe.append(graphDrawer);
        }
    }

    /**
     * 禁止图形拖拽标志设置
     * @param lock true表示禁止被拖拽
     */
    public void setGraphLock(boolean lock) {
        // Items are updated without locks. The first null drawer or graph ends the call, leaving
        // later items and mGraphLock unchanged.
        int size = mNormalTool.size();
        for (int i = 0; i < size; i++) {
            WhiteboardGraphDrawer graphDrawer = mNormalTool.getAt(i);
            if (graphDrawer == null || graphDrawer.graphItem == null) {
                return;
            }
            graphDrawer.setItemEnabled(lock);
        }
        int paintSize = mPaintTool.size();
        for (int i = 0; i < paintSize; i++) {
            WhiteboardGraphDrawer graphDrawer = mPaintTool.getAt(i);
            if (graphDrawer == null || graphDrawer.graphItem == null) {
                return;
            }
            graphDrawer.setItemEnabled(lock);
        }
        this.mGraphLock = lock;
    }

    @Override
    public boolean accept(CanvasPacket paramCanvasPacket)
    {
        // Packets on the current layer, and any with sequence 0, always pass. Example: sequence 3
        // passes only if the drawer for param2 has processed exactly 3 packets; with 2, or with no
        // drawer in either list, it is held back.
        if (paramCanvasPacket.param1 != mLayerOfPacket && paramCanvasPacket.sequence != 0) {
            WhiteboardGraphDrawer graphDrawer = mNormalTool.findById(paramCanvasPacket.param2);
            if (graphDrawer == null) {
                graphDrawer = mPaintTool.findById(paramCanvasPacket.param2);
            }
            if (graphDrawer == null || paramCanvasPacket.sequence != graphDrawer.getProcessedCount()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Empties the same Rect that getDirtyRect handed out.
     */
    public void clearDirtyRect()
    {
        this.mDrawingArea.setEmpty();
    }

    public void switchPage(int paramInt)
    {
        // The counter read by getPageIndex and the queue's order both restart from paramInt.
        this.mDrawGraphCount = paramInt;
        this.mOrderedGraph.resetOrder(paramInt);
        // Packets the queue marks stale are reconciled out of the fill, pen and page lists before
        // the stale set is cleared.
        if (this.mOrderedGraph.getStaleCount() > 0)
        {
            ArrayList<OrderedGraph> localArrayList = this.mOrderedGraph.getStale();
            removeDisGrardGraphItems(localArrayList);
            this.mOrderedGraph.clearStale();
        }
        synchronized (this.mDrawnTool)
        {
            // The temporary list is filtered by paramInt under its lock, so the next drawGraphics
            // draws only what remains.
            this.mDrawnTool.filterByValue(paramInt);
        }
    }

    /**
     * 根据类型来找对应的处理包的方法
     *
     * @param paramCanvasPacket 包
     */
    public void processPacket(CanvasPacket paramCanvasPacket) {
        // Only packets of type PT_GRAPH are handled; all others are ignored.
        if (PanelType.PT_GRAPH.ordinal() != paramCanvasPacket.type) {//不是涂鸦包，不做处理
            return;
        }
        if (paramCanvasPacket.flag3) {
            this.mOrderedGraph.addGraph(paramCanvasPacket);
        } else {
            processGraphPacket(paramCanvasPacket);
        }
        // After each packet, whatever the queue has released is routed in the order of getDrawn.
        // The released set is then cleared so those packets are not routed again.
        if (this.mOrderedGraph.getDrawnCount() > 0) {
            ArrayList<OrderedGraph> localArrayList = this.mOrderedGraph.getDrawn();
            int size = localArrayList.size();
            for (int i = 0; i < size; i++) {
                processGraphPacket(localArrayList.get(i).graph);
            }
            this.mOrderedGraph.clearDrawn();
        }
    }

    public void setDraw(boolean draw) {
        // Same early-exit rule as setGraphLock, but under each list's lock; returning inside a
        // synchronized block releases that lock.
        synchronized (mNormalTool) {
            int size = mNormalTool.size();
            for (int i = 0; i < size; i++) {
                WhiteboardGraphDrawer graphDrawer = mNormalTool.getAt(i);
                if (graphDrawer == null || graphDrawer.graphItem == null) {
                    return;
                }
                graphDrawer.setItemVisible(draw);
            }
        }
        synchronized (mPaintTool) {
            int paintSize = mPaintTool.size();
            for (int i = 0; i < paintSize; i++) {
                WhiteboardGraphDrawer graphDrawer = mPaintTool.getAt(i);
                if (graphDrawer == null || graphDrawer.graphItem == null) {
                    return;
                }
                graphDrawer.setItemVisible(draw);
            }
        }
        this.mDraw = draw;
    }

    /**
     * Order is fill list, pen list, then mCanvasByPage, with each drawer's done packets before its
     * pending ones. The returned list is reused, so callers must copy it before the next call.
     */
    public ArrayList<OrderedGraph> collectDiscardedItems() {
        mRollBackSequence.clear();
        synchronized (mNormalTool) {
            collectItems(mNormalTool, mRollBackSequence);
        }
        synchronized (mPaintTool) {
            collectItems(mPaintTool, mRollBackSequence);
        }
        collectItems(mCanvasByPage, mRollBackSequence);
        return mRollBackSequence;
    }

    public int getPageIndex()
    {
        return this.mDrawGraphCount;
    }

    /**
     * 是否没有任何图形
     * @return 返回结果
     */
    public boolean isEmpty()
    {
        // Temporary and dataless entries are not counted, so queued backgrounds or graphs still
        // waiting for data leave this true.
        if ((this.mNormalTool.size() == 0) && (this.mPaintTool.size() == 0) && (this.mCanvasByMe.size() == 0)) {
            return true;
        }
        return false;
    }

    /**
     * Each list is cleared under its own lock, one at a time. Clearing mRollBackSequence also
     * empties any list earlier returned by collectDiscardedItems.
     */
    public void clearAll()
    {
        synchronized (this.mCanvasByPage)
        {
            this.mCanvasByPage.clear();
        }
        synchronized (this.mNormalTool)
        {
            this.mNormalTool.clear();
        }
        synchronized (this.mPaintTool)
        {
            this.mPaintTool.clear();
        }
        synchronized (this.mCanvasByMe)
        {
            this.mCanvasByMe.clear();
        }
        synchronized (this.mDrawnTool)
        {
            this.mDrawnTool.clear();
        }
        this.mOrderedGraph.clear();
        this.mRollBackSequence.clear();
    }

    /**
     * Only own-page graphs are dropped; other lists and the queue are untouched.
     */
    public void resetSelfGraphs()
    {
        Log.d("<<WhiteBoard synchronized>>", "resetSelfGraphItems 1");
        synchronized (this.mCanvasByMe)
        {
            Log.d("<<WhiteBoard synchronized>>", "resetSelfGraphItems 2");
            this.mCanvasByMe.clear();
            Log.d("<<WhiteBoard synchronized>>", "resetSelfGraphItems 3");
        }
    }

    /**
     * 清空所有图形并恢复初始状态
     */
    public void clearPageObjects()
    {
        // Besides emptying everything, this restores every field to its constructed value.
        clearAll();
        this.mGraphLock = false;
        this.mDraw = false;
        this.mDrawGraphCount = 0;
        this.mDrawingArea.setEmpty();
        this.mLayerOfPacket = 0;
        this.mExternalFilesDir = null;
        // These writes reach the IntPoint last passed to setViewWidth, because that object is
        // stored by reference.
        this.mBoardContainer.pointX = 0;
        this.mBoardContainer.pointY = 0;
    }
}
