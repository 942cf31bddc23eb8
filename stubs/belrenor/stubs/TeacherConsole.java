package belrenor.stubs;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.shadows.ShadowLooper;

import android.os.Handler;
import android.os.Looper;

import belrenor.common.AppConfig;
import belrenor.network.BufferGuard;
import belrenor.network.CanvasPacket;
import belrenor.network.NetworkService;
import belrenor.ux.student.answersheet.AnswerSheetUtil;
import belrenor.ux.student.whiteboard.PanelType;

/**
 * Stand-in for the teacher's console. It delivers teacher commands through the binders' own
 * callbacks (JNICTJNativeNotify with the event ordinal and little-endian packet bytes,
 * JNICTJPostMessage, JNICTJ timer callbacks), and records every native call the student side makes
 * (the shadows call {@link #call}). Native queries answer from {@link #answer} values.
 *
 * A command line for {@link #play}: {@code <binder> <EVENT> <field>...}, binder one of Student,
 * Survey, AnswerSheet, QuizGrade, QuizClient, BroadcastPassive, FileRecv, FileSubmit, Chat,
 * ScreenCap, GroupTeach, ShareBoard, WhiteBoard, NetMovie, Camera, Response, AppPolicy, or
 * SGTBroadcastActive/SGTBroadcastPassive/SGTMonitor/SGTFileRecv/SGTFileCast/SGTNetMovie/SGTCamera;
 * fields {@code i:<int> l:<long> h:<short> s<N>:<text>} (UTF-16LE, NUL-padded to N bytes),
 * {@code u:<text>} (int length + UTF-8), {@code x:<hex>} raw bytes, {@code z<N>} N zero bytes.
 * Text may use '_' for spaces. A trailing {@code < <path>} on an AnswerSheet paper or result line
 * first copies that file to where the native library writes it before it notifies
 * (AnswerSheetUtil.xmlGroupName/.quizpapertemp, .testresulttemp); on a QuizGrade result line it
 * copies the result page (path.html) and its info file (path.info) into QuizResult of the app's
 * data folder, and a line without fields then carries that page's path (UTF-8, without ".html").
 * {@code <binder> <JNICTJMethod> <field>...} calls that callback instead (see {@link #callback}).
 */
public final class TeacherConsole {

    private static final List<String> sent = new ArrayList<>();
    private static final List<Object[]> sentArgs = new ArrayList<>();
    private static final Map<String, Object> answers = new HashMap<>();

    private static final String[][] EVENTS = {
            {"Student", "StudentEvent"}, {"Survey", "SurveyEvent"}, {"AnswerSheet", "AnswerSheetEvent"},
            {"QuizGrade", "QuizGradeEvent"}, {"QuizClient", "QuizClientEvent"}, {"BroadcastPassive", "BroadcastEvent"},
            {"FileRecv", "FileRecvEvent"}, {"FileSubmit", "NetworkEvent"}, {"Chat", "ChatFunction"},
            {"ScreenCap", "ScreenCapEvent"}, {"GroupTeach", "GroupTeachEvent"}, {"ShareBoard", "ShareBoardEvent"},
            {"WhiteBoard", "WhiteBoardEvent"}, {"NetMovie", "NetMovieEvent"}, {"Camera", "ControlEvent"},
            {"Response", "ResponseEvent"}, {"AppPolicy", "AppPolicyEvent"},
            {"SGTBroadcastActive", "MonitorLifecycleEvent"}, {"SGTBroadcastPassive", "BroadcastEvent"},
            {"SGTMonitor", "MonitorLifecycleEvent"}, {"SGTFileRecv", "belrenor.network.FileRecvEvent"},
            {"SGTFileCast", "FileCastEvent"}, {"SGTNetMovie", "NetMovieEvent"}, {"SGTCamera", "NetMovieEvent"}};

    /** The files the native library writes before it notifies these events. */
    private static final String[][] FILES = {
            {"NEV_ANSWERSHEET_QUIZ_PAPER_ARRIVED", ".quizpapertemp"}, {"NEV_ANSWERSHEET_RESULT_ARRIVED", ".testresulttemp"}};

    private final NetworkService service;

    public TeacherConsole(NetworkService service) {
        this.service = service;
        current = this;
    }

    private static TeacherConsole current;
    /** Per board (WhiteBoard, ShareBoard): the page the console gave the student, and the board's next finished-graph order. */
    private final Map<String, int[]> boards = new HashMap<>();

    /**
     * As the teacher's side does, a finished graph packet the student sent on the white or share board
     * comes back as the board's next finished graph: on the student's page (board id and index), under
     * the student's graph number (graph id); then a flush. Posted, as the library answers from its own
     * thread. Both boards' packets share the header: type, board id, sequence, length, index, graph id,
     * tag, frame, aux flag, aux, preview, finished.
     */
    static void echoGraph(String board, byte[] data) {
        ByteBuffer b = ByteBuffer.wrap(data.clone()).order(ByteOrder.LITTLE_ENDIAN);
        TeacherConsole console = current;
        if (console == null || b.getInt(0) != PanelType.PT_GRAPH.ordinal() || b.getInt(44) == 0) {
            return;
        }
        int[] state = console.board(board);
        b.putInt(4, state[0]).putInt(8, state[1]++).putInt(20, b.getInt(16)).putInt(16, state[0]);
        new Handler(Looper.getMainLooper()).post(() -> {
            console.send(board, packetEvent(board), b.array());
            console.send(board, "NEV_" + board.toUpperCase() + "_FLUSH_DRAW", new byte[0]);
        });
    }

    private static String packetEvent(String board) {
        return board.equals("WhiteBoard") ? "NEV_WHITEBOARD_CODRAW_PACKET" : "NEV_SHAREBOARD_PACKET";
    }

    private int[] board(String board) {
        return boards.computeIfAbsent(board, k -> new int[2]);
    }

    /** Keeps what the console told a board: the student's page, the finished graphs' order. */
    private void noteBoard(String board, String event, byte[] data) {
        ByteBuffer b = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
        int[] state = board(board);
        if (event.equals("NEV_FUNCTION_SET_" + board.toUpperCase() + "_PARAMS")) {
            state[0] = b.getInt();
        } else if (event.equals(packetEvent(board))) {
            int canvasFilePage;
            if (board.equals("WhiteBoard")) {
                CanvasPacket p = new CanvasPacket();
                p.parse(b);
                canvasFilePage = p.option != null && p.option.canvasFile != null ? p.option.canvasFile.pageIndex : -1;
            } else {
                BufferGuard p = new BufferGuard();
                p.read(b);
                canvasFilePage = p.option != null && p.option.canvasFileData != null ? p.option.canvasFileData.pageIndex : -1;
            }
            if (canvasFilePage >= 0) {
                state[1] = canvasFilePage;
            } else if (b.getInt(0) == PanelType.PT_GRAPH.ordinal() && b.getInt(44) != 0) {
                state[1] = Math.max(state[1], b.getInt(8) + 1);
            }
        }
    }

    // ---- what the student side sends ----

    /** Records a native call and answers it: the set answer, else def. */
    public static synchronized Object call(String name, Object def, Object... args) {
        sent.add(name);
        sentArgs.add(args);
        if (name.equals("StudentJNIBinder.JNIJTCSwitchHandup")) {
            answers.put("StudentJNIBinder.JNIJTCIsHandup", !Boolean.TRUE.equals(answers.get("StudentJNIBinder.JNIJTCIsHandup")));
        }
        return answers.containsKey(name) ? answers.get(name) : def;
    }

    public static void record(String name, Object... args) {
        call(name, null, args);
    }

    /** Sets what a native query (e.g. "StudentJNIBinder.JNIJTCIsBlockMsg") answers. */
    public static synchronized void answer(String name, Object value) {
        answers.put(name, value);
    }

    /**
     * Sets what a binder's native query answers from then on, from text typed as the native returns
     * it (e.g. "Survey", "JNIJTCIsVote", "true").
     */
    public void answer(String binderName, String method, String value) {
        Object binder = binder(binderName);
        for (Method m : binder.getClass().getDeclaredMethods()) {
            if (m.getName().equals(method)) {
                answer(binder.getClass().getSimpleName() + "." + method, value(m.getReturnType(), value));
                return;
            }
        }
        throw new IllegalArgumentException("no native " + method + " in " + binderName);
    }

    /** The argument lists of every recorded call of that native, oldest first. */
    public static synchronized List<Object[]> calls(String name) {
        List<Object[]> list = new ArrayList<>();
        for (int i = 0; i < sent.size(); i++) {
            if (sent.get(i).equals(name)) {
                list.add(sentArgs.get(i));
            }
        }
        return list;
    }

    /** The recorded calls as text, "Binder.Native(arg, ...)", leaving out the queries (Is/Get). */
    public static synchronized List<String> sentLog() {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < sent.size(); i++) {
            String n = sent.get(i);
            if (!n.contains(".JNIJTCIs") && !n.contains(".JNIJTCGet")) {
                list.add(n + Arrays.deepToString(sentArgs.get(i)).replace('[', '(').replace(']', ')'));
            }
        }
        return list;
    }

    public static synchronized void reset() {
        sent.clear();
        sentArgs.clear();
        answers.clear();
    }

    // ---- teacher commands ----

    /** The live binder of that name (see the class comment). */
    public Object binder(String name) {
        Object hub = field(service, "mStudentJNIBinder");
        if (name.equals("Student")) {
            return hub;
        }
        if (name.startsWith("SGT")) {
            return field(field(hub, "mGroupTeachJNIBinder"), "m" + name + "JNIBinder");
        }
        return field(hub, "m" + name + "JNIBinder");
    }

    /** Delivers one event to a binder through JNICTJNativeNotify, then runs what it posted. */
    public void send(String binderName, String event, byte[] data) {
        Object binder = binder(binderName);
        String enumName = null;
        for (String[] pair : EVENTS) {
            if (pair[0].equals(binderName)) {
                enumName = pair[1];
            }
        }
        try {
            String cls = enumName.contains(".") ? enumName : binder.getClass().getPackage().getName() + "." + enumName;
            Class<?> enumClass = Class.forName(cls);
            int id = -1;
            for (Object constant : enumClass.getEnumConstants()) {
                if (((Enum<?>) constant).name().equals(event)) {
                    id = ((Enum<?>) constant).ordinal();
                }
            }
            if (id < 0) {
                throw new IllegalArgumentException("no event " + event + " in " + cls);
            }
            if (binderName.endsWith("Board")) {
                noteBoard(binderName, event, data);
            }
            binder.getClass().getMethod("JNICTJNativeNotify", int.class, byte[].class).invoke(binder, id, data);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e.getCause() != null ? e.getCause() : e);
        }
        ShadowLooper.idleMainLooper();
    }

    /** A native post (what, arg1, arg2) through the binder's JNICTJPostMessage. */
    public void postMessage(String binderName, int what, int arg1, int arg2) {
        Object binder = binder(binderName);
        try {
            binder.getClass().getMethod("JNICTJPostMessage", int.class, int.class, int.class).invoke(binder, what, arg1, arg2);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        ShadowLooper.idleMainLooper();
    }

    /**
     * Calls a binder's callback (JNICTJ...) as the native library would, each field (the text after
     * its ':') as the argument of that parameter's type; runs what it posted, returns its result.
     */
    public Object callback(String binderName, String method, String... fields) {
        Object binder = binder(binderName);
        for (Method m : binder.getClass().getDeclaredMethods()) {
            if (m.getName().equals(method) && m.getParameterCount() == fields.length) {
                Object[] args = new Object[fields.length];
                for (int i = 0; i < fields.length; i++) {
                    args[i] = value(m.getParameterTypes()[i], fields[i].substring(fields[i].indexOf(':') + 1).replace('_', ' '));
                }
                try {
                    m.setAccessible(true);
                    Object result = m.invoke(binder, args);
                    ShadowLooper.idleMainLooper();
                    return result;
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e.getCause() != null ? e.getCause() : e);
                }
            }
        }
        throw new IllegalArgumentException("no callback " + method + " with " + fields.length + " arguments in " + binderName);
    }

    /** A value of that type from text: boolean (true or 1), int, long, short, String, byte[] (hex). */
    private static Object value(Class<?> type, String text) {
        if (type == boolean.class) {
            return text.equals("true") || text.equals("1");
        } else if (type == int.class) {
            return Integer.decode(text);
        } else if (type == long.class) {
            return Long.decode(text);
        } else if (type == short.class) {
            return Short.decode(text);
        } else if (type == byte[].class) {
            byte[] bytes = new byte[text.length() / 2];
            for (int k = 0; k < bytes.length; k++) {
                bytes[k] = (byte) Integer.parseInt(text.substring(2 * k, 2 * k + 2), 16);
            }
            return bytes;
        }
        return text;
    }

    /** Plays one command line (format in the class comment); blank lines and '#' lines are skipped. */
    public void play(String line) {
        String[] tokens = line.trim().split("\\s+");
        if (tokens.length < 2 || tokens[0].startsWith("#")) {
            return;
        }
        int end = tokens.length;
        String result = null;
        if (end > 3 && tokens[end - 2].equals("<")) {
            end -= 2;
            for (String[] pair : FILES) {
                if (pair[0].equals(tokens[1])) {
                    try {
                        // as the library does, the answer sheet's folders are made if missing
                        new File(AnswerSheetUtil.xmlExtraName).mkdirs();
                        File file = new File(AnswerSheetUtil.xmlGroupName, pair[1]);
                        file.getParentFile().mkdirs();
                        Files.copy(Paths.get(tokens[end + 1]), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                    } catch (IOException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
            if (tokens[0].equals("QuizGrade")) {
                // the grade library writes the result page and its info file into QuizResult and
                // names the page without ".html"
                String from = tokens[end + 1].replaceAll("\\.html$", "");
                result = AppConfig.appDataPath + "/QuizResult/" + new File(from).getName();
                try {
                    new File(result).getParentFile().mkdirs();
                    Files.copy(Paths.get(from + ".html"), Paths.get(result + ".html"), StandardCopyOption.REPLACE_EXISTING);
                    Files.copy(Paths.get(from + ".info"), Paths.get(result + ".info"), StandardCopyOption.REPLACE_EXISTING);
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        if (tokens[1].startsWith("JNICTJ")) {
            callback(tokens[0], tokens[1], Arrays.copyOfRange(tokens, 2, end));
            return;
        }
        Packet packet = new Packet();
        for (int i = 2; i < end; i++) {
            String t = tokens[i];
            String v = t.substring(t.indexOf(':') + 1).replace('_', ' ');
            if (t.startsWith("i:")) {
                packet.i(Integer.parseInt(v));
            } else if (t.startsWith("l:")) {
                packet.l(Long.parseLong(v));
            } else if (t.startsWith("h:")) {
                packet.h(Short.parseShort(v));
            } else if (t.startsWith("u:")) {
                packet.u(v);
            } else if (t.startsWith("x:")) {
                for (int k = 0; k + 1 < v.length(); k += 2) {
                    packet.buffer.put((byte) Integer.parseInt(v.substring(k, k + 2), 16));
                }
            } else if (t.startsWith("z")) {
                packet.z(Integer.parseInt(t.substring(1)));
            } else if (t.startsWith("s")) {
                packet.s(v, Integer.parseInt(t.substring(1, t.indexOf(':'))));
            }
        }
        if (result != null && end == 2) {
            packet.buffer.put(result.getBytes(StandardCharsets.UTF_8));
        }
        send(tokens[0], tokens[1], packet.bytes());
    }

    private static Object field(Object owner, String name) {
        for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(owner);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException("no binder field " + name);
    }

    /** Little-endian packet bytes in the layouts the binders read. */
    public static final class Packet {
        final ByteBuffer buffer = ByteBuffer.allocate(65536).order(ByteOrder.LITTLE_ENDIAN);

        public Packet i(int v) {
            buffer.putInt(v);
            return this;
        }

        public Packet l(long v) {
            buffer.putLong(v);
            return this;
        }

        public Packet h(short v) {
            buffer.putShort(v);
            return this;
        }

        public Packet z(int count) {
            buffer.put(new byte[count]);
            return this;
        }

        /** A fixed-width UTF-16LE text field of size bytes, NUL-padded. */
        public Packet s(String text, int size) {
            byte[] field = new byte[size];
            byte[] chars = text.getBytes(StandardCharsets.UTF_16LE);
            System.arraycopy(chars, 0, field, 0, Math.min(chars.length, size - 2));
            buffer.put(field);
            return this;
        }

        /** An int length, then the UTF-8 bytes. */
        public Packet u(String text) {
            byte[] utf8 = text.getBytes(StandardCharsets.UTF_8);
            buffer.putInt(utf8.length);
            buffer.put(utf8);
            return this;
        }

        public byte[] bytes() {
            return Arrays.copyOf(buffer.array(), buffer.position());
        }
    }
}
