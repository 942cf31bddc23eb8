/*
 * Rebuilds one drawn board item from a stream of network packets and tracks which part of the
 * canvas needs repainting. addPacket takes each BufferGuard and sets background picture or color
 * packets aside. It slots the other packets into pendingPackets by sequence number, and
 * replayPendingPackets then applies only the unbroken run that starts at seqIndex, so a packet
 * that arrives early waits until the gap before it is filled. Applying a packet creates, moves,
 * recolors, resizes, finishes or deletes the single currentItem, and each step unions the affected
 * bounds into dirtyRect, which the caller reads and clears. Static helpers draw one slice of a
 * strip bitmap, or text centered in a rectangle.
 */
package belrenor.ux.student.shareboard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;

import belrenor.network.BufferGuard;
import belrenor.network.ByteBlob;
import belrenor.network.CanvasInfoPacket;
import belrenor.network.CanvasPayload;
import belrenor.network.ColorPacket;
import belrenor.network.CompressedPayload;
import belrenor.network.InsertPicData;
import belrenor.network.MiddleData;
import belrenor.network.PageTable;
import belrenor.network.RectBlock;
import belrenor.network.SetWidthData;
import belrenor.ux.student.shareboard.graphlib.ArrowShape;
import belrenor.ux.student.shareboard.graphlib.ArrowStamp;
import belrenor.ux.student.shareboard.graphlib.BaseShape;
import belrenor.ux.student.shareboard.graphlib.BezierItem;
import belrenor.ux.student.shareboard.graphlib.BitmapFloodFill;
import belrenor.ux.student.shareboard.graphlib.Boom1Item;
import belrenor.ux.student.shareboard.graphlib.BrushShape;
import belrenor.ux.student.shareboard.graphlib.CalloutShape;
import belrenor.ux.student.shareboard.graphlib.CrossShape;
import belrenor.ux.student.shareboard.graphlib.DiamondShape;
import belrenor.ux.student.shareboard.graphlib.EmptyShape;
import belrenor.ux.student.shareboard.graphlib.EraserBrush;
import belrenor.ux.student.shareboard.graphlib.FiveStarItem;
import belrenor.ux.student.shareboard.graphlib.FourStarItem;
import belrenor.ux.student.shareboard.graphlib.HexagonItem;
import belrenor.ux.student.shareboard.graphlib.ImageBrush;
import belrenor.ux.student.shareboard.graphlib.ImageShape;
import belrenor.ux.student.shareboard.graphlib.LineShape;
import belrenor.ux.student.shareboard.graphlib.MultiWidthPen;
import belrenor.ux.student.shareboard.graphlib.OvalClusterStamp;
import belrenor.ux.student.shareboard.graphlib.OvalShape;
import belrenor.ux.student.shareboard.graphlib.PencilShape;
import belrenor.ux.student.shareboard.graphlib.PentagonItem;
import belrenor.ux.student.shareboard.graphlib.PlainLineShape;
import belrenor.ux.student.shareboard.graphlib.PointsGraphItem;
import belrenor.ux.student.shareboard.graphlib.PolygonItem;
import belrenor.ux.student.shareboard.graphlib.PolygonShape;
import belrenor.ux.student.shareboard.graphlib.PolygonStamp;
import belrenor.ux.student.shareboard.graphlib.RectangleShape;
import belrenor.ux.student.shareboard.graphlib.RegionSelectItem;
import belrenor.ux.student.shareboard.graphlib.RightArrowItem;
import belrenor.ux.student.shareboard.graphlib.RightSymbolItem;
import belrenor.ux.student.shareboard.graphlib.RightTriangleShape;
import belrenor.ux.student.shareboard.graphlib.RoundedRectShape;
import belrenor.ux.student.shareboard.graphlib.ShFloodFill;
import belrenor.ux.student.shareboard.graphlib.SixStarItem;
import belrenor.ux.student.shareboard.graphlib.SprayShape;
import belrenor.ux.student.shareboard.graphlib.TextBoxShape;
import belrenor.ux.student.shareboard.graphlib.TranslucentStroke;
import belrenor.ux.student.shareboard.graphlib.TriangleShape;
import belrenor.ux.student.shareboard.graphlib.UpArrowItem;
import belrenor.ux.student.shareboard.graphlib.ZigzagShape;

public class GraphPacketProcessor {
    /**
     * Tool of the item being built. The begin packet chooses it, picture packets set it to picture
     * insertion, and the text handlers check it so that text-only packets affect only a text item.
     */
    public DrawTool graphType;
    /**
     * Set when a delete packet is applied while an item exists; nothing here clears it again.
     */
    public boolean deleted;
    /**
     * Aux value from the latest packet that carried one; packets without hasAuxValue leave it
     * unchanged.
     */
    public int auxValue;
    private String ownerName;
    private int ownerId;
    private int boardId;
    public int sessionId;
    /**
     * The one shape this processor builds. It stays null until a begin or picture packet arrives,
     * and most handlers do nothing while it is null.
     */
    public BaseShape currentItem;
    /**
     * Packets waiting to be applied, kept by insertPacketSorted in ascending sequence order with
     * no duplicate sequence numbers.
     */
    public ArrayList<GraphEntry> pendingPackets;
    /**
     * Packets already replayed, in the order they were applied.
     */
    public ArrayList<GraphEntry> appliedPackets;
    private Context context;
    /**
     * Latest background picture or color packet. It is stored rather than applied, and a newer one
     * replaces it.
     */
    public GraphEntry backgroundPacket;
    /**
     * Sequence number of the next packet to apply. It starts at zero and rises by one for each
     * replayed packet, including packets whose type is unknown.
     */
    private int seqIndex;
    /**
     * Frame index from the latest addPacket call or setFrameIndex call, whichever ran last.
     */
    private int frameIndex;
    /**
     * Area touched since the last clearDirtyRect. It grows through union, or some addPacket
     * branches set it to the whole canvas.
     */
    private Rect dirtyRect;
    /**
     * Width and height handed to every shape constructor and used for full-canvas invalidation. It
     * stays 0 by 0 until setCanvasSize is called, so that call should come before any packets.
     */
    private Point2 canvasSize;

    /**
     * Leaves every field at its default, including null lists and rectangles. Only the
     * five-argument constructor prepares the state that addPacket and the handlers use.
     */
    public GraphPacketProcessor() {
    }

    public GraphPacketProcessor(Context ctx, String ownerName, int ownerId, int boardId,
            int sessionId) {
        // Starts with no tool, no item and empty lists. seqIndex keeps its default of zero, so
        // nothing is replayed until a packet with sequence 0 is pending.
        this.graphType = DrawTool.DT_NONE;
        this.deleted = false;
        this.auxValue = 0;
        this.boardId = 0;
        this.sessionId = 0;
        this.currentItem = null;
        this.pendingPackets = new ArrayList<>();
        this.appliedPackets = new ArrayList<>();
        this.backgroundPacket = null;
        this.dirtyRect = new Rect();
        this.canvasSize = new Point2();
        this.context = null;
        this.context = ctx;
        this.ownerName = ownerName;
        this.ownerId = ownerId;
        this.boardId = boardId;
        this.sessionId = sessionId;
    }

    /**
     * Returns the live rectangle, not a copy, so a caller who changes it also changes what later
     * unions build on.
     */
    public final Rect getDirtyRect() {
        return this.dirtyRect;
    }

    public final void setFrameIndex(int index) {
        this.frameIndex = index;
    }

    /**
     * Owner id and frame index are overwritten from every packet, so they always reflect the
     * latest one. A packet whose boardId differs from this processor's goes through ordering and
     * replay, unless it is a background packet, which is only stored. A packet with a matching
     * boardId marks an existing item deleted, or, when there is no item, stores a background
     * packet and invalidates the whole canvas.
     */
    public final void addPacket(BufferGuard packet) {
        this.ownerId = packet.ownerId;
        this.frameIndex = packet.frameIndex;
        if (packet.hasAuxValue) {
            this.setAuxValue(packet.auxValue);
        }

        // An out-of-range dataType gives null here. Null matches neither background type, so such
        // a packet still enters the pending list and uses up its sequence number when replayed.
        DataType type = enumAt(DataType.values(), packet.payload.dataType);
        if (packet.boardId != this.boardId) {
            GraphEntry graphEntry = new GraphEntry(packet, packet.tag);
            if (DataType.DATA_SETBKPIC != type
                    && DataType.DATA_SETBKCLR != type) {
                // Inserting first and then replaying means that a packet filling the gap at
                // seqIndex also releases any later packets already waiting behind it.
                this.insertPacketSorted(graphEntry);
                this.replayPendingPackets();
            } else {
                this.backgroundPacket = graphEntry;
            }

            // The whole canvas replaces whatever had accumulated. Example: a canvas of 800 by 600
            // gives a dirtyRect of (0,0,800,600).
            if (this.currentItem == null && packet.hasAuxValue) {
                this.dirtyRect.set(0, 0, this.canvasSize.x, this.canvasSize.y);
            }
        } else if (this.currentItem != null) {
            // The existing item is flagged rather than removed, and its bounds are merged so the
            // caller repaints the area it covered.
            this.currentItem.setDeleted(true);
            this.dirtyRect.union(this.currentItem.getBounds());
        } else {
            if (DataType.DATA_SETBKPIC == type
                    || DataType.DATA_SETBKCLR == type) {
                this.backgroundPacket = new GraphEntry(packet, packet.tag);
            }

            // This reset to the full canvas happens even when the packet is not a background
            // packet.
            this.dirtyRect.set(0, 0, this.canvasSize.x, this.canvasSize.y);
        }
    }

    private void setAuxValue(int value) {
        this.auxValue = value;
    }

    /**
     * Copies the two values, so later changes to size do not reach this processor. Shapes already
     * built keep the size they were given.
     */
    public final void setCanvasSize(Point2 size) {
        this.canvasSize.x = size.x;
        this.canvasSize.y = size.y;
    }

    public final void setCurrentItemFlag(boolean flag) {
        if (this.currentItem != null) {
            this.currentItem.setFlag(flag);
        }
    }

    /**
     * Call this after repainting. The next union then starts from an empty rectangle and takes the
     * added rectangle whole.
     */
    public final void clearDirtyRect() {
        this.dirtyRect.setEmpty();
    }

    public final void setCurrentItemEnabled(boolean enabled) {
        if (this.currentItem != null) {
            this.currentItem.setEnabled(enabled);
        }
    }

    public final int getSeqIndex() {
        return this.seqIndex;
    }

    public final int getOwnerId() {
        return this.ownerId;
    }

    public final int getFrameIndex() {
        return this.frameIndex;
    }

    public final boolean isDeleted() {
        return this.deleted;
    }

    private int getSessionId() {
        return this.sessionId;
    }

    private int getAuxValue() {
        return this.auxValue;
    }

    /**
     * Maps a wire index to an enum constant by ordinal position and returns null instead of
     * throwing when the index is out of range. Example: with five constants, 4 maps to the last
     * constant, and 5 or -1 map to null.
     */
    private static <E> E enumAt(E[] values, int index) {
        return index >= 0 && index < values.length ? values[index] : null;
    }

    // Keeps the pending list ordered by sequence number
    private void insertPacketSorted(GraphEntry entry) {
        // A sequence already passed (below seqIndex) is dropped when the list is empty or when the
        // packet would go first. A sequence equal to one already pending is dropped, because the
        // scan below needs a strict gap. Example: with pending 3,5,8, inserting 6 places it
        // between 5 and 8, inserting 5 finds no gap and drops it, and inserting 9 appends it.
        BufferGuard packet = entry.graph;
        int count = this.pendingPackets.size();
        if (count == 0) {
            if (packet.sequence >= this.seqIndex) {
                this.pendingPackets.add(entry);
            }
            return;
        }

        GraphEntry firstEntry = this.pendingPackets.get(0);
        if (packet.sequence < firstEntry.graph.sequence) {
            if (packet.sequence >= this.seqIndex) {
                this.pendingPackets.add(0, entry);
            }
            return;
        }

        GraphEntry lastEntry = this.pendingPackets.get(count - 1);
        // At this point first <= sequence <= last, so the packet either fits strictly between two
        // neighbours or duplicates one of them.
        if (packet.sequence <= lastEntry.graph.sequence) {
            for (int i = 0; i < count - 1; ++i) {
                GraphEntry currentEntry = this.pendingPackets.get(i);
                GraphEntry nextEntry = this.pendingPackets.get(i + 1);
                if (packet.sequence > currentEntry.graph.sequence
                        && packet.sequence < nextEntry.graph.sequence) {
                    this.pendingPackets.add(i + 1, entry);
                    break;
                }
            }
        } else {
            // The packet is larger than everything pending, so it goes on the end without the
            // seqIndex check.
            this.pendingPackets.add(count, entry);
        }

    }

    /**
     * Applies one packet at once by its type, using the same handler mapping as the replay loop,
     * but leaves seqIndex and both lists untouched.
     */
    private void processPacket(BufferGuard packet) {
        CanvasPayload pData = packet.payload;
        DataType type = enumAt(DataType.values(), pData.dataType);
        if (type == null) {
            Log.e("shareboard", "GraphItem processPacket erro");
            return;
        }
        switch (type) {
            case DATA_BEGIN:
                this.addBeginGraphPacket(pData.beginData);
                break;
            case DATA_MIDDLE:
                this.expandRectForPoint(pData.middleData);
                break;
            case DATA_COMPRESS_MIDDLE:
                this.expandRectByPoints(pData.compressMiddleData);
                break;
            case DATA_SETCLR:
                this.applyPenColor(pData.colorData);
                break;
            case DATA_SETWIDTH:
                this.applyPenWidth(pData.widthData);
                break;
            case DATA_FINISH:
                this.finishCurrentItem();
                break;
            case DATA_INSERTCAPTURE:
                this.insertCapturedPicture(pData.insertPicData);
                break;
            case DATA_INSERTPIC:
                this.insertPicture(pData.insertPicData);
                break;
            case DATA_FILLTEXT:
                this.fillTextInfo(pData.fillTextData);
                break;
            case DATA_DELETE:
                // With no item, the break leaves the switch, so the text rect update below is
                // skipped as well.
                if (this.currentItem == null) {
                    Log.e("shareboard", "GraphItem processPacket erro");
                    break;
                }
                this.deleted = true;
                this.currentItem.setDeleted(true);
                this.dirtyRect.union(this.currentItem.getBounds());
                // falls through to the text rect update
            case DATA_EXPANDRECT:
                this.expandTextRect(pData.expandRectData);
                break;
            case DATA_FLOODFILL_BMP:
                this.applyFloodFillBitmap(pData.floodFillBmpData);
                break;
            default:
                break;
        }
    }

    // Applies every pending packet whose sequence number is the next expected one
    private void replayPendingPackets() {
        // Example: seqIndex 4 with pending 4,5,7 applies 4 and 5 and moves both to appliedPackets.
        // seqIndex ends at 6 and only 7 stays pending, waiting until 6 arrives.
        int count = this.pendingPackets.size();
        if (count > 0) {
            int i;
            // The loop stops at the first gap, so nothing beyond a missing sequence is applied,
            // even if the entries after it are consecutive.
            for (i = 0; i < count && this.pendingPackets.get(i).graph.sequence
                    == this.seqIndex; ++i) {
                BufferGuard packet = this.pendingPackets.get(i).graph;
                CanvasPayload pData = packet.payload;
                DataType type = enumAt(DataType.values(), pData.dataType);
                // An unknown type is only logged. seqIndex still advances and the entry still
                // counts as applied, so it does not stall the packets behind it.
                if (type == null) {
                    Log.e("shareboard", "GraphItem processPacket erro");
                } else {
                    switch (type) {
                        case DATA_BEGIN:
                            this.addBeginGraphPacket(pData.beginData);
                            break;
                        case DATA_MIDDLE:
                            this.expandRectForPoint(pData.middleData);
                            break;
                        case DATA_SETCLR:
                            this.applyPenColor(pData.colorData);
                            break;
                        case DATA_SETWIDTH:
                            this.applyPenWidth(pData.widthData);
                            break;
                        case DATA_FINISH:
                            this.finishCurrentItem();
                            break;
                        case DATA_FILLTEXT:
                            this.fillTextInfo(pData.fillTextData);
                            break;
                        case DATA_DELETE:
                            // With no item, the break leaves the switch, so the text rect update
                            // is skipped, but the packet still consumes its sequence number.
                            if (this.currentItem == null) {
                                Log.e("shareboard", "GraphItem processPacket erro");
                                break;
                            }
                            this.deleted = true;
                            this.currentItem.setDeleted(true);
                            this.dirtyRect.union(this.currentItem.getBounds());
                            // falls through to the text rect update
                        case DATA_EXPANDRECT:
                            this.expandTextRect(pData.expandRectData);
                            break;
                        case DATA_INSERTPIC:
                            this.insertPicture(pData.insertPicData);
                            break;
                        case DATA_INSERTCAPTURE:
                            this.insertCapturedPicture(pData.insertPicData);
                            break;
                        case DATA_FLOODFILL_BMP:
                            this.applyFloodFillBitmap(pData.floodFillBmpData);
                            break;
                        case DATA_COMPRESS_MIDDLE:
                            this.expandRectByPoints(pData.compressMiddleData);
                    }
                }

                ++this.seqIndex;
                this.appliedPackets.add(this.pendingPackets.get(i));
            }

            // The applied run is always at the front of the list, so removing index 0 i times
            // drops exactly those entries. Removal waits until after the loop because the loop
            // reads entries by index against a fixed count.
            if (i > 0) {
                for (int k = 0; k < i; ++k) {
                    this.pendingPackets.remove(0);
                }
            }
        }

    }

    /**
     * Finishing can change the shape's bounds, so they are merged only after finish has run.
     */
    private void finishCurrentItem() {
        if (this.currentItem != null) {
            this.currentItem.finish();
            this.dirtyRect.union(this.currentItem.getBounds());
        }
    }

    /**
     * Alpha is forced to 255, so any alpha in the packet is ignored. Example: 0x00112233 gives red
     * 0x11, green 0x22 and blue 0x33, and the pen color becomes 0xFF332211.
     */
    private void applyPenColor(ColorPacket pData) {
        if (this.currentItem != null) {
            int r = Color.red(pData.color);
            int g = Color.green(pData.color);
            int b = Color.blue(pData.color);
            // swap red and blue channels
            this.currentItem.setPenColor(Color.argb(255, b, g, r));
            this.dirtyRect.union(this.currentItem.getBounds());
        }
    }

    /**
     * The width is passed through as received. The bounds are merged afterwards, so a thicker
     * stroke's larger extent gets repainted.
     */
    private void applyPenWidth(SetWidthData pData) {
        if (this.currentItem != null) {
            this.currentItem.setPenWidth(pData.width);
            this.dirtyRect.union(this.currentItem.getBounds());
        }
    }

    /**
     * Only a text item accepts a new bounds rectangle. Any other tool ignores the packet, and a
     * text tool whose item is not a TextBoxShape is only logged.
     */
    private void expandTextRect(RectBlock pData) {
        if (this.currentItem != null && DrawTool.DT_TEXT == this.graphType) {
            if (this.currentItem instanceof TextBoxShape) {
                ((TextBoxShape) this.currentItem).setBounds(pData.rect);
                android.graphics.Rect rect = this.currentItem.getBounds();
                this.dirtyRect.union(rect);
            } else {
                Log.e("shareboard", "graphitem expandTextRect erro");
            }
        }

    }

    /**
     * Decodes the payload bytes as an encoded image. When data is null, or BitmapFactory cannot
     * decode it, a null bitmap is passed on as the item's content.
     */
    private void fillTextInfo(ByteBlob pData) {
        if (this.currentItem != null && DrawTool.DT_TEXT == this.graphType) {
            if (this.currentItem instanceof TextBoxShape) {
                Bitmap bitmap = null;
                if (pData.data != null) {
                    ByteArrayInputStream in = new ByteArrayInputStream(pData.data);
                    bitmap = BitmapFactory.decodeStream(in);
                }

                ((TextBoxShape) this.currentItem).setBitmap(bitmap);
                android.graphics.Rect rect = this.currentItem.getBounds();
                this.dirtyRect.union(rect);
            } else {
                Log.e("shareboard", "graphitem filltextinfo erro");
            }
        }

    }

    /**
     * Only a BitmapFloodFill item takes an overlay; a null item or any other item fails the
     * instanceof test and nothing happens. A compressedLength of zero or less clears the overlay
     * without adding to dirtyRect.
     */
    private void applyFloodFillBitmap(CompressedPayload pData) {
        if (this.currentItem instanceof BitmapFloodFill) {
            if (pData.compressedLength > 0) {
                ByteArrayInputStream in = new ByteArrayInputStream(pData.data);
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                ((BitmapFloodFill) this.currentItem).setOverlayBitmap(bitmap);
                android.graphics.Rect rect = this.currentItem.getBounds();
                this.dirtyRect.union(rect);
            } else {
                ((BitmapFloodFill) this.currentItem).setOverlayBitmap((Bitmap) null);
            }
        }

    }

    /**
     * Replaces any current item with an image placed at the packet's position. Unlike
     * addBeginGraphPacket, it does not refuse when an item already exists. The tool becomes
     * picture insertion and the title comes from the packet name.
     */
    private void insertPicture(InsertPicData pData) {
        ByteArrayInputStream in = new ByteArrayInputStream(pData.data);
        // decodeStream returns null for bytes it cannot decode, and the ImageShape is then built
        // with a null bitmap.
        Bitmap bitmap = BitmapFactory.decodeStream(in);
        PointF pos = new PointF((float) pData.position.x, (float) pData.position.y);
        this.currentItem = new ImageShape(this.context, bitmap, pos, this.canvasSize.x,
                this.canvasSize.y);
        if (this.currentItem != null) {
            this.graphType = DrawTool.DT_INSERT_PICTURE;
            this.currentItem.setBoardId(this.boardId);
            this.currentItem.setSessionId(this.sessionId);
            this.currentItem.setOwnerName(this.ownerName);
            this.currentItem.setTitle(pData.name);
            android.graphics.Rect rect = this.currentItem.getBounds();
            this.dirtyRect.union(rect);
        }

    }

    /**
     * Builds the item exactly as insertPicture does, so the capture packet type and the plain
     * picture packet type end with the same result.
     */
    private void insertCapturedPicture(InsertPicData pData) {
        ByteArrayInputStream in = new ByteArrayInputStream(pData.data);
        Bitmap bitmap = BitmapFactory.decodeStream(in);
        PointF pos = new PointF((float) pData.position.x, (float) pData.position.y);
        this.currentItem = new ImageShape(this.context, bitmap, pos, this.canvasSize.x,
                this.canvasSize.y);
        if (this.currentItem != null) {
            this.graphType = DrawTool.DT_INSERT_PICTURE;
            this.currentItem.setBoardId(this.boardId);
            this.currentItem.setSessionId(this.sessionId);
            this.currentItem.setOwnerName(this.ownerName);
            this.currentItem.setTitle(pData.name);
            android.graphics.Rect rect = this.currentItem.getBounds();
            this.dirtyRect.union(rect);
        }

    }

    /**
     * Builds at most one item per processor; a begin packet that arrives while an item exists is
     * logged and ignored. pData.left selects the tool, width the pen width, height the color,
     * extra the first point and top that point's mouse action, so the begin packet also delivers
     * the first point of the stroke.
     */
    private void addBeginGraphPacket(CanvasInfoPacket pData) {
        if (this.currentItem != null) {
            Log.e("shareboard", "graphitem addBeginGraphPacket erro");
        } else {
            // An index outside DrawTool leaves both graphType and currentItem unchanged.
            DrawTool tool = enumAt(DrawTool.values(), pData.left);
            if (tool == null) {
                Log.e("shareboard", "graphitem addBeginGraphPacket erro");
                Log.e("shareboard", "pData.mnGraphType = " + pData.left);
                return;
            }
            this.graphType = tool;
            switch (this.graphType) {
                case DT_CIRCLE:
                case DT_BALLON:
                    this.currentItem = new RectangleShape(this.context, this.canvasSize.x,
                            this.canvasSize.y);
                    break;
                case DT_ARROW:
                case DT_1ARROWLINE:
                case DT_2ARROWLINE:
                    this.currentItem = new PlainLineShape(this.context, this.canvasSize.x,
                            this.canvasSize.y);
                    break;
                case DT_NORMALPEN:
                    this.currentItem = new PencilShape(this.context, this.canvasSize.x,
                            this.canvasSize.y);
                    break;
                case DT_ARTISTPEN:
                case DT_FLATBRUSHPEN1:
                case DT_FLATBRUSHPEN2:
                case DT_CRAYON:
                case DT_WATERCOLORPEN:
                case DT_FLATBRUSHPEN:
                    this.currentItem = new BrushShape(this.context, this.canvasSize.x,
                            this.canvasSize.y);
                    break;
                case DT_HIGHLIGHTPEN:
                    this.currentItem = new TranslucentStroke(this.context, this.canvasSize.x,
                            this.canvasSize.y);
                    break;
                case DT_SPRAYGUN:
                    this.currentItem = new SprayShape(this.context, this.canvasSize.x,
                            this.canvasSize.y);
                    break;
                case DT_ERASER:
                    this.currentItem = new EraserBrush(this.context, this.canvasSize.x,
                            this.canvasSize.y);
                    break;
                case DT_BRUSH:
                    this.currentItem = new ImageBrush(this.context, this.canvasSize.x,
                            this.canvasSize.y);
                    break;
                case DT_COLORBRUSH:
                    this.currentItem = new MultiWidthPen(this.context, this.canvasSize.x,
                            this.canvasSize.y);
                    break;
                case DT_FLOODFILL:
                    // Here the width field also picks the fill variant: -1 selects BitmapFloodFill
                    // and any other value selects ShFloodFill. The same -1 is still passed to
                    // setPenWidth below.
                    if (-1 == pData.width) {
                        this.currentItem = new BitmapFloodFill(this.context, this.canvasSize.x,
                                this.canvasSize.y);
                    } else {
                        this.currentItem = new ShFloodFill(this.context, this.canvasSize.x,
                                this.canvasSize.y);
                    }
                    break;
                case DT_FLOODFILLEX:
                    this.currentItem = new BitmapFloodFill(this.context, this.canvasSize.x,
                            this.canvasSize.y);
                    break;
                case DT_RGNSELECT:
                    this.currentItem = new RegionSelectItem(this.context, this.canvasSize.x,
                            this.canvasSize.y);
                    break;
                case DT_LINE:
                    this.currentItem = new LineShape(this.context, this.canvasSize.x,
                            this.canvasSize.y);
                    break;
                case DT_ETRIANGLE:
                case DT_NTRIANGLE:
                case DT_TRAPEZOID:
                case DT_LOVE:
                    this.currentItem = new RectangleShape(this.context, this.canvasSize.x,
                            this.canvasSize.y);
                    break;
                case DT_ELLIPSE:
                    this.currentItem = new OvalShape(this.context, this.canvasSize.x,
                            this.canvasSize.y);
                    break;
                case DT_RECTANGLE:
                    this.currentItem = new PointsGraphItem(this.context, this.canvasSize.x,
                            this.canvasSize.y);
                    break;
                case DT_ROUNDRECT:
                    this.currentItem = new RoundedRectShape(this.context, this.canvasSize.x,
                            this.canvasSize.y);
                    break;
                case DT_DIAMOND:
                    this.currentItem = new DiamondShape(this.context, this.canvasSize.x,
                            this.canvasSize.y);
                    break;
                case DT_5SIDES:
                    this.currentItem = new PentagonItem(this.context, this.canvasSize.x,
                            this.canvasSize.y);
                    break;
                case DT_6SIDES:
                    this.currentItem = new HexagonItem(this.context, this.canvasSize.x,
                            this.canvasSize.y);
                    break;
                case DT_POLYGON:
                    this.currentItem = new PolygonItem(this.context, this.canvasSize.x,
                            this.canvasSize.y);
                    break;
                case DT_UPARROW:
                    this.currentItem = new UpArrowItem(this.context, this.canvasSize.x,
                            this.canvasSize.y);
                    break;
                case DT_DOWNARROW:
                    this.currentItem = new ArrowStamp(this.context, this.canvasSize.x,
                            this.canvasSize.y);
                    break;
                case DT_LEFTARROW:
                    this.currentItem = new ArrowShape(this.context, this.canvasSize.x,
                            this.canvasSize.y);
                    break;
                case DT_RIGHTARROW:
                    this.currentItem = new RightArrowItem(this.context, this.canvasSize.x,
                            this.canvasSize.y);
                    break;
                case DT_5STARS:
                    this.currentItem = new FiveStarItem(this.context, this.canvasSize.x,
                            this.canvasSize.y);
                    break;
                case DT_4STARS:
                    this.currentItem = new FourStarItem(this.context, this.canvasSize.x,
                            this.canvasSize.y);
                    break;
                case DT_6STARS:
                    this.currentItem = new SixStarItem(this.context, this.canvasSize.x,
                            this.canvasSize.y);
                    break;
                case DT_LIGHTING:
                    this.currentItem = new ZigzagShape(this.context, this.canvasSize.x,
                            this.canvasSize.y);
                    break;
                case DT_CLOUDLABEL:
                    this.currentItem = new OvalClusterStamp(this.context, this.canvasSize.x,
                            this.canvasSize.y);
                    break;
                case DT_ITRIANGLE:
                    this.currentItem = new TriangleShape(this.context, this.canvasSize.x,
                            this.canvasSize.y);
                    break;
                case DT_LTRIANGLE:
                    this.currentItem = new RightTriangleShape(this.context, this.canvasSize.x,
                            this.canvasSize.y);
                    break;
                case DT_ROUNDRECTLABEL:
                    this.currentItem = new PolygonShape(this.context, this.canvasSize.x,
                            this.canvasSize.y);
                    break;
                case DT_ELLIPSELABEL:
                    this.currentItem = new CalloutShape(this.context, this.canvasSize.x,
                            this.canvasSize.y);
                    break;
                case DT_BOOM1:
                    this.currentItem = new Boom1Item(this.context, this.canvasSize.x,
                            this.canvasSize.y);
                    break;
                case DT_BOOM2:
                    this.currentItem = new PolygonStamp(this.context, this.canvasSize.x,
                            this.canvasSize.y);
                    break;
                case DT_RIGHTSYMBOL:
                    this.currentItem = new RightSymbolItem(this.context, this.canvasSize.x,
                            this.canvasSize.y);
                    break;
                case DT_ERROSYMBOL:
                    this.currentItem = new CrossShape(this.context, this.canvasSize.x,
                            this.canvasSize.y);
                    break;
                case DT_2ARROWBEZIER:
                case DT_1ARROWBEZIER:
                    this.currentItem = new EmptyShape(this.context, this.canvasSize.x,
                            this.canvasSize.y);
                    break;
                case DT_BEZIER:
                    this.currentItem = new BezierItem(this.context, this.canvasSize.x,
                            this.canvasSize.y);
                    break;
                case DT_TEXT:
                    this.currentItem = new TextBoxShape(this.context, this.canvasSize.x,
                            this.canvasSize.y);
            }

            // A tool with no case above leaves currentItem null. That is logged and the packet has
            // no further effect, but graphType keeps the new tool.
            if (this.currentItem == null) {
                Log.e("shareboard", "graphitem addBeginGraphPacket erro");
                Log.e("shareboard", "pData.mnGraphType = " + pData.left);
            } else {
                this.currentItem.setPenWidth(pData.width);
                int r = Color.red(pData.height);
                int g = Color.green(pData.height);
                int b = Color.blue(pData.height);
                // swap red and blue channels
                this.currentItem.setPenColor(Color.argb(255, b, g, r));
                this.currentItem.setSessionId(this.sessionId);
                this.currentItem.setBoardId(this.boardId);
                this.currentItem.setOwnerName(this.ownerName);
                this.currentItem.setTitle(pData.title);
                // The start point goes through the same path as a middle packet, so it reaches the
                // shape and dirtyRect; an out-of-range action drops only this point.
                MiddleData dat = new MiddleData();
                dat.position.x = pData.extra.x;
                dat.position.y = pData.extra.y;
                dat.action = pData.top;
                this.expandRectForPoint(dat);
            }
        }

    }

    /**
     * r starts empty and is handed to onMouseEvent, and whatever it holds afterwards is merged
     * into dirtyRect. An empty result adds nothing, because Rect.union ignores empty rectangles.
     * An unknown action or a missing item makes the call do nothing.
     */
    private void expandRectForPoint(MiddleData pData) {
        android.graphics.Rect r = new android.graphics.Rect(0, 0, 0, 0);
        MouseState state = enumAt(MouseState.values(), pData.action);
        if (this.currentItem != null && state != null) {
            Point pos = new Point(pData.position.x, pData.position.y);
            this.currentItem.onMouseEvent(state, pos, r, false);
            this.dirtyRect.union(r);
        }

    }

    /**
     * Applies one mouse action, taken from pageCount, to a batch of points in order. A missing
     * item, an unknown action or a null point array returns at once.
     */
    private void expandRectByPoints(PageTable pData) {
        android.graphics.Rect r = new android.graphics.Rect(0, 0, 0, 0);
        Point pos = new Point(0, 0);
        MouseState state = enumAt(MouseState.values(), pData.pageCount);
        if (this.currentItem == null || state == null || pData.pages == null) {
            return;
        }

        // At most the first 100 points are used, and null entries are skipped. The same r and pos
        // objects are reused for every point, and dirtyRect is merged after each call. Example: a
        // batch of 150 points processes indexes 0 to 99 only.
        for (int i = 0; i < 100 && i < pData.pages.length; ++i) {
            if (pData.pages[i] == null) {
                continue;
            }
            pos.x = pData.pages[i].x;
            pos.y = pData.pages[i].y;
            this.currentItem.onMouseEvent(state, pos, r, false);
            this.dirtyRect.union(r);
        }

    }

    /**
     * Decodes the resource on every call, cuts it into totalCount equal strips along one axis, and
     * draws strip index at pos at its natural size. Example: a 300-wide image with 3 frames,
     * horizontal, index 1 gives source x from 100 to 200 at full height. Integer division drops
     * leftovers, so a width of 301 still gives 100-pixel steps. A totalCount of zero or less draws
     * nothing, which also keeps the division defined.
     */
    private static void drawResourceSprite(Context ctx, Canvas canvas, int rsId, int index,
            int totalCount, boolean vertical, Point pos, Paint paint) {
        if (totalCount > 0) {
            Bitmap bitmap = BitmapFactory.decodeResource(ctx.getResources(), rsId);
            android.graphics.Rect srcRect = new android.graphics.Rect(0, 0, 0, 0);
            if (vertical) {
                int stepY = bitmap.getHeight() / totalCount;
                srcRect.right = bitmap.getWidth();
                srcRect.top = stepY * index;
                srcRect.bottom = stepY * (index + 1);
            } else {
                int stepX = bitmap.getWidth() / totalCount;
                srcRect.bottom = bitmap.getHeight();
                srcRect.left = stepX * index;
                srcRect.right = stepX * (index + 1);
            }

            android.graphics.Rect targetRect = new android.graphics.Rect(pos.x, pos.y,
                    pos.x + srcRect.width(), pos.y + srcRect.height());
            canvas.drawBitmap(bitmap, srcRect, targetRect, paint);
        }

    }

    /**
     * Cuts the same strip as drawResourceSprite but stretches it to fill targetRect, since
     * drawBitmap scales the source rectangle to the destination.
     */
    private static void drawResourceSpriteInRect(Context ctx, Canvas canvas, int rsId, int index,
            int totalCount, boolean vertical, android.graphics.Rect targetRect, Paint paint) {
        if (totalCount > 0) {
            Bitmap bitmap = BitmapFactory.decodeResource(ctx.getResources(), rsId);
            android.graphics.Rect srcRect = new android.graphics.Rect(0, 0, 0, 0);
            if (vertical) {
                int stepY = bitmap.getHeight() / totalCount;
                srcRect.right = bitmap.getWidth();
                srcRect.top = stepY * index;
                srcRect.bottom = stepY * (index + 1);
            } else {
                int stepX = bitmap.getWidth() / totalCount;
                srcRect.bottom = bitmap.getHeight();
                srcRect.left = stepX * index;
                srcRect.right = stepX * (index + 1);
            }

            canvas.drawBitmap(bitmap, srcRect, targetRect, paint);
        }

    }

    /**
     * Uses the same slicing as drawResourceSprite on a bitmap the caller has already decoded,
     * drawn unscaled at pos. Example: vertical, height 120, totalCount 4, index 3 gives source y
     * from 90 to 120.
     */
    private static void drawBitmapSprite(Canvas canvas, Bitmap bitmap, int index, int totalCount,
            boolean vertical, Point pos, Paint paint) {
        if (totalCount > 0) {
            android.graphics.Rect srcRect = new android.graphics.Rect(0, 0, 0, 0);
            if (vertical) {
                int stepY = bitmap.getHeight() / totalCount;
                srcRect.right = bitmap.getWidth();
                srcRect.top = stepY * index;
                srcRect.bottom = stepY * (index + 1);
            } else {
                int stepX = bitmap.getWidth() / totalCount;
                srcRect.bottom = bitmap.getHeight();
                srcRect.left = stepX * index;
                srcRect.right = stepX * (index + 1);
            }

            android.graphics.Rect targetRect = new android.graphics.Rect(pos.x, pos.y,
                    pos.x + srcRect.width(), pos.y + srcRect.height());
            canvas.drawBitmap(bitmap, srcRect, targetRect, paint);
        }

    }

    /**
     * Uses the same slicing, scaled into targetRect. index should run from 0 to totalCount minus 1
     * so that the source slice lies inside the bitmap.
     */
    public static void drawBitmapSpriteInRect(Canvas canvas, Bitmap bitmap, int index,
            int totalCount, boolean vertical, android.graphics.Rect targetRect, Paint paint) {
        if (totalCount > 0) {
            android.graphics.Rect srcRect = new android.graphics.Rect(0, 0, 0, 0);
            if (vertical) {
                int stepY = bitmap.getHeight() / totalCount;
                srcRect.right = bitmap.getWidth();
                srcRect.top = stepY * index;
                srcRect.bottom = stepY * (index + 1);
            } else {
                int stepX = bitmap.getWidth() / totalCount;
                srcRect.bottom = bitmap.getHeight();
                srcRect.left = stepX * index;
                srcRect.right = stepX * (index + 1);
            }

            canvas.drawBitmap(bitmap, srcRect, targetRect, paint);
        }

    }

    /**
     * x is the rectangle's horizontal midpoint, which drawText places according to the paint's
     * text alignment. y is the baseline that centers the font's top-to-bottom height vertically.
     * Example: rect top 0 and height 100, font top -30, bottom 8 and descent 7 give a height of 38
     * and y = (100 + 38) / 2 - 7 = 62. A null paint draws nothing.
     */
    public static void drawCenteredText(Canvas ctx, String text,
            android.graphics.Rect targetRect, Paint paint) {
        if (paint != null) {
            float x = (float) (targetRect.left + targetRect.width() / 2);
            Paint.FontMetrics fontMetrics = paint.getFontMetrics();
            float height = fontMetrics.bottom - fontMetrics.top;
            float y = (float) targetRect.top + ((float) targetRect.height() + height) / 2.0F
                    - fontMetrics.descent;
            ctx.drawText(text, x, y, paint);
        }

    }
}
