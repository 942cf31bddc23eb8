package belrenor.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import belrenor.liba.ActivityHelper.ActivityWithService;
import belrenor.network.NetworkService;
import belrenor.stubs.VEPControllerStandIn;
import belrenor.stubs.WorkServiceStandIn;
import belrenor.ux.student.form.MainActivity;

/**
 * The host's part of the start under Robolectric, as a device would do it: grants what the start
 * checks, runs the NetworkService that MainActivity starts and binds, and lets the main looper run.
 * Nothing here does the program's own work.
 */
public final class StartHost {
    public ActivityController<MainActivity> activityController;
    public ServiceController<NetworkService> serviceController;
    private final Map<String, ActivityController<? extends Activity>> running = new LinkedHashMap<>();
    /** The device's VEP controller (system service and host app), which runs the device's apps. */
    public VEPControllerStandIn vep;

    public MainActivity start() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.ACCESS_COARSE_LOCATION", "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.CAMERA", "android.permission.RECORD_AUDIO", "android.permission.WRITE_SETTINGS");
        shadowOf(app.getSystemService(NotificationManager.class)).setNotificationPolicyAccessGranted(true);
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        // The work service app the program binds, as it would be installed on the device.
        Intent work = new Intent().setComponent(new ComponentName("belrenor.classroom.systemservice", "belrenor.classroom.systemservice.WorkService"));
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(work, work.getComponent(), new WorkServiceStandIn());
        vep = new VEPControllerStandIn(app);
        // The service the activity starts and binds, bound as the system would bind it: its binder is
        // the one the service object makes, and the service is created when the program asks for it.
        serviceController = Robolectric.buildService(NetworkService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, NetworkService.class),
                serviceController.get().onBind(new Intent(app, NetworkService.class)));
        activityController = Robolectric.buildActivity(MainActivity.class).setup();
        running.put(MainActivity.class.getName(), activityController);
        // The start chain waits 1 s, then the activity's own setup (its data folder among it) starts
        // and binds the service; as on a device the service's onCreate and onStartCommand run after
        // that setup and before the bind connects.
        Intent started = null;
        for (int i = 0; i < 1000 && started == null; i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
            started = shadowOf(app).getNextStartedService();
        }
        if (started == null) {
            throw new IllegalStateException("the program started no service");
        }
        serviceController.create().withIntent(started).startCommand(0, 1);
        idle(4000);
        return activityController.get();
    }

    /**
     * Launches the activity that a started intent names, as the system would, binding the service it
     * binds; a running singleTask activity gets the intent instead.
     */
    @SuppressWarnings("unchecked")
    public Activity launch(Intent intent) throws ReflectiveOperationException, PackageManager.NameNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<? extends Activity> controller = running.get(intent.getComponent().getClassName());
        if (controller != null && app.getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode == ActivityInfo.LAUNCH_SINGLE_TASK) {
            return controller.newIntent(intent).get();
        }
        controller =
                Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        if (controller.get() instanceof ActivityWithService) {
            Class<? extends Service> cls = (Class<? extends Service>) ((ActivityWithService<?>) controller.get()).getServiceClass();
            shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, cls),
                    Robolectric.buildService(cls).create().get().onBind(new Intent(app, cls)));
        }
        running.put(intent.getComponent().getClassName(), controller);
        return controller.setup().get();
    }

    /** Destroys a finished activity and returns the one below it, as the system does. */
    public Activity back(Activity finished) {
        running.remove(finished.getClass().getName()).pause().stop().destroy();
        Activity below = finished;
        for (ActivityController<? extends Activity> controller : running.values()) {
            below = controller.get();
        }
        return below;
    }

    /**
     * The next activity the program started, null if none; the VEP host pages it started go to the
     * device's host app (the VEP controller stand-in), which answers them, as on the device.
     */
    public Intent nextStartedActivity() {
        while (true) {
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (started == null || !vep.hostPage(started)) {
                return started;
            }
            idle(100);
        }
    }

    /**
     * Clicks the shown view with that R.id name (the app's, else android's, e.g. a dialog's button1)
     * in the topmost window that has one, as a tap would; false if none is shown.
     */
    public static boolean click(Activity activity, String idName) throws ReflectiveOperationException {
        View view = shown(activity, idName);
        if (view != null) {
            view.performClick(); // false for a view with no click listener, such as a plain switch
        }
        return view != null;
    }

    /**
     * The shown view with that R.id name (the app's, else android's) or that number (a generated
     * id) in the topmost window that has one, the last drawn where several are; null if none is shown.
     */
    public static View shown(Activity activity, String idName) throws ReflectiveOperationException {
        int id;
        if (idName.matches("-?\\d+")) {
            id = Integer.parseInt(idName);
        } else {
            try {
                id = belrenor.classroom.client.R.id.class.getField(idName).getInt(null);
            } catch (NoSuchFieldException e) {
                id = android.R.id.class.getField(idName).getInt(null);
            }
        }
        List<View> windows = windowsAbove(activity);
        windows.add(0, activity.getWindow().getDecorView());
        for (int i = windows.size() - 1; i >= 0; i--) {
            View view = find(windows.get(i), id);
            if (view != null) {
                return view;
            }
        }
        return null;
    }

    /**
     * A finger on the view, in its own coordinates ("x,y"): down at the first point, a move to each
     * next one, up at the last; a single point is a tap. 20 ms pass between the events.
     */
    public static void touch(View view, String... points) {
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i <= points.length; i++) {
            String[] xy = points[Math.min(i, points.length - 1)].split(",");
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == points.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, Float.parseFloat(xy[0]), Float.parseFloat(xy[1]), 0);
            view.dispatchTouchEvent(event);
            event.recycle();
            idle(20);
        }
    }

    /** The shown windows above the activities' (dialogs, overlays such as the black screen), lowest first. */
    public static List<View> windowsAbove(Activity activity) {
        List<View> out = new ArrayList<>();
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews()) {
            if (view.isShown() && ((WindowManager.LayoutParams) view.getLayoutParams()).type != WindowManager.LayoutParams.TYPE_BASE_APPLICATION) {
                out.add(view);
            }
        }
        return out;
    }

    private static View find(View view, int id) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // the last one in drawing order: a view drawn over another with the same id is the one shown
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View found = find(group.getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return view.getId() == id ? view : null;
    }

    public static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(ms, TimeUnit.MILLISECONDS);
    }

    /** The page object whose root view MainActivity shows in its centre. */
    public static View shownRoot(MainActivity activity) {
        ViewGroup center = (ViewGroup) activity.findViewById(belrenor.classroom.client.R.id.layoutCenterContent);
        return center.getChildCount() == 0 ? null : center.getChildAt(0);
    }

    /** The texts of the visible TextViews (buttons included) under a view. */
    public static List<String> visibleTexts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                out.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
