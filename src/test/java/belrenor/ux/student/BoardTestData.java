package belrenor.ux.student;

import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.function.Consumer;
import java.util.function.IntConsumer;

import belrenor.network.CanvasInfoPacket;
import belrenor.network.CanvasPayload;
import belrenor.network.IntMessage;
import belrenor.network.MiddleData;

/** What the two board tests share: teacher graph bodies, packet bytes, private fields. */
public final class BoardTestData {
    /** Bytes of a packet as the binder sends it: written once to learn its size, then with it. */
    public static ByteBuffer sent(Consumer<ByteBuffer> write, IntConsumer setSize) {
        ByteBuffer b = ByteBuffer.allocate(1 << 20).order(ByteOrder.LITTLE_ENDIAN);
        write.accept(b);
        setSize.accept(b.position());
        b.clear();
        write.accept(b);
        b.flip();
        return b;
    }

    /** Bodies of one teacher graph: begin at (10,20), move and up at (60,80), finish. The board's
     * data-type and mouse enums hold the same names (DATA_BEGIN..., MS_LBTNDOWN...). */
    public static <D extends Enum<D>, M extends Enum<M>> CanvasPayload[] teacherGraph(
            Class<D> dataType, Class<M> mouse, Enum<?> tool) {
        CanvasPayload begin = body(dataType, "DATA_BEGIN");
        begin.beginData = new CanvasInfoPacket();
        begin.beginData.left = tool.ordinal();
        begin.beginData.top = Enum.valueOf(mouse, "MS_LBTNDOWN").ordinal();
        begin.beginData.width = 3;
        begin.beginData.height = 0xff;
        begin.beginData.extra.x = 10;
        begin.beginData.extra.y = 20;
        begin.beginData.title = "T";
        CanvasPayload finish = body(dataType, "DATA_FINISH");
        finish.finishData = new IntMessage();
        return new CanvasPayload[] { begin, point(dataType, Enum.valueOf(mouse, "MS_LBTNMOUSE")),
                point(dataType, Enum.valueOf(mouse, "MS_LBTNUP")), finish };
    }

    private static <D extends Enum<D>> CanvasPayload body(Class<D> dataType, String name) {
        CanvasPayload d = new CanvasPayload();
        d.dataType = Enum.valueOf(dataType, name).ordinal();
        return d;
    }

    private static <D extends Enum<D>> CanvasPayload point(Class<D> dataType, Enum<?> e) {
        CanvasPayload d = body(dataType, "DATA_MIDDLE");
        d.middleData = new MiddleData();
        d.middleData.action = e.ordinal();
        d.middleData.position.x = 60;
        d.middleData.position.y = 80;
        return d;
    }

    @SuppressWarnings("unchecked")
    public static <T> T field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return (T) f.get(o);
    }
}
