package belrenor.ux.student.whiteboard;

import static org.junit.Assert.*;
import static belrenor.ux.student.BoardTestData.field;
import static belrenor.ux.student.BoardTestData.stroke;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.IntStream;

import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import belrenor.classroom.client.R;
import belrenor.common.AppConfig;
import belrenor.network.CanvasOptionData;
import belrenor.network.CanvasPacket;
import belrenor.network.CanvasPayload;
import belrenor.network.InsertPicData;
import belrenor.network.IntMessage;
import belrenor.network.WhiteBoardJNIBinder;
import belrenor.start.StartHost;
import belrenor.stubs.TeacherConsole;
import belrenor.stubs.TeacherConsole.Packet;
import belrenor.ux.student.BoardTestData;
import belrenor.ux.student.form.MainActivity;
import belrenor.ux.student.form.Pages;

/** White board jobs through the start: teacher packets drawn on the page's canvas, own strokes sent, lock, undo, save. */
@RunWith(RobolectricTestRunner.class)
public class WhiteBoardJobsTest {
    private MainActivity activity;
    private TeacherConsole console;
    private SbCanvas canvas;

    /** The teacher starts the white board and shares the co-draw canvas with this student. */
    @Before
    public void start() {
        TeacherConsole.reset();
        activity = new StartHost().start();
        console = new TeacherConsole(Pages.service(activity));
        console.play("Student NEV_CONNECT_SUCCESS");
        console.play("WhiteBoard NEV_FUNCTION_WHITEBOARD_START");
        StartHost.idle(1000);
        assertEquals("whiteboard", Pages.shown(activity));
        WhiteBoardJNIBinder binder = Pages.service(activity).getWhiteBoardBinder();
        binder.JNICTJShareCanvas(true);   // the library's call when the teacher shares the canvas
        StartHost.idle(100);
        canvas = binder.getCodrawCanvas();
        assertEquals(R.id.wb_frmcanvas, ((android.view.View) canvas.getParent()).getId());
    }

    /** Graphs the view holds, teacher ones in the tool lists. */
    private List<WhiteboardGraphDrawer> graphs() throws Exception {
        WhiteBoardView view = field(canvas, "sync");
        List<WhiteboardGraphDrawer> all = new ArrayList<>();
        for (String list : new String[] { "mNormalTool", "mPaintTool" }) {
            ShapeContainer c = field(view, list);
            for (int i = 0; i < c.size(); i++) {
                all.add(c.getAt(i));
            }
        }
        return all;
    }

    private void drawTeacherGraph(DrawToolType tool, int id) {
        drawTeacherGraph(tool, id, 0);
    }

    private void drawTeacherGraph(DrawToolType tool, int id, int dx) {
        sendTeacherPackets(tool, id, dx, 0, 1, 2, 3);
    }

    /** Sends the graph's packets by sequence number in the given order (a number may come twice). */
    private void sendTeacherPackets(DrawToolType tool, int id, int dx, int... order) {
        sendTeacherBodies(id, BoardTestData.teacherGraph(BoardDataType.class, MouseEventType.class, tool, dx), order);
    }

    /** The teacher's text box (BoardTestData.teacherText), then the given moves, as one graph. */
    private void sendTeacherText(int id, CanvasPayload... moves) {
        CanvasPayload[] graph = BoardTestData.teacherText(BoardDataType.class, MouseEventType.class, DrawToolType.DT_TEXT, moves);
        sendTeacherBodies(id, graph, IntStream.range(0, graph.length).toArray());
    }

    private static CanvasPayload point(MouseEventType e, int x, int y) {
        return BoardTestData.point(BoardDataType.class, e, x, y);
    }

    /** Sends the graph's bodies by sequence number in the given order (a number may come twice). */
    private void sendTeacherBodies(int id, CanvasPayload[] graph, int... order) {
        for (int seq : order) {
            sendTeacherPacket(id, seq, graph[seq]);
        }
    }

    /** Sends one packet of the teacher's graph id. */
    private void sendTeacherPacket(int id, int seq, CanvasPayload payload) {
        CanvasPacket p = new CanvasPacket();
        p.type = PanelType.PT_GRAPH.ordinal();
        p.id = 9;
        p.param1 = 1;
        p.param2 = id;
        p.sequence = seq;
        p.payload = payload;
        console.send("WhiteBoard", "NEV_WHITEBOARD_CODRAW_PACKET", BoardTestData.bytes(p::write, n -> p.size = n));
    }

    /** The graph bodies the console got from the student, parsed from the sent bytes. */
    private static List<CanvasPayload> sent() {
        List<CanvasPayload> list = new ArrayList<>();
        for (Object[] call : TeacherConsole.calls("WhiteBoardJNIBinder.JNIJTCSendShareBoardData")) {
            CanvasPacket p = new CanvasPacket();
            p.parse(ByteBuffer.wrap((byte[]) call[0]));
            list.add(p.payload);
        }
        return list;
    }

    @Test
    public void teacherLineAndShapeLandOnCanvas() throws Exception {
        drawTeacherGraph(DrawToolType.DT_LINE, 42);
        drawTeacherGraph(DrawToolType.DT_RECTANGLE, 43);
        List<WhiteboardGraphDrawer> g = graphs();
        assertEquals(2, g.size());
        for (WhiteboardGraphDrawer d : g) {
            Rect r = d.graphItem.getBounds();
            assertTrue(r.toString(), r.contains(10, 20) && r.contains(60, 80) && r.width() < 100);
        }
    }

    /** A teacher's packet that comes again while later ones wait for a missing one holds up none of them: the line still reaches its end. */
    @Test
    public void resentPacketDoesNotStallTeacherGraph() throws Exception {
        sendTeacherPackets(DrawToolType.DT_LINE, 42, 0, 0, 2, 0, 1, 3);
        List<WhiteboardGraphDrawer> g = graphs();
        assertEquals(1, g.size());
        Rect r = g.get(0).graphItem.getBounds();
        assertTrue(r.toString(), r.contains(10, 20) && r.contains(60, 80));
    }

    @Test
    public void strokeByTouchLeavesAsPackets() {
        stroke(canvas);
        List<Point> pts = BoardTestData.points(sent(), BoardDataType.class);
        assertTrue(pts.toString(), pts.contains(new Point(10, 10)) && pts.contains(new Point(30, 40))
                && pts.contains(new Point(50, 70)));
    }

    /** On the teacher's canvas file (a blank page) the board paints; a teacher's line shows at the flush after its packets (the board's draw thread paints it). */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void teacherLineShowsAtFlush() throws Exception {
        sendBlankCanvasFile();
        assertEquals(Color.WHITE, BoardTestData.shownPixel(canvas, 35, 50));
        drawTeacherGraph(DrawToolType.DT_LINE, 42);
        console.play("WhiteBoard NEV_WHITEBOARD_FLUSH_DRAW");
        assertEquals(Color.RED, BoardTestData.shownPixel(canvas, 35, 50, Color.RED));
    }

    /** A teacher's picture whose bytes don't decode leaves the board drawing, before and after its finish: lines sent after it reach the page. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void undecodablePictureKeepsBoardDrawing() throws Exception {
        sendBlankCanvasFile();
        CanvasPayload pic = new CanvasPayload();
        pic.dataType = BoardDataType.DATA_INSERTPIC.ordinal();
        pic.insertPicData = new InsertPicData();
        pic.insertPicData.data = new byte[] { 1, 2, 3, 4 };
        pic.insertPicData.compressedLength = pic.insertPicData.length = 4;
        sendTeacherPacket(41, 0, pic);
        drawTeacherGraph(DrawToolType.DT_LINE, 42);
        console.play("WhiteBoard NEV_WHITEBOARD_FLUSH_DRAW");
        assertEquals(Color.RED, pagePixel(35, 50, Color.RED));
        CanvasPayload finish = new CanvasPayload();
        finish.dataType = BoardDataType.DATA_FINISH.ordinal();
        finish.finishData = new IntMessage();
        sendTeacherPacket(41, 1, finish);
        drawTeacherGraph(DrawToolType.DT_LINE, 43, 80);
        console.play("WhiteBoard NEV_WHITEBOARD_FLUSH_DRAW");
        assertEquals(Color.RED, pagePixel(115, 50, Color.RED));
    }

    /** The colour at (x, y) of the board's page once it is the awaited one, or after 2 s (the draw thread paints it). */
    private int pagePixel(int x, int y, int awaited) throws Exception {
        for (int i = 0; i < 40 && BoardTestData.<android.graphics.Bitmap>field(canvas, "mbmpComposite").getPixel(x, y) != awaited; i++) {
            Thread.sleep(50);
        }
        return BoardTestData.<android.graphics.Bitmap>field(canvas, "mbmpComposite").getPixel(x, y);
    }

    /** An eraser stroke along one of two teacher lines wipes that one and leaves the other drawn, on screen and on the saved page. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void eraserKeepsOtherGraphs() throws Exception {
        sendBlankCanvasFile();
        drawTeacherGraph(DrawToolType.DT_LINE, 42);
        drawTeacherGraph(DrawToolType.DT_LINE, 43, 80);
        console.play("WhiteBoard NEV_WHITEBOARD_FLUSH_DRAW");
        assertEquals(Color.RED, BoardTestData.shownPixel(canvas, 115, 50, Color.RED));
        assertTrue(StartHost.click(activity, "wb_btn_erase"));
        assertTrue(StartHost.click(activity, "wb_btn_erase30"));
        stroke(canvas);
        assertEquals(Color.WHITE, BoardTestData.shownPixel(canvas, 35, 50, Color.WHITE));
        assertEquals(Color.RED, BoardTestData.shownPixel(canvas, 115, 50));
        android.graphics.Bitmap page = save();
        assertEquals(Color.WHITE, page.getPixel(35, 50));
        assertEquals(Color.RED, page.getPixel(115, 50));
    }

    /** Saves the page as the student does and reads the file back. */
    private android.graphics.Bitmap save() throws Exception {
        assertTrue(StartHost.click(activity, "wb_btn_save"));
        return android.graphics.BitmapFactory.decodeFile(
                BoardTestData.newest(new File(AppConfig.appDataPath, "WhiteBoard/Canvas")).getPath());
    }

    /** The teacher's canvas file (a blank page), on which the board paints. */
    private void sendBlankCanvasFile() {
        CanvasPacket file = new CanvasPacket();
        file.type = PanelType.PT_CANVAS_OPTION.ordinal();
        file.option = new CanvasOptionData();
        file.option.type = BoardDataType.DATA_SETCANVASFILE.ordinal();
        file.option.canvasFile = BoardTestData.blankCanvasFile();
        console.send("WhiteBoard", "NEV_WHITEBOARD_CODRAW_PACKET", BoardTestData.bytes(file::write, n -> file.size = n));
        StartHost.idle(100);
    }

    /** The teacher's lock command (CMD_LOCK_CANVAS, locked) stops drawing. */
    @Test
    public void lockStopsDrawing() {
        console.send("WhiteBoard", "NEV_WHITEBOARD_CMD", new Packet().i(ShareCommand.CMD_LOCK_CANVAS.ordinal()).i(0).i(1).bytes());
        stroke(canvas);
        assertTrue(BoardTestData.points(sent(), BoardDataType.class).isEmpty());
    }

    /** The teacher's undo command (CMD_CANVAS_UNDO) sends the delete of the student's last graph (a line picked from the shapes menu). */
    @Test
    public void undoRemovesLastGraph() throws Exception {
        assertTrue(StartHost.click(activity, "wb_btn_shapes"));
        assertTrue(StartHost.click(activity, "sb_btn_line"));
        stroke(canvas);
        console.send("WhiteBoard", "NEV_WHITEBOARD_CMD", new Packet().i(ShareCommand.CMD_CANVAS_UNDO.ordinal()).i(0).bytes());
        List<CanvasPayload> sent = sent();
        assertEquals(BoardDataType.DATA_DELETE.ordinal(), sent.get(sent.size() - 1).dataType);
    }

    /** Withdrawing the share (the library's JNICTJShareCanvas(false)) hides the tools and keeps the board: no DELETE, the teacher's graph stays. */
    @Test
    public void withdrawnShareKeepsGraphs() throws Exception {
        drawTeacherGraph(DrawToolType.DT_LINE, 42);
        assertTrue(StartHost.click(activity, "wb_btn_shapes"));
        assertTrue(StartHost.click(activity, "sb_btn_line"));
        stroke(canvas);
        Pages.service(activity).getWhiteBoardBinder().JNICTJShareCanvas(false);
        StartHost.idle(100);
        assertEquals(View.GONE, activity.findViewById(R.id.wb_scrolldraw_bar).getVisibility());
        for (CanvasPayload p : sent()) {
            assertNotEquals(BoardDataType.DATA_DELETE.ordinal(), p.dataType);
        }
        assertEquals(1, graphs().size());
    }

    /** A second ellipse dragged with the same tool, away from the first, starts a graph of its own. */
    @Test
    public void secondEllipseStartsNewGraph() throws Exception {
        assertTrue(StartHost.click(activity, "wb_btn_shapes"));
        assertTrue(StartHost.click(activity, "sb_btn_ellipse"));
        stroke(canvas);
        StartHost.touch(canvas, "200,100", "260,160");
        int begins = 0;
        for (CanvasPayload p : sent()) {
            begins += p.dataType == BoardDataType.DATA_BEGIN.ordinal() ? 1 : 0;
        }
        assertEquals(2, begins);
    }

    /** An ellipse still being placed (and the shapes of its drag) is not on the saved page. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void unfinishedDragLeavesSavedPageBlank() throws Exception {
        sendBlankCanvasFile();
        assertTrue(StartHost.click(activity, "wb_btn_shapes"));
        assertTrue(StartHost.click(activity, "sb_btn_ellipse"));
        stroke(canvas);
        android.graphics.Bitmap page = save();
        for (int x = 0; x < 80; x++) {
            for (int y = 0; y < 90; y++) {
                assertEquals(x + "," + y, Color.WHITE, page.getPixel(x, y));
            }
        }
    }

    /** One highlighter pass, the teacher's and the student's (echoed by the teacher), is on the saved page once: translucent over white. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void highlighterPassSavedOnce() throws Exception {
        sendBlankCanvasFile();
        drawTeacherGraph(DrawToolType.DT_HIGHLIGHTPEN, 42, 100);
        console.play("WhiteBoard NEV_WHITEBOARD_FLUSH_DRAW");
        assertTrue(StartHost.click(activity, "wb_btn_brush"));
        assertTrue(StartHost.click(activity, "wb_btn_highlightbrush"));
        stroke(canvas);
        StartHost.idle(100);   // the teacher's echo and flush
        // The board's draw thread paints both passes into the page; it is saved once they show.
        for (int i = 0; i < 40 && (BoardTestData.shownPixel(canvas, 30, 40) == Color.WHITE
                || BoardTestData.shownPixel(canvas, 135, 50) == Color.WHITE); i++) {
            Thread.sleep(50);
        }
        android.graphics.Bitmap saved = save();
        BoardTestData.assertOnePass(saved.getPixel(30, 40), saved.getPixel(135, 50));
    }


    /** The teacher's text box dragged by its move tab 20 px right and down lands 20 px right and down, outlined, not filled. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void teacherTextBoxMovesWithDrag() throws Exception {
        sendBlankCanvasFile();
        sendTeacherText(42, point(MouseEventType.MS_LBTNDOWN, 85, 132), point(MouseEventType.MS_LBTNMOUSE, 95, 142),
                point(MouseEventType.MS_LBTNMOUSE, 105, 152), point(MouseEventType.MS_LBTNUP, 105, 152));
        assertEquals(new Rect(30, 40, 180, 164), graphs().get(0).graphItem.getBounds());
        console.play("WhiteBoard NEV_WHITEBOARD_FLUSH_DRAW");
        assertEquals(Color.WHITE, BoardTestData.shownPixel(canvas, 100, 90, Color.WHITE));
    }

    /** The teacher's text box, moved and then stretched by its bottom-right corner, keeps its new top-left. */
    @Test
    public void movedTeacherTextBoxStretchesFromNewCorner() throws Exception {
        sendTeacherText(42, point(MouseEventType.MS_LBTNDOWN, 85, 132), point(MouseEventType.MS_LBTNMOUSE, 105, 152),
                point(MouseEventType.MS_LBTNUP, 105, 152), point(MouseEventType.MS_LBTNDOWN, 172, 132),
                point(MouseEventType.MS_LBTNMOUSE, 200, 160), point(MouseEventType.MS_LBTNUP, 200, 160));
        assertEquals(new Rect(30, 40, 200, 184), graphs().get(0).graphItem.getBounds());
    }

    /** Save writes the canvas to WhiteBoard/Canvas/<time>.png, the folder the page made. */
    @Test
    public void saveWritesPng() throws Exception {
        assertTrue(StartHost.click(activity, "wb_btn_save"));
        File saved = BoardTestData.newest(new File(AppConfig.appDataPath, "WhiteBoard/Canvas"));
        assertNotNull(saved);
        assertArrayEquals(new byte[] { (byte) 0x89, 'P', 'N', 'G' }, BoardTestData.head(saved));
    }
}
