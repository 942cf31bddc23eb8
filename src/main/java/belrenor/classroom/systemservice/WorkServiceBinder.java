package belrenor.classroom.systemservice;

import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

/**
 * Calls into the work service app (belrenor.classroom.systemservice), which does the system
 * settings the student side may not do itself.
 */
public interface WorkServiceBinder extends IInterface {
    void connectNetwork(int networkId) throws RemoteException;

    void selectNetwork(int networkId) throws RemoteException;

    void connectWifi(String ssid, String password, int networkId) throws RemoteException;

    void addWifi(String ssid, String password, int networkId) throws RemoteException;

    void setScreenBrightness(int mode, int brightness) throws RemoteException;

    void setSystemTime(long millis) throws RemoteException;

    void setTimeZone(String timeZone) throws RemoteException;

    void sendCommand(String command, String arg1, String arg2) throws RemoteException;

    void setItemEnabled(String item, boolean enabled) throws RemoteException;

    void invokeCommand(String command) throws RemoteException;

    void wakeUp(long uptimeMillis) throws RemoteException;

    List<MWRunningServiceInfo> getRunningServices(int maxNum) throws RemoteException;
}
