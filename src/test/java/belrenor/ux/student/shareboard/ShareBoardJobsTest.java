package belrenor.ux.student.shareboard;

import static org.junit.Assert.*;
import static belrenor.ux.student.BoardTestData.field;
import static belrenor.ux.student.BoardTestData.stroke;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.IntStream;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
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
import belrenor.network.BufferGuard;
import belrenor.network.CanvasPayload;
import belrenor.network.ShareDataPacket;
import belrenor.start.StartHost;
import belrenor.stubs.TeacherConsole;
import belrenor.stubs.TeacherConsole.Packet;
import belrenor.ux.student.BoardTestData;
import belrenor.ux.student.form.MainActivity;
import belrenor.ux.student.form.Pages;

/** Share board jobs through the start: teacher packets drawn on the page's canvas, own strokes sent, lock, save. */
@RunWith(RobolectricTestRunner.class)
public class ShareBoardJobsTest {
    private MainActivity activity;
    private TeacherConsole console;
    private SbCanvas canvas;

    /** The teacher starts the share board and shares it with this student (CMD_SHARE_STATE, shared). */
    @Before
    public void start() {
        TeacherConsole.reset();
        activity = new StartHost().start();
        console = new TeacherConsole(Pages.service(activity));
        console.play("Student NEV_CONNECT_SUCCESS");
        console.play("ShareBoard NEV_FUNCTION_SHAREBOARD_START");
        StartHost.idle(1000);
        assertEquals("shareboard", Pages.shown(activity));
        console.send("ShareBoard", "NEV_SHAREBOARD_CMD", new Packet().i(CommandType.CMD_SHARE_STATE.ordinal()).i(0).i(1).z(16).bytes());
        canvas = Pages.service(activity).getShareBoardBinder().getCanvas();
        assertEquals(R.id.sb_frmcanvas, ((android.view.View) canvas.getParent()).getId());
    }

    /** Graphs the canvas cache holds that have a shape. */
    private List<GraphPacketProcessor> graphs() throws Exception {
        ShareboardCanvas cache = field(canvas, "cacheManager");
        List<GraphPacketProcessor> all = new ArrayList<>();
        for (String list : new String[] { "fillGraphs", "shapeGraphs", "historyGraphs" }) {
            DrawItemList c = field(cache, list);
            for (int i = 0; i < c.size(); i++) {
                if (c.getItem(i).currentItem != null) all.add(c.getItem(i));
            }
        }
        return all;
    }

    private void drawTeacherGraph(DrawTool tool, int id) {
        drawTeacherGraph(tool, id, 0);
    }

    private void drawTeacherGraph(DrawTool tool, int id, int dx) {
        sendTeacherPackets(tool, id, dx, 0, 1, 2, 3);
    }

    /** Sends the graph's packets by sequence number in the given order (a number may come twice). */
    private void sendTeacherPackets(DrawTool tool, int id, int dx, int... order) {
        sendTeacherBodies(id, BoardTestData.teacherGraph(DataType.class, MouseState.class, tool, dx), order);
    }

    /** The teacher's text box (BoardTestData.teacherText), then the given moves, as one graph. */
    private void sendTeacherText(int id, CanvasPayload... moves) {
        CanvasPayload[] graph = BoardTestData.teacherText(DataType.class, MouseState.class, DrawTool.DT_TEXT, moves);
        sendTeacherBodies(id, graph, IntStream.range(0, graph.length).toArray());
    }

    private static CanvasPayload point(MouseState e, int x, int y) {
        return BoardTestData.point(DataType.class, e, x, y);
    }

    /** Sends the graph's bodies by sequence number in the given order (a number may come twice). */
    private void sendTeacherBodies(int id, CanvasPayload[] graph, int... order) {
        for (int seq : order) {
            BufferGuard p = new BufferGuard();
            p.type = PanelType.PT_GRAPH.ordinal();
            p.boardId = 9;
            p.index = 1;
            p.ownerId = id;
            p.sequence = seq;
            p.payload = graph[seq];
            console.send("ShareBoard", "NEV_SHAREBOARD_PACKET", BoardTestData.bytes(p::write, n -> p.length = n));
        }
    }

    /** The graph bodies the console got from the student, parsed from the sent bytes. */
    private static List<CanvasPayload> sent() {
        List<CanvasPayload> list = new ArrayList<>();
        for (Object[] call : TeacherConsole.calls("ShareBoardJNIBinder.JNIJTCSendShareBoardData")) {
            BufferGuard p = new BufferGuard();
            p.read(ByteBuffer.wrap((byte[]) call[0]));
            list.add(p.payload);
        }
        return list;
    }

    /** How many of the sent graph bodies are of that data type. */
    private static int sentOf(DataType type) {
        int n = 0;
        for (CanvasPayload p : sent()) {
            if (p.dataType == type.ordinal()) n++;
        }
        return n;
    }

    @Test
    public void teacherLineAndShapeLandOnCanvas() throws Exception {
        drawTeacherGraph(DrawTool.DT_LINE, 42);
        drawTeacherGraph(DrawTool.DT_RECTANGLE, 43);
        List<GraphPacketProcessor> g = graphs();
        assertEquals(2, g.size());
        for (GraphPacketProcessor d : g) {
            Rect r = d.currentItem.getDirtyRect();
            assertTrue(r.toString(), r.contains(10, 20) && r.contains(60, 80) && r.width() < 100);
        }
    }

    /** With the toolbar shown, a stroke on the canvas leaves as packets; the params (page 3) give them the student's name. */
    @Test
    public void strokeByTouchLeavesAsPackets() {
        console.play("Student NEV_NAME_CHANGED s64:Ann");
        console.play("ShareBoard NEV_FUNCTION_SET_SHAREBOARD_PARAMS i:3");
        StartHost.idle(100);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.sb_scrolldraw_bar).getVisibility());
        stroke(canvas);
        List<CanvasPayload> sent = sent();
        List<Point> pts = BoardTestData.points(sent, DataType.class);
        assertTrue(pts.toString(), pts.contains(new Point(10, 10)) && pts.contains(new Point(30, 40))
                && pts.contains(new Point(50, 70)));
        for (CanvasPayload p : sent) {
            if (p.dataType == DataType.DATA_BEGIN.ordinal()) assertEquals("Ann", p.beginData.title);
        }
    }

    /** Stop resets the board: the next start shows an empty board and no toolbar until the teacher shares it, then takes strokes again. */
    @Test
    public void secondStartAfterStopIsClean() throws Exception {
        drawTeacherGraph(DrawTool.DT_LINE, 42);
        console.play("ShareBoard NEV_FUNCTION_SHAREBOARD_STOP");
        console.play("ShareBoard NEV_FUNCTION_SHAREBOARD_START");
        StartHost.idle(1000);
        assertEquals("shareboard", Pages.shown(activity));
        assertTrue(graphs().isEmpty());
        assertEquals(View.GONE, activity.findViewById(R.id.sb_scrolldraw_bar).getVisibility());
        console.send("ShareBoard", "NEV_SHAREBOARD_CMD", new Packet().i(CommandType.CMD_SHARE_STATE.ordinal()).i(0).i(1).z(16).bytes());
        StartHost.idle(100);
        stroke(canvas);
        assertTrue(BoardTestData.points(sent(), DataType.class).contains(new Point(30, 40)));
    }

    /** On the teacher's canvas file (a blank page) the board paints; a teacher's line shows at the flush after its packets. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void teacherLineShowsAtFlush() {
        sendBlankCanvasFile();
        assertEquals(Color.WHITE, BoardTestData.shownPixel(canvas, 35, 50));
        drawTeacherGraph(DrawTool.DT_LINE, 42);
        console.play("ShareBoard NEV_SHAREBOARD_FLUSH_DRAW");
        assertEquals(Color.RED, BoardTestData.shownPixel(canvas, 35, 50));
    }

    /** The teacher's text box dragged by its move tab 20 px right and down lands 20 px right and down. */
    @Test
    public void teacherTextBoxMovesWithDrag() throws Exception {
        sendTeacherText(42, point(MouseState.MS_LBTNDOWN, 85, 132), point(MouseState.MS_LBTNMOUSE, 95, 142),
                point(MouseState.MS_LBTNMOUSE, 105, 152), point(MouseState.MS_LBTNUP, 105, 152));
        assertEquals(new Rect(30, 40, 180, 164), graphs().get(0).currentItem.getDirtyRect());
    }

    /** A resent packet of a teacher's line, coming while a later one waits for a missing one, does not hold the line back. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void resentPacketDoesNotHoldBackTeacherLine() {
        sendBlankCanvasFile();
        sendTeacherPackets(DrawTool.DT_LINE, 42, 0, 0, 2, 0, 1, 3);
        console.play("ShareBoard NEV_SHAREBOARD_FLUSH_DRAW");
        assertEquals(Color.RED, BoardTestData.shownPixel(canvas, 35, 50));
    }

    /** A teacher's ellipse (committed once its finish arrives) shows at the flush: its left end at (10,50). */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void teacherEllipseShowsAtFlush() {
        sendBlankCanvasFile();
        drawTeacherGraph(DrawTool.DT_ELLIPSE, 42);
        console.play("ShareBoard NEV_SHAREBOARD_FLUSH_DRAW");
        assertEquals(Color.RED, BoardTestData.shownPixel(canvas, 10, 50));
    }

    /** An eraser stroke along one of two teacher lines wipes that one and leaves the other drawn. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void eraserKeepsOtherGraphs() throws Exception {
        sendBlankCanvasFile();
        drawTeacherGraph(DrawTool.DT_LINE, 42);
        drawTeacherGraph(DrawTool.DT_LINE, 43, 80);
        console.play("ShareBoard NEV_SHAREBOARD_FLUSH_DRAW");
        assertTrue(StartHost.click(activity, "sb_btn_eraser"));
        stroke(canvas);
        assertEquals(Color.WHITE, BoardTestData.shownPixel(canvas, 35, 50));
        assertEquals(Color.RED, BoardTestData.shownPixel(canvas, 115, 50));
    }

    /** The student's own line and the eraser's cut across it come back from the teacher and reach the saved page. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void ownEraserCutReachesSavedPage() throws Exception {
        sendBlankCanvasFile();
        canvas.setDrawType(DrawTool.DT_LINE);
        StartHost.touch(canvas, "10,50", "150,50");
        assertTrue(StartHost.click(activity, "sb_btn_eraser"));
        Thread.sleep(350);   // not a double tap (the board times taps by the wall clock)
        stroke(canvas);
        StartHost.idle(100);
        Bitmap saved = save();
        assertEquals("cut", Color.WHITE, saved.getPixel(37, 50));
        assertNotEquals("line", Color.WHITE, saved.getPixel(120, 50));
    }

    /** With the rectangle tool, a drag placed but not yet ended, and the sizes it passed through, are not on the saved page. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void unfinishedDragLeavesSavedPageBlank() throws Exception {
        sendBlankCanvasFile();
        canvas.setDrawType(DrawTool.DT_RECTANGLE);
        StartHost.touch(canvas, "10,10", "200,200", "50,70");
        Bitmap saved = save();
        assertEquals(Color.WHITE, saved.getPixel(100, 10));
        assertEquals(Color.WHITE, saved.getPixel(30, 10));
    }

    /** A second ellipse with the same tool, begun off the first, goes out as a graph of its own. */
    @Test
    public void secondEllipseWithSameToolIsDrawn() throws Exception {
        canvas.setDrawType(DrawTool.DT_ELLIPSE);
        StartHost.touch(canvas, "10,10", "60,60");
        Thread.sleep(350);   // not a double tap (the board times taps by the wall clock)
        StartHost.touch(canvas, "200,200", "260,260");
        assertEquals(2, sentOf(DataType.DATA_BEGIN));
        assertTrue(BoardTestData.points(sent(), DataType.class).contains(new Point(260, 260)));
    }

    /** One highlighter pass, the student's (picked from the brushes popup) and the teacher's, is on the screen once after an eraser stroke to their right, and on the saved page once: translucent over white. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void highlighterPassIsShownAndSavedOnce() throws Exception {
        sendBlankCanvasFile();
        assertTrue(StartHost.click(activity, "sb_btn_brush"));
        assertTrue(StartHost.click(activity, "sb_btn_highlightbrush"));
        StartHost.touch(canvas, "10,150", "150,150");
        drawTeacherGraph(DrawTool.DT_HIGHLIGHTPEN, 42);
        console.play("ShareBoard NEV_SHAREBOARD_FLUSH_DRAW");
        assertTrue(StartHost.click(activity, "sb_btn_eraser"));
        Thread.sleep(350);   // not a double tap (the board times taps by the wall clock)
        StartHost.touch(canvas, "250,20", "250,100", "250,200");
        int shownStudent = BoardTestData.shownPixel(canvas, 80, 150), shownTeacher = BoardTestData.shownPixel(canvas, 35, 50);
        Bitmap saved = save();
        BoardTestData.assertOnePass(shownStudent, shownTeacher, saved.getPixel(80, 150), saved.getPixel(35, 50));
    }

    /** The ellipse picked from the shapes popup (which first selects the line) and drawn goes out as one graph: no finish of a graph never begun. */
    @Test
    public void ellipseFromShapesPopupSendsOneGraph() throws Exception {
        assertTrue(StartHost.click(activity, "sb_btn_shapes"));
        assertTrue(StartHost.click(activity, "sb_btn_ellipse"));
        StartHost.touch(canvas, "10,10", "60,60");
        assertTrue(StartHost.click(activity, "sb_btn_pencil"));   // ends the ellipse
        assertEquals(DataType.DATA_BEGIN.ordinal(), sent().get(0).dataType);
        assertEquals(1, sentOf(DataType.DATA_FINISH));
    }

    /** The shapes popup paints its panel: the grey border at its edge. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void shapesPopupPaintsItsBorder() throws Exception {
        assertTrue(StartHost.click(activity, "sb_btn_shapes"));
        StartHost.idle(100);
        List<View> windows = StartHost.windowsAbove(activity);
        View popup = windows.get(windows.size() - 1);
        Bitmap shown = Bitmap.createBitmap(popup.getWidth(), popup.getHeight(), Bitmap.Config.ARGB_8888);
        popup.draw(new Canvas(shown));
        assertEquals(Color.rgb(130, 130, 130), shown.getPixel(0, 0));
    }

    /** Saves the page as the student does and reads the file back. */
    private Bitmap save() throws Exception {
        assertTrue(StartHost.click(activity, "sb_btn_save"));
        assertTrue(StartHost.click(activity, "button1"));
        StartHost.idle(100);
        return BitmapFactory.decodeFile(BoardTestData.newest(new File(AppConfig.appDataPath, "ShareBoard/Canvas")).getPath());
    }

    /** The teacher's CMD_SHARE_CANVAS (shared) alone, on a board started afresh, lets the student draw. */
    @Test
    public void shareCanvasCommandAloneTakesStroke() {
        console.play("ShareBoard NEV_FUNCTION_SHAREBOARD_STOP");
        console.play("ShareBoard NEV_FUNCTION_SHAREBOARD_START");
        StartHost.idle(1000);
        console.send("ShareBoard", "NEV_SHAREBOARD_CMD", new Packet().i(CommandType.CMD_SHARE_CANVAS.ordinal()).i(0).i(1).bytes());
        StartHost.idle(100);
        stroke(canvas);
        assertTrue(BoardTestData.points(sent(), DataType.class).contains(new Point(30, 40)));
    }

    /** The teacher's canvas file (a blank page), on which the board paints. */
    private void sendBlankCanvasFile() {
        BufferGuard file = new BufferGuard();
        file.type = PanelType.PT_CANVAS_OPTION.ordinal();
        file.option = new ShareDataPacket();
        file.option.type = DataType.DATA_SETCANVASFILE.ordinal();
        file.option.canvasFileData = BoardTestData.blankCanvasFile();
        console.send("ShareBoard", "NEV_SHAREBOARD_PACKET", BoardTestData.bytes(file::write, n -> file.length = n));
        StartHost.idle(100);
    }

    /** The teacher's lock command (CMD_LOCK_CANVAS, locked) stops drawing. */
    @Test
    public void lockStopsDrawing() {
        console.send("ShareBoard", "NEV_SHAREBOARD_CMD", new Packet().i(CommandType.CMD_LOCK_CANVAS.ordinal()).i(0).i(1).bytes());
        stroke(canvas);
        assertTrue(BoardTestData.points(sent(), DataType.class).isEmpty());
    }

    /** Save asks for a name (a time stamp) and writes the canvas to ShareBoard/Canvas. */
    @Test
    public void saveWritesPng() throws Exception {
        assertTrue(StartHost.click(activity, "sb_btn_save"));
        assertTrue(StartHost.click(activity, "button1"));   // the dialog's Save
        StartHost.idle(100);
        File saved = BoardTestData.newest(new File(AppConfig.appDataPath, "ShareBoard/Canvas"));
        assertNotNull(saved);
        assertArrayEquals(new byte[] { (byte) 0x89, 'P', 'N', 'G' }, BoardTestData.head(saved));
    }
}
