package belrenor.ux.student.whiteboard;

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

import belrenor.network.CanvasPacket;
import belrenor.network.CanvasPayload;
import belrenor.ux.student.BoardTestData;

/** White board jobs: teacher packets drawn on the canvas, own strokes sent, lock, undo, save. */
@RunWith(RobolectricTestRunner.class)
public class WhiteBoardJobsTest {
    private SbCanvas canvas;
    private final List<CanvasPacket> sent = new ArrayList<>();

    @Before
    public void setUp() {
        canvas = new SbCanvas(RuntimeEnvironment.getApplication());
        canvas.packetSender.connect(this, "slotPacket");
    }

    public void slotPacket(CanvasPacket p) {
        sent.add(roundTrip(p));
    }

    /** Writes the packet as the binder sends it and parses the bytes back. */
    private static CanvasPacket roundTrip(CanvasPacket p) {
        int size = p.size;
        ByteBuffer b = BoardTestData.sent(p::write, n -> p.size = n);
        p.size = size;
        CanvasPacket q = new CanvasPacket();
        q.parse(b);
        return q;
    }

    private static CanvasPacket teacher(int graphId, int seq, CanvasPayload body) {
        CanvasPacket p = new CanvasPacket();
        p.type = PanelType.PT_GRAPH.ordinal();
        p.id = 9;
        p.param1 = 1;
        p.param2 = graphId;
        p.sequence = seq;
        p.payload = body;
        return roundTrip(p);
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
        CanvasPayload[] graph = BoardTestData.teacherGraph(BoardDataType.class, MouseEventType.class, tool);
        for (int seq = 0; seq < graph.length; seq++) {
            canvas.onPacket(teacher(id, seq, graph[seq]));
        }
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

    private void stroke() {
        canvas.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        canvas.onTouchEvent(MotionEvent.obtain(0, 1, MotionEvent.ACTION_MOVE, 30, 40, 0));
        canvas.onTouchEvent(MotionEvent.obtain(0, 2, MotionEvent.ACTION_MOVE, 50, 70, 0));
        canvas.onTouchEvent(MotionEvent.obtain(0, 3, MotionEvent.ACTION_UP, 50, 70, 0));
    }

    private List<Point> sentPoints() {
        List<Point> pts = new ArrayList<>();
        for (CanvasPacket p : sent) {
            if (p.payload == null) continue;
            if (p.payload.dataType == BoardDataType.DATA_BEGIN.ordinal()) {
                pts.add(new Point(p.payload.beginData.extra.x, p.payload.beginData.extra.y));
            } else if (p.payload.dataType == BoardDataType.DATA_MIDDLE.ordinal()) {
                pts.add(new Point(p.payload.middleData.position.x, p.payload.middleData.position.y));
            }
        }
        return pts;
    }

    @Test
    public void strokeByTouchLeavesAsPackets() {
        canvas.setZoomFlag(true);
        canvas.setDrawType(DrawToolType.DT_NORMALPEN);
        stroke();
        List<Point> pts = sentPoints();
        assertTrue(pts.toString(), pts.contains(new Point(10, 10)) && pts.contains(new Point(30, 40))
                && pts.contains(new Point(50, 70)));
    }

    @Test
    public void lockStopsDrawing() {
        canvas.setZoomFlag(true);
        canvas.setDrawType(DrawToolType.DT_NORMALPEN);
        canvas.setLocked(true);
        stroke();
        assertTrue(sentPoints().isEmpty());
    }

    @Test
    public void undoRemovesLastGraph() {
        canvas.setZoomFlag(true);
        canvas.setDrawType(DrawToolType.DT_LINE);
        stroke();
        sent.clear();
        canvas.deleteCurrentGraph();
        assertEquals(BoardDataType.DATA_DELETE.ordinal(), sent.get(sent.size() - 1).payload.dataType);
    }

    @Test
    public void saveWritesPng() throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "board.png");
        canvas.saveImage(f.getPath());
        byte[] head = new byte[4];
        try (FileInputStream in = new FileInputStream(f)) {
            assertEquals(4, in.read(head));
        }
        assertArrayEquals(new byte[] { (byte) 0x89, 'P', 'N', 'G' }, head);
    }
}
