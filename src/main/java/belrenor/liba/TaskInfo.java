package belrenor.liba;

import android.content.ComponentName;

/** The activity at the top of a task. */
public final class TaskInfo {
    public ComponentName component;
}
