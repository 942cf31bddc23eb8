package belrenor.start;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;

/**
 * Main entry of the start command: StartMain <commands file> [png dir]. Runs StartRun (Robolectric
 * needs its JUnit runner) with the file named on the command line.
 */
public final class StartMain {
    public static void main(String[] args) {
        System.setProperty("start.commands", args[0]);
        if (args.length > 1) {
            System.setProperty("start.out", args[1]);
        }
        Result result = JUnitCore.runClasses(StartRun.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
