package belrenor.liba;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * Finds the task in front. refresh() reads it again; the platform reports other apps' tasks only
 * to a caller it trusts, otherwise just this app's own.
 */
public final class TaskFinder {
    private static TaskFinder instance;
    private final ActivityManager activityManager;
    private TaskInfo topTask;

    private TaskFinder(Context context) {
        activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    }

    public static synchronized TaskFinder getInstance(Context context) {
        if (instance == null) {
            instance = new TaskFinder(context.getApplicationContext());
        }
        return instance;
    }

    public void refresh() {
        List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(1);
        topTask = null;
        if (tasks != null && !tasks.isEmpty()) {
            topTask = new TaskInfo();
            topTask.component = tasks.get(0).topActivity;
        }
    }

    public TaskInfo getTopTask() {
        return topTask;
    }
}
