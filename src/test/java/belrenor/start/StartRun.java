package belrenor.start;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

import org.junit.Assume;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import belrenor.common.AppConfig;
import belrenor.stubs.CloudBoxServer;
import belrenor.stubs.ShadowBitmapSurfaceView;
import belrenor.stubs.ShadowCloudJNIBinder;
import belrenor.stubs.TeacherConsole;
import belrenor.ux.student.form.MainActivity;
import belrenor.ux.student.form.Pages;

/**
 * The start command: launches MainActivity under Robolectric (StartHost does the host's part), then
 * plays the teacher commands of the file named by -Dstart.commands through the teacher's console
 * stand-in. After each it prints the page shown, its visible texts and what the student side sent,
 * and writes a PNG of the window (with dialog and overlay windows above it) into -Dstart.out
 * (default target/start). A command line is a TeacherConsole.play line ("<binder> <EVENT>
 * <field>..." or "<binder> <JNICTJMethod> <field>..."), "click <id-name>" (the student's tap on the
 * shown view with that R.id name, a dialog's too, e.g. button1), "type <id-name|number> <text>" (the
 * student's text in that shown field, '_' for a space, none for an empty field), "touch <id-name>
 * x,y x,y ..." (a finger on that shown view in its own coordinates: down, moves, up), "answer
 * <Binder>.<JNIJTCMethod> <value>" (what the console answers to that native query from then on),
 * "wait <ms>" (time passing; the program's own timer threads run in real time) or "cloud-ap" (the
 * cloud box announcing its access point through the cloud natives' stand-in) or "open-app
 * <package>" (the device's user opens that app: the VEP controller stand-in runs it); '#' starts a
 * comment. The cloud box's HTTP stand-in runs with the run. An activity the program starts is
 * launched as the system would (StartHost.launch), and its window is reported from then on; the
 * PNG shows what the program drew on its SurfaceViews' surfaces (ShadowBitmapSurfaceView). At the
 * end, the pictures the program saved are copied into start.out/saved.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1024dp-h640dp-land")
public class StartRun {
    private int sentSoFar;

    @Test
    public void run() throws Exception {
        String commands = System.getProperty("start.commands");
        Assume.assumeTrue("no -Dstart.commands given", commands != null);
        File outDir = new File(System.getProperty("start.out", "target/start"));
        outDir.mkdirs();
        // The cloud box's HTTP service runs with the program (its disk is Samba, started outside).
        CloudBoxServer box = null;
        try {
            box = new CloudBoxServer().start();
        } catch (IOException e) {
            System.out.println("cloud box stand-in not started: " + e);
        }
        try {
            play(commands, outDir);
            copySaved(new File(AppConfig.appDataPath), new File(outDir, "saved"));
        } finally {
            if (box != null) {
                box.stop();
            }
        }
    }

    /** The pictures the program saved under its data folder (the boards' Save) go into start.out/saved. */
    private static void copySaved(File dir, File to) throws IOException {
        File[] files = dir.listFiles();
        for (File f : files == null ? new File[0] : files) {
            if (f.isDirectory()) {
                copySaved(f, new File(to, f.getName()));
            } else if (f.getName().endsWith(".png")) {
                to.mkdirs();
                Files.copy(f.toPath(), new File(to, f.getName()).toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
                System.out.println("saved: " + new File(to, f.getName()).getPath());
            }
        }
    }

    private void play(String commands, File outDir) throws Exception {
        StartHost host = new StartHost();
        MainActivity main = host.start();
        TeacherConsole console = new TeacherConsole(Pages.service(main));
        Activity activity = main;
        report(0, "(start)", activity, outDir);
        int step = 0;
        for (String line : Files.readAllLines(Paths.get(commands))) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            step++;
            String[] words = line.split("\\s+");
            if (line.startsWith("click ")) {
                if (!StartHost.click(activity, words[1])) {
                    System.out.println("no shown view " + words[1]);
                }
            } else if (line.startsWith("type ") || line.startsWith("touch ")) {
                View view = StartHost.shown(activity, words[1]);
                if (view == null || (words[0].equals("type") && !(view instanceof EditText))) {
                    System.out.println("no shown " + (words[0].equals("type") ? "field " : "view ") + words[1]);
                } else if (words[0].equals("type")) {
                    ((EditText) view).setText(words.length > 2 ? line.split("\\s+", 3)[2].replace('_', ' ') : "");
                } else {
                    StartHost.touch(view, Arrays.copyOfRange(words, 2, words.length));
                }
            } else if (line.startsWith("answer ")) {
                int dot = words[1].indexOf('.');
                console.answer(words[1].substring(0, dot), words[1].substring(dot + 1), words.length > 2 ? words[2] : "");
            } else if (line.startsWith("wait ")) {
                // real time and the main looper's time pass together, so the program's threads and
                // what they post to the main thread take turns as on a device
                for (long ms = Long.parseLong(words[1]); ms > 0; ms -= 20) {
                    Thread.sleep(20);
                    StartHost.idle(20);
                }
            } else if (line.equals("cloud-ap")) {
                ShadowCloudJNIBinder.reportAp();
            } else if (line.startsWith("open-app ")) {
                host.vep.open(words[1]);
            } else {
                console.play(line);
            }
            StartHost.idle(1000);
            if (activity != main && activity.isFinishing()) {
                activity = host.back(activity);
            }
            Intent started = host.nextStartedActivity();
            if (started != null && started.getComponent() != null) {
                activity = host.launch(started);
                StartHost.idle(1000);
            }
            report(step, line, activity, outDir);
        }
    }

    private void report(int step, String command, Activity activity, File outDir) throws Exception {
        View window = activity.getWindow().getDecorView();
        System.out.println("== " + step + ": " + command);
        System.out.println("page: " + (activity instanceof MainActivity ? Pages.shown((MainActivity) activity) : activity.getClass().getSimpleName()));
        System.out.println("texts: " + StartHost.visibleTexts(window));
        System.out.println("sent: " + sent());
        int w = Math.max(window.getWidth(), 1);
        int h = Math.max(window.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        window.draw(canvas);
        drawSurfaces(window, canvas);
        // Windows above (dialogs, overlays such as the black screen), centred as shown.
        for (View above : StartHost.windowsAbove(activity)) {
            System.out.println("window: " + StartHost.visibleTexts(above));
            canvas.save();
            canvas.translate((w - above.getWidth()) / 2f, (h - above.getHeight()) / 2f);
            above.draw(canvas);
            drawSurfaces(above, canvas);
            canvas.restore();
        }
        File png = new File(outDir, String.format("step%02d.png", step));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("png: " + png.getPath());
    }

    /** Draws the surfaces of the shown SurfaceViews under a view where they are (over the window's drawing). */
    private static void drawSurfaces(View view, Canvas canvas) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof SurfaceView) {
            ShadowBitmapSurfaceView.drawSurface((SurfaceView) view, canvas);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                drawSurfaces(((ViewGroup) view).getChildAt(i), canvas);
            }
        }
    }

    /** What the student side sent since the last step, as the console stand-in recorded it. */
    private List<String> sent() {
        List<String> all = TeacherConsole.sentLog();
        List<String> news = all.subList(Math.min(sentSoFar, all.size()), all.size());
        sentSoFar = all.size();
        return news;
    }
}
