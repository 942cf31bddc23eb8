/*
 * Rebuilds one whiteboard drawing item from a stream of CanvasPacket messages and tracks which
 * canvas area needs redrawing. onPacket routes each packet: packets whose id differs from boardId
 * are kept in sequence order in pendingPackets, and drainPendingPackets applies the unbroken run
 * that starts at processedCount, sending each payload kind to an apply method. Background-setting
 * packets are kept aside in backgroundPacket instead. A begin or picture-insert packet creates
 * graphItem; the point, color, width, text, fill, finish and delete handlers do nothing when it is
 * null. Every change grows dirtyRect, which callers read with getDirtyRect and reset with
 * clearDirtyRect.
 */
package belrenor.ux.student.whiteboard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;

import belrenor.network.ByteBlob;
import belrenor.network.CanvasInfoPacket;
import belrenor.network.CanvasPacket;
import belrenor.network.CanvasPayload;
import belrenor.network.ColorPacket;
import belrenor.network.CompressedPayload;
import belrenor.network.InsertPicData;
import belrenor.network.MiddleData;
import belrenor.network.PageTable;
import belrenor.network.RectBlock;
import belrenor.network.SetWidthData;
import belrenor.ux.student.whiteboard.graphlib.ArrowShape;
import belrenor.ux.student.whiteboard.graphlib.UpArrowGraph;
import belrenor.ux.student.whiteboard.graphlib.Boom2Graph;
import belrenor.ux.student.whiteboard.graphlib.BrushGraph;
import belrenor.ux.student.whiteboard.graphlib.ImageBrushGraph;
import belrenor.ux.student.whiteboard.graphlib.BurstShape;
import belrenor.ux.student.whiteboard.graphlib.CloudLabelGraph;
import belrenor.ux.student.whiteboard.graphlib.ColorBrushGraph;
import belrenor.ux.student.whiteboard.graphlib.DiamondGraph;
import belrenor.ux.student.whiteboard.graphlib.DownArrowGraph;
import belrenor.ux.student.whiteboard.graphlib.EllipseGraph;
import belrenor.ux.student.whiteboard.graphlib.EllipseLabelGraph;
import belrenor.ux.student.whiteboard.graphlib.EmptyOverlay;
import belrenor.ux.student.whiteboard.graphlib.EmptyShape;
import belrenor.ux.student.whiteboard.graphlib.EraserGraph;
import belrenor.ux.student.whiteboard.graphlib.ErrorSymbolGraph;
import belrenor.ux.student.whiteboard.graphlib.FivePointStarShape;
import belrenor.ux.student.whiteboard.graphlib.FloodFillExGraph;
import belrenor.ux.student.whiteboard.graphlib.FourPointStarShape;
import belrenor.ux.student.whiteboard.graphlib.GearShape;
import belrenor.ux.student.whiteboard.graphlib.GraphItem;
import belrenor.ux.student.whiteboard.graphlib.HexagonShape;
import belrenor.ux.student.whiteboard.graphlib.HighlighterPen;
import belrenor.ux.student.whiteboard.graphlib.ImageGraph;
import belrenor.ux.student.whiteboard.graphlib.LineShape;
import belrenor.ux.student.whiteboard.graphlib.PenStroke;
import belrenor.ux.student.whiteboard.graphlib.PencilGraph;
import belrenor.ux.student.whiteboard.graphlib.PentagonShape;
import belrenor.ux.student.whiteboard.graphlib.PolygonGraph;
import belrenor.ux.student.whiteboard.graphlib.RectBase;
import belrenor.ux.student.whiteboard.graphlib.RegionSelectGraph;
import belrenor.ux.student.whiteboard.graphlib.RightArrowGraph;
import belrenor.ux.student.whiteboard.graphlib.RightSymbolGraph;
import belrenor.ux.student.whiteboard.graphlib.RightTriangleShape;
import belrenor.ux.student.whiteboard.graphlib.RoundRectGraph;
import belrenor.ux.student.whiteboard.graphlib.RoundRectLabelGraph;
import belrenor.ux.student.whiteboard.graphlib.ShFloodFill;
import belrenor.ux.student.whiteboard.graphlib.SprayStroke;
import belrenor.ux.student.whiteboard.graphlib.StarShape;
import belrenor.ux.student.whiteboard.graphlib.TextGraph;
import belrenor.ux.student.whiteboard.graphlib.TriangleGraph;
import belrenor.ux.student.whiteboard.graphlib.TriangleShape;

public final class WhiteboardGraphDrawer {
	/**
	 * Union of every area changed since the last clearDirtyRect; Rect.union ignores empty
	 * rectangles, so only real changes grow it.
	 */
	private Rect dirtyRect = new Rect();
	/**
	 * Passed to the constructor of every new item, and used as the full-canvas area when the whole
	 * board must be redrawn.
	 */
	private IntPoint canvasSize = new IntPoint();
	/**
	 * Overwritten from param1 by every onPacket call as well as by setPageNo.
	 */
	private int pageNo;
	
	private Context context = null;
	
    /**
     * Stretches src to the given size with separate x and y factors and filtering; a 100x50 source
     * with a 200x200 target gives scaleX 2 and scaleY 4, producing a 200x200 bitmap.
     */
    private static Bitmap scaleBitmap(Bitmap src, float dstWidth, float dstHeight)
    {
        int width = src.getWidth();
        int height = src.getHeight();
        float scaleX = dstWidth / width;
        float scaleY = dstHeight / height;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleX, scaleY);
        return Bitmap.createBitmap(src, 0, 0, width, height, matrix, true);
    }

	/**
	 * Maps a wire index to the constant with that ordinal, so the packet numbering must follow
	 * DrawToolType's declaration order; a negative or too large index gives null, which callers
	 * treat as a packet to ignore.
	 */
	private static DrawToolType toolTypeOf(int index) {
		DrawToolType[] values = DrawToolType.values();
		return (index >= 0 && index < values.length) ? values[index] : null;
	}

	/**
	 * Same ordinal lookup for mouse events; null for out-of-range indexes.
	 */
	private static MouseEventType mouseEventOf(int index) {
		MouseEventType[] values = MouseEventType.values();
		return (index >= 0 && index < values.length) ? values[index] : null;
	}

	/**
	 * Same ordinal lookup for payload kinds; null for out-of-range indexes.
	 */
	private static BoardDataType dataTypeOf(int index) {
		BoardDataType[] values = BoardDataType.values();
		return (index >= 0 && index < values.length) ? values[index] : null;
	}

	/**
	 * Starts the item from a begin packet whose fields are reused: left is the tool index, width
	 * the stroke width, height the color, top the first mouse event and extra the first point. A
	 * drawer holds one item, so a second begin packet is logged and dropped while an item exists.
	 */
	private void applyBeginPacket(CanvasInfoPacket pData) {
		if (graphItem!=null) {
			Log.e("shareboard", "graphitem addBeginGraphPacket erro");
			return;
		}
		DrawToolType toolType = toolTypeOf(pData.left);
		if (toolType == null) {
			Log.e("shareboard", "graphitem addBeginGraphPacket erro");
			Log.e("shareboard", "pData.mnGraphType = " + pData.left);
			return;
		}
		graphType = toolType;
		// Several tool types share one class, for example the six pen tools below all build a
		// BrushGraph.
		switch (graphType) {
		case DT_BRUSH:
			graphItem = new ImageBrushGraph(context, canvasSize.pointX, canvasSize.pointY);
			break;
		case DT_NORMALPEN:
			graphItem = new PencilGraph(context, canvasSize.pointX, canvasSize.pointY);
			break;
		case DT_ERASER:
			graphItem = new EraserGraph(context, canvasSize.pointX, canvasSize.pointY);
			break;
		case DT_HIGHLIGHTPEN:
			graphItem = new HighlighterPen(context, canvasSize.pointX, canvasSize.pointY);
			break;
		case DT_SPRAYGUN:	
			android.util.Log.d("@@@@@@@@@@@@@@@@@@@@<<WhiteBoard>>@@@@@@@@","mcsCanvas.cx="+canvasSize.pointX+"mcsCanvas.cy="+canvasSize.pointY);
			graphItem = new SprayStroke(context, canvasSize.pointX, canvasSize.pointY);
			break;
		case DT_COLORBRUSH:
			graphItem = new ColorBrushGraph(context, canvasSize.pointX, canvasSize.pointY);
			break;
		case DT_FLOODFILL:
			// A width of -1 selects FloodFillExGraph, the class applyFloodFillBitmap casts to; any
			// other width selects ShFloodFill.
			if(-1 == pData.width){
				graphItem = new FloodFillExGraph(context, canvasSize.pointX, canvasSize.pointY);	
			}else{
				graphItem = new ShFloodFill(context, canvasSize.pointX, canvasSize.pointY);
			}
			break;
		case DT_FLOODFILLEX:
			graphItem = new FloodFillExGraph(context, canvasSize.pointX, canvasSize.pointY);
			break;
		case DT_RGNSELECT:
			graphItem = new RegionSelectGraph(context, canvasSize.pointX, canvasSize.pointY);
			break;
		case DT_LINE:
			graphItem = new LineShape(context, canvasSize.pointX, canvasSize.pointY);
			break;
		case DT_ELLIPSE:
			graphItem = new EllipseGraph(context, canvasSize.pointX, canvasSize.pointY);
			break;
		case DT_RECTANGLE:
			graphItem = new RectBase(context, canvasSize.pointX, canvasSize.pointY);
			break;
		case DT_ROUNDRECT:
			graphItem = new RoundRectGraph(context, canvasSize.pointX, canvasSize.pointY);
			break;
		case DT_DIAMOND:
			graphItem = new DiamondGraph(context, canvasSize.pointX, canvasSize.pointY);
			break;
		case DT_5SIDES:
			graphItem = new PentagonShape(context, canvasSize.pointX, canvasSize.pointY);
			break;
		case DT_6SIDES:
			graphItem = new HexagonShape(context, canvasSize.pointX, canvasSize.pointY);
			break;
		case DT_POLYGON:
			graphItem = new PolygonGraph(context, canvasSize.pointX, canvasSize.pointY);
			break;
		case DT_UPARROW:
			graphItem = new UpArrowGraph(context, canvasSize.pointX, canvasSize.pointY);
			break;
		case DT_DOWNARROW:
			graphItem = new DownArrowGraph(context, canvasSize.pointX, canvasSize.pointY);
			break;
		case DT_LEFTARROW:
			graphItem = new ArrowShape(context, canvasSize.pointX, canvasSize.pointY);
			break;
		case DT_RIGHTARROW:
			graphItem = new RightArrowGraph(context, canvasSize.pointX, canvasSize.pointY);
			break;
		case DT_5STARS:
			graphItem = new FivePointStarShape(context, canvasSize.pointX, canvasSize.pointY);
			break;
		case DT_4STARS:
			graphItem = new FourPointStarShape(context, canvasSize.pointX, canvasSize.pointY);
			break;
		case DT_6STARS:
			graphItem = new GearShape(context, canvasSize.pointX, canvasSize.pointY);
			break;
		case DT_LIGHTING:
			graphItem = new StarShape(context, canvasSize.pointX, canvasSize.pointY);
			break;
		case DT_CLOUDLABEL:
			graphItem = new CloudLabelGraph(context, canvasSize.pointX, canvasSize.pointY);
			break;
		case DT_ITRIANGLE:
			graphItem = new TriangleShape(context, canvasSize.pointX, canvasSize.pointY);
			break;
		case DT_LTRIANGLE:
			graphItem = new RightTriangleShape(context, canvasSize.pointX, canvasSize.pointY);
			break;
		case DT_ROUNDRECTLABEL:
			graphItem = new RoundRectLabelGraph(context, canvasSize.pointX, canvasSize.pointY);
			break;
		case DT_ELLIPSELABEL:
			graphItem = new EllipseLabelGraph(context, canvasSize.pointX, canvasSize.pointY);
			break;
		case DT_BOOM1:
			graphItem = new BurstShape(context, canvasSize.pointX, canvasSize.pointY);
			break;
		case DT_BOOM2:
			graphItem = new Boom2Graph(context, canvasSize.pointX, canvasSize.pointY);
			break;
		case DT_RIGHTSYMBOL:
			graphItem = new RightSymbolGraph(context, canvasSize.pointX, canvasSize.pointY);
			break;
		case DT_ERROSYMBOL:
			graphItem = new ErrorSymbolGraph(context, canvasSize.pointX, canvasSize.pointY);
			break;
		case DT_BEZIER:
			graphItem = new PenStroke(context, canvasSize.pointX, canvasSize.pointY);
			break;
		case DT_TEXT:
			graphItem = new TextGraph(context, canvasSize.pointX, canvasSize.pointY);
			break;
		case DT_ARROW:
		case DT_1ARROWLINE:
		case DT_2ARROWLINE:
			graphItem = new EmptyOverlay(context, canvasSize.pointX, canvasSize.pointY);
			break;
        case DT_ARTISTPEN:
        case DT_FLATBRUSHPEN:
        case DT_FLATBRUSHPEN1:
        case DT_FLATBRUSHPEN2:
        case DT_CRAYON:
        case DT_WATERCOLORPEN:
			graphItem = new BrushGraph(context, canvasSize.pointX, canvasSize.pointY);
			break;
		case DT_CIRCLE:
		case DT_BALLON:
		case DT_NTRIANGLE:
		case DT_ETRIANGLE:
		case DT_TRAPEZOID:
		case DT_LOVE:
			graphItem = new TriangleGraph(context, canvasSize.pointX, canvasSize.pointY);
			break;
		case DT_1ARROWBEZIER:
		case DT_2ARROWBEZIER:
			graphItem = new EmptyShape(context, canvasSize.pointX, canvasSize.pointY);
			break;
		// Tool types not listed, such as DT_NONE, leave graphItem null, which the check below
		// logs.
		default:
			break;
		}
		if (graphItem==null) {
			Log.e("shareboard", "graphitem addBeginGraphPacket erro");
			Log.e("shareboard", "pData.mnGraphType = " + pData.left);
			return;
		}
		graphItem.setWidth(pData.width);
		// 颜色按 BGR 顺序传输，需交换红蓝分量
		int r = android.graphics.Color.red(pData.height);
		int g = android.graphics.Color.green(pData.height);
		int b = android.graphics.Color.blue(pData.height);
		graphItem.setColor(android.graphics.Color.argb(0xff, b, g, r));
		graphItem.setLayer(layer);
		graphItem.setBoardId(boardId);
		graphItem.setOwner(owner);
		graphItem.setTitle(pData.title);
		
		// The first point travels inside the begin packet, so it is wrapped as MiddleData and fed
		// through applyStartPoint like a later DATA_MIDDLE, giving the item its first touch and a
		// dirty area.
		MiddleData pd = new MiddleData();
		pd.position.x = pData.extra.x;
		pd.position.y = pData.extra.y;
		pd.action = pData.top;
		applyStartPoint(pd);
	}

	/**
	 * Replays a batch of points that all share one mouse event, whose index travels in pageCount.
	 * Each onTouch call reports its touched area through rect, which is merged into dirtyRect
	 * after every point; null entries are skipped.
	 */
	private void applyPointPacket(PageTable pData) {
		MouseEventType eventType = mouseEventOf(pData.pageCount);
		if (graphItem == null || eventType == null || pData.pages == null) {
			return;
		}
		Rect rect = new Rect(0, 0, 0, 0);
		Point pt = new Point(0, 0);
		// At most 100 points are applied; a batch of 250 applies the first 100 and drops the rest.
		int count = Math.min(100, pData.pages.length);
		for (int i = 0; i < count; i++) {
			if (pData.pages[ i] == null) {
				continue;
			}
			pt.x = pData.pages[ i].x;
			pt.y = pData.pages[ i].y;
			graphItem.onTouch(eventType,pt, rect, false);
			dirtyRect.union(rect);
		}
	}
	/**
	 * Only a DT_TEXT item reacts: the packet rect becomes its bounds and the item's resulting rect
	 * is marked dirty.
	 */
	private void applyExpandRect(RectBlock pData) {
		if (graphItem == null || DrawToolType.DT_TEXT != graphType) {
			return;
		}
		if (graphItem instanceof TextGraph) {
			((TextGraph)graphItem).setBounds(pData.rect);
        	Rect itemRect = graphItem.getRect();
        	dirtyRect.union(itemRect);
		}
		else{
			Log.e("shareboard", "graphitem expandTextRect erro");
		}
	}
	/**
	 * Decodes the packet bytes as an image for the text item; with null data, or bytes
	 * BitmapFactory cannot decode, setBitmap receives null.
	 */
	private void applyTextFill(ByteBlob pData) {
		if (graphItem == null || DrawToolType.DT_TEXT != graphType) {
			return;
		}
		if (graphItem instanceof TextGraph) {
			Bitmap bitmap = null;
			if(null != pData.data)
				bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(pData.data));
			((TextGraph)graphItem).setBitmap(bitmap);
        	Rect itemRect = graphItem.getRect();
        	dirtyRect.union(itemRect);
		}
		else{
			Log.e("shareboard", "graphitem filltextinfo erro");
		}
	}

	/**
	 * Uses the data as an overlay only when compressedLength is positive; zero or less sets a null
	 * overlay and leaves dirtyRect as it is. The cast requires the current item to be a
	 * FloodFillExGraph, made by DT_FLOODFILLEX or by DT_FLOODFILL with width -1.
	 */
	private void applyFloodFillBitmap(CompressedPayload pData) {
		if (graphItem==null) {
			return;
		}
		
		if(pData.compressedLength > 0)
		{
			Bitmap bmp = BitmapFactory.decodeStream(new ByteArrayInputStream(pData.data));
			((FloodFillExGraph)graphItem).setOverlayBitmap(bmp);
			Rect rect = graphItem.getRect();
			dirtyRect.union(rect);
		}
		else
		{
			((FloodFillExGraph)graphItem).setOverlayBitmap((Bitmap)null);
		}
	}
	
	/**
	 * Replaces any current item with an image placed at position, without the begin packet's check
	 * for an existing item; graphType becomes DT_INSERT_PICTURE and no color or width is set.
	 */
	private void insertPicture(InsertPicData pData)
	{
		Bitmap bmp = BitmapFactory.decodeStream(new ByteArrayInputStream(pData.data));
		PointF pt = new PointF(pData.position.x, pData.position.y); 
		graphItem = new ImageGraph(context, bmp, pt, canvasSize.pointX, canvasSize.pointY);
		if (graphItem == null) {
			return;
		}
		graphType = DrawToolType.DT_INSERT_PICTURE;
		graphItem.setBoardId(boardId);
		graphItem.setLayer(layer);
		graphItem.setOwner(owner);
		graphItem.setTitle(pData.name);
		Rect rect = graphItem.getRect(); 
		dirtyRect.union(rect);
	}

	/**
	 * Sends one touch event to the item; an unknown action index or a missing item changes
	 * nothing, and the area the item reports is added to dirtyRect.
	 */
	private void applyStartPoint(MiddleData pData) {
		Rect rect = new Rect(0, 0, 0, 0);
		MouseEventType eventType = mouseEventOf(pData.action);
		if (graphItem!=null && eventType != null) {
			Point pt = new Point(pData.position.x, pData.position.y);
			graphItem.onTouch(eventType, pt, rect, false);
			dirtyRect.union(rect);
		}
	}

	/**
	 * Applies the same red/blue swap as applyBeginPacket, then marks the whole item rect dirty so
	 * it is redrawn in the new color.
	 */
	private void applyColor(ColorPacket pData) {
		if (graphItem != null) {
			int r = android.graphics.Color.red(pData.color);
			int g = android.graphics.Color.green(pData.color);
			int b = android.graphics.Color.blue(pData.color);
			graphItem.setColor(android.graphics.Color.argb(0xff, b, g, r));
			dirtyRect.union(graphItem.getRect());
		}
	}

	/**
	 * The whole item rect is marked dirty because a new width can change every stroke.
	 */
	private void applyWidth(SetWidthData pData) {
		if (graphItem != null) {
			graphItem.setWidth(pData.width);
			dirtyRect.union(graphItem.getRect());
		}
	}

	/**
	 * Keeps pendingPackets in ascending sequence order. Trace with processedCount 3: on an empty
	 * list seq 4 is appended; seq 3 then goes to the head since 3 >= 3 and 3 < 4, giving [3, 4].
	 * On an empty list a sequence below processedCount is dropped.
	 */
	private void insertSorted(OrderedGraph pPacket){
		CanvasPacket pData = pPacket.graph;
		int size = pendingPackets.size();
		
		if(0 == size){
			if(pData.sequence>=processedCount){//队列为空,把数据插入在头部
				pendingPackets.add(pPacket);
			}
		}
		else{
			// Only the head branch checks processedCount; tail and middle insertion compare with
			// queued entries only.
			if(pData.sequence>=processedCount && pData.sequence<pendingPackets.get(0).graph.sequence){//插入到头部
				pendingPackets.add(0, pPacket);
			}
			else if (pData.sequence>pendingPackets.get(size-1).graph.sequence) {//插入到尾部
				pendingPackets.add(size, pPacket);
			}
			else{//插入到中间
				// Looks for the adjacent pair that strictly brackets the new sequence; all
				// comparisons are strict, so a sequence already queued (for example 7 into [5, 7])
				// matches no branch and is dropped.
				for (int i = 0; i<size-1; i++) {
					if(pData.sequence>pendingPackets.get(i).graph.sequence
							&& pData.sequence<pendingPackets.get(i+1).graph.sequence){
						pendingPackets.add(i+1, pPacket);
						break;
					}
				}
			}
		}
	}
	
	/**
	 * Called from onPacket only when the packet's flag1 is set.
	 */
	private void setBaseOffsetInternal(int pNewOffset){
		baseOffset = pNewOffset;
	}

	// 获取图元所在的层
	private int getLayer() {
		return layer;
	}

	// 获取图元的基准序号
	private int getBaseOffset() {
		return baseOffset;
	}
	
	/**
	 * Same steps as insertPicture, for packets of kind DATA_INSERTCAPTURE.
	 */
	private void insertPictureFromCapture(InsertPicData pData)
	{
		Bitmap bmp = BitmapFactory.decodeStream(new ByteArrayInputStream(pData.data));
		PointF pt = new PointF(pData.position.x, pData.position.y); 
		graphItem = new ImageGraph(context, bmp, pt, canvasSize.pointX, canvasSize.pointY);
		if (graphItem == null) {
			return;
		}
		graphType = DrawToolType.DT_INSERT_PICTURE;
		graphItem.setBoardId(boardId);
		graphItem.setLayer(layer);
		graphItem.setOwner(owner);
		graphItem.setTitle(pData.name);
		Rect rect = graphItem.getRect(); 
		dirtyRect.union(rect);
	}
	
	/**
	 * Finishes the item and marks its final rect dirty so the completed shape is redrawn.
	 */
	private void finishCurrentGraph(){
		if (graphItem!=null) {
			graphItem.finish();
			dirtyRect.union(graphItem.getRect());
		}
	}
	
	/**
	 * Applies one packet at once with the same dispatch as drainPendingPackets, but without the
	 * sequence check and without advancing processedCount or recording it in donePackets.
	 */
	private void processPacket(CanvasPacket pPacket)
	{
		CanvasPayload pd = pPacket.payload;
		BoardDataType dataType = dataTypeOf(pd.dataType);
		if (dataType == null) {
			return;
		}
		switch (dataType) {
		case DATA_BEGIN:
			applyBeginPacket(pd.beginData);
			break;
		case DATA_MIDDLE:
			applyStartPoint(pd.middleData);
			break;
		case DATA_COMPRESS_MIDDLE:
			applyPointPacket(pd.compressMiddleData);
			break;
		case DATA_SETCLR:
			applyColor(pd.colorData);
			break;
		case DATA_SETWIDTH:
			applyWidth(pd.widthData);
			break;
		case DATA_FINISH:
			finishCurrentGraph();
			break;
		case DATA_FILLTEXT:
			applyTextFill(pd.fillTextData);
			break;
		case DATA_INSERTPIC:
			insertPicture(pd.insertPicData);
			break;
		case DATA_INSERTCAPTURE:
			insertPictureFromCapture(pd.insertPicData);
			break;
		case DATA_EXPANDRECT:
			applyExpandRect(pd.expandRectData);
			break;
		case DATA_FLOODFILL_BMP:
			applyFloodFillBitmap(pd.floodFillBmpData);
			break;
		case DATA_DELETE:
			if (graphItem==null) {
				Log.e("shareboard", "GraphItem processPacket erro");
				break;
			}
			deleted=true;
			graphItem.setDeleted(true);
			dirtyRect.union(graphItem.getRect());
			break;
		default:
			break;
		}
	}
	
	/**
	 * Applies queued packets from the head while each sequence equals processedCount. With
	 * processedCount 3 and [3, 4, 6], packets 3 and 4 are applied, processedCount becomes 5, and 6
	 * stays queued until 5 arrives.
	 */
	private void drainPendingPackets()
	{
		int size = pendingPackets.size();
		int i = 0;
		if(size > 0){
            for (i=0; i<size; i++) {
              	OrderedGraph pOrderedGraph = pendingPackets.get(i);
            	CanvasPacket pCanvasPacket = pOrderedGraph.graph;
                if (pCanvasPacket.sequence != processedCount) {//没有处理完前后两包数据,表示中间有丢包.直接跳出
                	break;
                }
        		CanvasPayload pd = pCanvasPacket.payload;
        		BoardDataType dataType = dataTypeOf(pd.dataType);
        		// A packet of unknown kind still advances processedCount, so it cannot stall the
        		// queue.
        		if (dataType == null) {
        			processedCount++;
        			donePackets.add(pendingPackets.get(i));
        			continue;
        		}
        		switch (dataType) {
        		case DATA_BEGIN:
        			applyBeginPacket(pd.beginData);
        			break;
        		case DATA_MIDDLE:
        			applyStartPoint(pd.middleData);
        			break;
        		case DATA_COMPRESS_MIDDLE:
        			applyPointPacket(pd.compressMiddleData);
        			break;
        		case DATA_SETCLR:
        			applyColor(pd.colorData);
        			break;
        		case DATA_SETWIDTH:
        			applyWidth(pd.widthData);
        			break;
        		case DATA_FINISH:
        			finishCurrentGraph();
        			break;
        		case DATA_FILLTEXT:
        			applyTextFill(pd.fillTextData);
        			break;
        		case DATA_INSERTPIC:
        			insertPicture(pd.insertPicData);
        			break;
        		case DATA_INSERTCAPTURE:
        			insertPictureFromCapture(pd.insertPicData);
        			break;
        		case DATA_EXPANDRECT:
        			applyExpandRect(pd.expandRectData);
        			break;
        		case DATA_FLOODFILL_BMP:
        			applyFloodFillBitmap(pd.floodFillBmpData);
        			break;
        		case DATA_DELETE:
        			if (graphItem==null) {
        				Log.e("shareboard", "GraphItem processPacket erro");
        				break;
        			}
        			deleted=true;
        			graphItem.setDeleted(true);
        			dirtyRect.union(graphItem.getRect());
        			break;
        		default:
        			break;
        		}
        		// Each applied packet moves the expected sequence on by one and is recorded in
        		// donePackets.
        		processedCount++;
        		donePackets.add(pendingPackets.get(i));
            }
            // The applied packets are exactly indexes 0 to i-1, so removing index 0 i times drops
            // them and leaves the waiting ones at the front.
            if(i > 0){
                for (int j=0; j<i; j++) {
                	pendingPackets.remove(0);
                }
            }
        }
	}

	// 公有方法
	public Rect getDirtyRect() {
		return dirtyRect;
	}

	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}

	/**
	 * Each call first copies owner id and page number from the packet; when flag1 is set, param5
	 * becomes the new base offset.
	 */
	public void onPacket(CanvasPacket pPacket) {
		ownerId = pPacket.param2;
		pageNo = pPacket.param1;
		if(pPacket.flag1){
			setBaseOffsetInternal(pPacket.param5);
		}
		// A differing id means the packet is drawing data for this item; a background color or
		// picture packet replaces backgroundPacket instead of entering the sequence queue.
		if (pPacket.id!=boardId) {
			OrderedGraph pOrderedGraph = new OrderedGraph(pPacket, pPacket.size);
			CanvasPayload pd = pPacket.payload;
			if(BoardDataType.DATA_SETBKPIC == dataTypeOf(pd.dataType)
					|| BoardDataType.DATA_SETBKCLR == dataTypeOf(pd.dataType)){
				backgroundPacket = pOrderedGraph;
			}
			else{//把图元数据包都处理一下
				insertSorted(pOrderedGraph);
				drainPendingPackets();
			}
			// A flag1 packet that still leaves no item after draining marks the whole canvas
			// dirty.
			if (graphItem == null && pPacket.flag1) {
				dirtyRect.set(0, 0, canvasSize.pointX, canvasSize.pointY);
			}
		}
		else if (graphItem != null) {
			// A packet whose id equals boardId hides the current item whatever its payload; the
			// deleted flag is set only when the payload kind is DATA_DELETE.
			graphItem.setDeleted(true);
			dirtyRect.union(graphItem.getRect());
			if (pPacket.payload != null) {
				CanvasPayload pd = pPacket.payload;
				if (BoardDataType.DATA_DELETE == dataTypeOf(pd.dataType)) {
					deleted = true;
				}
			}
		}
		else {
			// With a matching id and no item, a background packet is stored and the whole canvas
			// is marked dirty in every case.
			CanvasPayload pd = pPacket.payload;
			if (BoardDataType.DATA_SETBKPIC == dataTypeOf(pd.dataType)
					|| BoardDataType.DATA_SETBKCLR == dataTypeOf(pd.dataType)) {
				backgroundPacket = new OrderedGraph(pPacket, pPacket.size);
			}
			dirtyRect.set(0, 0, canvasSize.pointX, canvasSize.pointY);
		}
	}

	/**
	 * The existing item gets the new size first; items created later read it from canvasSize.
	 */
	public void setCanvasSize(IntPoint pSize) {//设置画布大小
		if(graphItem!=null){
			graphItem.setCanvasSize(pSize);
		}
		canvasSize.pointX = pSize.pointX;
		canvasSize.pointY = pSize.pointY;
	}
	
	/**
	 * Only acts on an existing item.
	 */
	public void setItemEnabled(boolean isEnable) {
		if(graphItem!=null){
			graphItem.setEnabled(isEnable);
		}
	}
	
	/**
	 * Callers reset this after reading getDirtyRect, or changes keep piling into one growing
	 * rectangle.
	 */
	public void clearDirtyRect() {
		dirtyRect.setEmpty();
	}

	public void setItemVisible(boolean isVisible){
		if(graphItem!=null){
			graphItem.setVisible(isVisible);
		}
	}

	// 公有变量
	public DrawToolType graphType = DrawToolType.DT_NONE;

	/**
	 * Set by a DATA_DELETE payload or a matching-id delete; nothing in this class sets it back to
	 * false.
	 */
	public boolean deleted = false;

	/**
	 * Written only through setBaseOffsetInternal when a packet's flag1 is set.
	 */
	public int baseOffset = 0;

	/**
	 * The next sequence number drainPendingPackets will accept; every packet below it has been
	 * applied or skipped.
	 */
	public int getProcessedCount(){
		return processedCount;
	}
	
	public int getOwnerId(){
		return ownerId;
	}
	
	public int getPageNo(){
		return pageNo;
	}
	
	public boolean isDeleted(){
		return deleted;
	}

	private int boardId = 0;
	/**
	 * Copied onto each item this drawer creates.
	 */
	public int layer = 0;
	private String owner;
	private int ownerId;
	public GraphItem graphItem = null;

	/**
	 * Starts at 0, so the first packet applied must carry sequence 0.
	 */
	private int processedCount;
	public final ArrayList<OrderedGraph> pendingPackets = new ArrayList<OrderedGraph>();// 未处理图元数据列表，id有序
	public final ArrayList<OrderedGraph> donePackets = new ArrayList<OrderedGraph>();// 已处理图元数据列表，id有序
	/**
	 * Each later background packet replaces this one, so only the latest is kept.
	 */
	public OrderedGraph backgroundPacket = null;// 背景设置包
	
	/**
	 * bid is compared with every incoming packet's id in onPacket; name and playerLayer are set on
	 * each item this drawer creates.
	 */
	public WhiteboardGraphDrawer(Context pContext, String name, int id, int bid, int playerLayer) {
		context = pContext;
		owner = name;
		ownerId=id;
		boardId = bid;
		layer = playerLayer;
	}
	
	
}
