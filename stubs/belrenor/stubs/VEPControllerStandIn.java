package belrenor.stubs;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.ServiceManager;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the device's VEP controller: the system service "VEPControllerService" and its
 * host app (com.yunos.vepsdk), which runs the device's apps. It adds itself to the service manager
 * under that name and answers VEPControllerHostProxy's two transactions (3: the client's binder,
 * 4: a key control request). As the host app it answers the host pages that PackageUtil.startHostPage
 * starts (the host hands them to {@link #hostPage}) with notify_host_app_info broadcasts, eventName
 * and JSON data, as VEPCServiceMonitor reads them. It keeps the list of apps running on the device,
 * the top one first: the client that hands it its binder and each app opened ({@link #open}); a
 * terminated app leaves it. Opening, stopping and showing an app is reported as host page status.
 * Each request, and each app opened, is recorded in TeacherConsole's log as
 * "VEPController.<request>" with the apps running after it. It has no app icons.
 */
public final class VEPControllerStandIn extends Binder {
    private static final String HOST = "page://vepservice.yunos.com/vepservice";

    private final Context device;
    private final List<String> running = new ArrayList<>();
    private final List<String> installed = new ArrayList<>();

    public VEPControllerStandIn(Context device) {
        this.device = device;
        ServiceManager.addService("VEPControllerService", this);
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != 3 && code != 4) {
            return super.onTransact(code, data, reply, flags);
        }
        String client = data.readString();
        if (code == 3) {
            data.readStrongBinder();
            if (!running.contains(client)) {
                running.add(client);
                installed.add(client);
            }
            TeacherConsole.record("VEPController.setClientBinder", client, String.join(" ", running));
        } else {
            TeacherConsole.record("VEPController.reqKeyControl", client, data.readInt());
        }
        reply.writeNoException();
        return true;
    }

    /** An app of the device opened by its user: it starts, or comes to the top if running. */
    public void open(String packageName) {
        boolean started = !running.remove(packageName);
        running.add(0, packageName);
        if (!installed.contains(packageName)) {
            installed.add(packageName);
        }
        TeacherConsole.record("VEPController.open", packageName, String.join(" ", running));
        status(packageName, started ? "onStart" : "onShow");
    }

    /** The apps running on the device, the top one first. */
    public List<String> running() {
        return new ArrayList<>(running);
    }

    /**
     * Answers a host page the program started, if the intent names one (else false): the request
     * is the class name, the app its "packageName" extra.
     */
    public boolean hostPage(Intent intent) {
        ComponentName page = intent.getComponent();
        if (page == null || !HOST.equals(page.getPackageName())) {
            return false;
        }
        String event = page.getClassName();
        String packageName = intent.getStringExtra("packageName");
        Intent answer = new Intent("notify_host_app_info").putExtra("eventName", event);
        switch (event) {
            case "vep_get_running_tasks":
                device.sendBroadcast(answer.putExtra("data", apps(running)));
                break;
            case "vep_get_install_apps":
                device.sendBroadcast(answer.putExtra("data", apps(installed)));
                break;
            case "vep_get_app_icon":
                device.sendBroadcast(answer.putExtra("packageName", packageName).putExtra("error", "no icon"));
                break;
            case "vep_terminate_task":
                if (running.remove(packageName)) {
                    status(packageName, "onStop");
                }
                break;
            case "vep_move_task_to_top":
                if (running.remove(packageName)) {
                    running.add(0, packageName);
                    status(packageName, "onShow");
                }
                break;
            default:
                break;
        }
        TeacherConsole.record("VEPController." + event, packageName, String.join(" ", running));
        return true;
    }

    private static String apps(List<String> packageNames) {
        List<Map<String, String>> apps = new ArrayList<>();
        for (String packageName : packageNames) {
            Map<String, String> app = new LinkedHashMap<>();
            app.put("packageName", packageName);
            apps.add(app);
        }
        return new Gson().toJson(apps);
    }

    private void status(String packageName, String status) {
        Map<String, String> data = new LinkedHashMap<>();
        data.put("packageName", packageName);
        data.put("status", status);
        device.sendBroadcast(new Intent("notify_host_app_info").putExtra("eventName", "notify_host_page_status")
                .putExtra("data", new Gson().toJson(data)));
    }
}
