package belrenor.ux.student;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.IntConsumer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;

import belrenor.network.CanvasFileData;
import belrenor.network.CanvasInfoPacket;
import belrenor.network.CanvasPayload;
import belrenor.network.IntMessage;
import belrenor.network.MiddleData;
import belrenor.stubs.ShadowBitmapSurfaceView;

/** What the two board tests share: teacher graph bodies, packet bytes, sent points, a stroke, saved files, private fields. */
public final class BoardTestData {
    /** Bytes of a teacher packet as the binder parses them: written once to learn its size, then with it. */
    public static byte[] bytes(Consumer<ByteBuffer> write, IntConsumer setSize) {
        ByteBuffer b = ByteBuffer.allocate(1 << 20).order(ByteOrder.LITTLE_ENDIAN);
        write.accept(b);
        setSize.accept(b.position());
        b.clear();
        write.accept(b);
        return Arrays.copyOf(b.array(), b.position());
    }

    /** The begin and move points of sent graph bodies (the board's data-type enum holds DATA_BEGIN, DATA_MIDDLE). */
    public static List<Point> points(List<CanvasPayload> sent, Class<? extends Enum<?>> dataType) {
        Enum<?>[] types = dataType.getEnumConstants();
        List<Point> pts = new ArrayList<>();
        for (CanvasPayload p : sent) {
            String type = p == null ? "" : types[p.dataType].name();
            if (type.equals("DATA_BEGIN")) {
                pts.add(new Point(p.beginData.extra.x, p.beginData.extra.y));
            } else if (type.equals("DATA_MIDDLE")) {
                pts.add(new Point(p.middleData.position.x, p.middleData.position.y));
            }
        }
        return pts;
    }

    /** A touch stroke (10,10) → (30,40) → (50,70) on a view, as a finger gives it to the window it is laid out in. */
    public static void stroke(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        View window = view.getRootView();
        window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, at[0] + 10, at[1] + 10, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(0, 1, MotionEvent.ACTION_MOVE, at[0] + 30, at[1] + 40, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(0, 2, MotionEvent.ACTION_MOVE, at[0] + 50, at[1] + 70, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(0, 3, MotionEvent.ACTION_UP, at[0] + 50, at[1] + 70, 0));
    }

    /** The newest file in a folder (null if none). */
    public static File newest(File dir) {
        File found = null;
        for (File f : dir.listFiles() == null ? new File[0] : dir.listFiles()) {
            if (found == null || f.lastModified() >= found.lastModified()) found = f;
        }
        return found;
    }

    /** The first four bytes of a file (a PNG starts 0x89 'P' 'N' 'G'). */
    public static byte[] head(File f) throws IOException {
        return Arrays.copyOf(Files.readAllBytes(f.toPath()), 4);
    }

    /** Bodies of one teacher graph: begin at (10,20), move and up at (60,80), finish. The board's
     * data-type and mouse enums hold the same names (DATA_BEGIN..., MS_LBTNDOWN...). */
    public static <D extends Enum<D>, M extends Enum<M>> CanvasPayload[] teacherGraph(
            Class<D> dataType, Class<M> mouse, Enum<?> tool) {
        return teacherGraph(dataType, mouse, tool, 0);
    }

    /** The same graph moved dx to the right. */
    public static <D extends Enum<D>, M extends Enum<M>> CanvasPayload[] teacherGraph(
            Class<D> dataType, Class<M> mouse, Enum<?> tool, int dx) {
        CanvasPayload begin = body(dataType, "DATA_BEGIN");
        begin.beginData = new CanvasInfoPacket();
        begin.beginData.left = tool.ordinal();
        begin.beginData.top = Enum.valueOf(mouse, "MS_LBTNDOWN").ordinal();
        begin.beginData.width = 3;
        begin.beginData.height = 0xff;
        begin.beginData.extra.x = 10 + dx;
        begin.beginData.extra.y = 20;
        begin.beginData.title = "T";
        CanvasPayload finish = body(dataType, "DATA_FINISH");
        finish.finishData = new IntMessage();
        return new CanvasPayload[] { begin, point(dataType, Enum.valueOf(mouse, "MS_LBTNMOUSE"), dx),
                point(dataType, Enum.valueOf(mouse, "MS_LBTNUP"), dx), finish };
    }

    /** Bodies of the teacher's text box dragged out from (10,20) to (160,120) (its move tab centred
     * at (85,132)), then the given moves. */
    public static <D extends Enum<D>, M extends Enum<M>> CanvasPayload[] teacherText(
            Class<D> dataType, Class<M> mouse, Enum<?> textTool, CanvasPayload... moves) {
        List<CanvasPayload> graph = new ArrayList<>();
        graph.add(teacherGraph(dataType, mouse, textTool)[0]);
        graph.add(point(dataType, Enum.valueOf(mouse, "MS_LBTNMOUSE"), 160, 120));
        graph.add(point(dataType, Enum.valueOf(mouse, "MS_LBTNUP"), 160, 120));
        graph.addAll(Arrays.asList(moves));
        return graph.toArray(new CanvasPayload[0]);
    }

    private static <D extends Enum<D>> CanvasPayload body(Class<D> dataType, String name) {
        CanvasPayload d = new CanvasPayload();
        d.dataType = Enum.valueOf(dataType, name).ordinal();
        return d;
    }

    private static <D extends Enum<D>> CanvasPayload point(Class<D> dataType, Enum<?> e, int dx) {
        return point(dataType, e, 60 + dx, 80);
    }

    /** A move body: the pointer event e at (x, y). */
    public static <D extends Enum<D>> CanvasPayload point(Class<D> dataType, Enum<?> e, int x, int y) {
        CanvasPayload d = body(dataType, "DATA_MIDDLE");
        d.middleData = new MiddleData();
        d.middleData.action = e.ordinal();
        d.middleData.position.x = x;
        d.middleData.position.y = y;
        return d;
    }

    /** The teacher's canvas file of a blank 1280x700 page (stamp 1): its PNGs as foreground and background, uncompressed. */
    public static CanvasFileData blankCanvasFile() {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(1280, 700, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 0, png);
        CanvasFileData file = new CanvasFileData();
        file.fileStamp = 1;
        file.foregroundBytes = file.backgroundBytes = png.toByteArray();
        file.foregroundSize = file.foregroundCompressed = file.backgroundSize = file.backgroundCompressed = png.size();
        return file;
    }

    /** The colour the view's surface shows at (x, y) of the view. */
    public static int shownPixel(SurfaceView view, int x, int y) {
        View root = view.getRootView();
        Bitmap window = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        ShadowBitmapSurfaceView.drawSurface(view, new Canvas(window));
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return window.getPixel(at[0] + x, at[1] + y);
    }

    /** The colour shown at (x, y) once it is the awaited one, or after 2 s (a board may paint on its own thread). */
    public static int shownPixel(SurfaceView view, int x, int y, int awaited) throws InterruptedException {
        for (int i = 0; i < 40 && shownPixel(view, x, y) != awaited; i++) {
            Thread.sleep(50);
        }
        return shownPixel(view, x, y);
    }

    /** Each colour reads one highlighter pass over white: alpha 100 gives 155 at its lowest for one pass, 94 for two. */
    public static void assertOnePass(int... colours) {
        for (int c : colours) {
            int low = Math.min(Color.red(c), Math.min(Color.green(c), Color.blue(c)));
            org.junit.Assert.assertTrue(Integer.toHexString(c), low > 120 && low < 255);
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> T field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return (T) f.get(o);
    }
}
