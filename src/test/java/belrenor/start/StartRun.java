package belrenor.start;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.junit.Assume;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import belrenor.stubs.TeacherConsole;
import belrenor.ux.student.form.MainActivity;
import belrenor.ux.student.form.Pages;

/**
 * The start command: launches MainActivity under Robolectric (StartHost does the host's part), then
 * plays the teacher commands of the file named by -Dstart.commands through the teacher's console
 * stand-in. After each it prints the page shown, its visible texts and what the student side sent,
 * and writes a PNG of the window into -Dstart.out (default target/start). Each command line is one
 * TeacherConsole.play line ("<binder> <EVENT> <field>..."); '#' starts a comment.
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
        MainActivity activity = new StartHost().start();
        TeacherConsole console = new TeacherConsole(Pages.service(activity));
        report(0, "(start)", activity, outDir);
        int step = 0;
        for (String line : Files.readAllLines(Paths.get(commands))) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            step++;
            console.play(line);
            StartHost.idle(1000);
            report(step, line, activity, outDir);
        }
    }

    private void report(int step, String command, MainActivity activity, File outDir) throws Exception {
        View window = activity.getWindow().getDecorView();
        System.out.println("== " + step + ": " + command);
        System.out.println("page: " + Pages.shown(activity));
        System.out.println("texts: " + StartHost.visibleTexts(window));
        System.out.println("sent: " + sent());
        int w = Math.max(window.getWidth(), 1);
        int h = Math.max(window.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        File png = new File(outDir, String.format("step%02d.png", step));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("png: " + png.getPath());
    }

    /** What the student side sent since the last step, as the console stand-in recorded it. */
    private List<String> sent() {
        List<String> all = TeacherConsole.sentLog();
        List<String> news = all.subList(Math.min(sentSoFar, all.size()), all.size());
        sentSoFar = all.size();
        return news;
    }
}
