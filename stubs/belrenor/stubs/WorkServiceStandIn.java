package belrenor.stubs;

import android.os.Binder;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.List;

import belrenor.classroom.systemservice.MWRunningServiceInfo;
import belrenor.classroom.systemservice.WorkServiceBinder;
import belrenor.classroom.systemservice.WorkServiceStub;

/**
 * Stand-in for the work service app (belrenor.classroom.systemservice/.WorkService), which does
 * the system settings for the student side. It records each call in TeacherConsole's log as
 * "WorkService.<method>" and reports no running services.
 */
public final class WorkServiceStandIn extends Binder implements WorkServiceBinder {
    public WorkServiceStandIn() {
        attachInterface(this, WorkServiceStub.DESCRIPTOR);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public void connectNetwork(int networkId) {
        TeacherConsole.record("WorkService.connectNetwork", networkId);
    }

    @Override
    public void selectNetwork(int networkId) {
        TeacherConsole.record("WorkService.selectNetwork", networkId);
    }

    @Override
    public void connectWifi(String ssid, String password, int networkId) {
        TeacherConsole.record("WorkService.connectWifi", ssid, password, networkId);
    }

    @Override
    public void addWifi(String ssid, String password, int networkId) {
        TeacherConsole.record("WorkService.addWifi", ssid, password, networkId);
    }

    @Override
    public void setScreenBrightness(int mode, int brightness) {
        TeacherConsole.record("WorkService.setScreenBrightness", mode, brightness);
    }

    @Override
    public void setSystemTime(long millis) {
        TeacherConsole.record("WorkService.setSystemTime", millis);
    }

    @Override
    public void setTimeZone(String timeZone) {
        TeacherConsole.record("WorkService.setTimeZone", timeZone);
    }

    @Override
    public void sendCommand(String command, String arg1, String arg2) {
        TeacherConsole.record("WorkService.sendCommand", command, arg1, arg2);
    }

    @Override
    public void setItemEnabled(String item, boolean enabled) {
        TeacherConsole.record("WorkService.setItemEnabled", item, enabled);
    }

    @Override
    public void invokeCommand(String command) {
        TeacherConsole.record("WorkService.invokeCommand", command);
    }

    @Override
    public void wakeUp(long uptimeMillis) {
        TeacherConsole.record("WorkService.wakeUp", uptimeMillis);
    }

    @Override
    public List<MWRunningServiceInfo> getRunningServices(int maxNum) {
        return new ArrayList<>();
    }
}
