package belrenor.download;

import java.util.ArrayList;
import java.util.List;

/** A download whose progress goes to its trackers. */
public class DownloadTask {
    final List<ProgressTracker> listeners = new ArrayList<>();
}
