package belrenor.ux.student.shareboard;

import static org.junit.Assert.*;
import static belrenor.ux.student.BoardTestData.field;

import java.io.File;
import java.io.FileInputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import android.graphics.Point;
import android.graphics.Rect;
import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import belrenor.network.BufferGuard;
import belrenor.network.CanvasPayload;
import belrenor.ux.student.BoardTestData;

/** Share board jobs: teacher packets drawn on the canvas, own strokes sent, lock, save. */
@RunWith(RobolectricTestRunner.class)
public class ShareBoardJobsTest {
    private SbCanvas canvas;
    private final List<BufferGuard> sent = new ArrayList<>();

    @Before
    public void setUp() {
        canvas = new SbCanvas(RuntimeEnvironment.getApplication());
        canvas.packetSignal.connect(this, "slotPacket");
    }

    public void slotPacket(BufferGuard p) {
        sent.add(roundTrip(p));
    }

    /** Writes the packet as the binder sends it and parses the bytes back. */
    private static BufferGuard roundTrip(BufferGuard p) {
        int length = p.length;
        ByteBuffer b = BoardTestData.sent(p::write, n -> p.length = n);
        p.length = length;
        BufferGuard q = new BufferGuard();
        q.read(b);
        return q;
    }

    private static BufferGuard teacher(int graphId, int seq, CanvasPayload body) {
        BufferGuard p = new BufferGuard();
        p.type = PanelType.PT_GRAPH.ordinal();
        p.boardId = 9;
        p.index = 1;
        p.ownerId = graphId;
        p.sequence = seq;
        p.payload = body;
        return roundTrip(p);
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
        CanvasPayload[] graph = BoardTestData.teacherGraph(DataType.class, MouseState.class, tool);
        for (int seq = 0; seq < graph.length; seq++) {
            canvas.applyPacket(teacher(id, seq, graph[seq]));
        }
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

    private void stroke() {
        canvas.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        canvas.onTouchEvent(MotionEvent.obtain(0, 1, MotionEvent.ACTION_MOVE, 30, 40, 0));
        canvas.onTouchEvent(MotionEvent.obtain(0, 2, MotionEvent.ACTION_MOVE, 50, 70, 0));
        canvas.onTouchEvent(MotionEvent.obtain(0, 3, MotionEvent.ACTION_UP, 50, 70, 0));
    }

    private List<Point> sentPoints() {
        List<Point> pts = new ArrayList<>();
        for (BufferGuard p : sent) {
            if (p.payload == null) continue;
            if (p.payload.dataType == DataType.DATA_BEGIN.ordinal()) {
                pts.add(new Point(p.payload.beginData.extra.x, p.payload.beginData.extra.y));
            } else if (p.payload.dataType == DataType.DATA_MIDDLE.ordinal()) {
                pts.add(new Point(p.payload.middleData.position.x, p.payload.middleData.position.y));
            }
        }
        return pts;
    }

    @Test
    public void strokeByTouchLeavesAsPackets() {
        canvas.setDrawType(DrawTool.DT_NORMALPEN);
        stroke();
        List<Point> pts = sentPoints();
        assertTrue(pts.toString(), pts.contains(new Point(10, 10)) && pts.contains(new Point(30, 40))
                && pts.contains(new Point(50, 70)));
    }

    /** The lock command sets the tool to none (ShareBoardPanel, CMD_LOCK_CANVAS). */
    @Test
    public void lockStopsDrawing() {
        canvas.setDrawType(DrawTool.DT_NONE);
        stroke();
        assertTrue(sentPoints().isEmpty());
    }

    @Test
    public void saveWritesPng() throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "share.png");
        canvas.saveToFile(f.getPath());
        byte[] head = new byte[4];
        try (FileInputStream in = new FileInputStream(f)) {
            assertEquals(4, in.read(head));
        }
        assertArrayEquals(new byte[] { (byte) 0x89, 'P', 'N', 'G' }, head);
    }
}
