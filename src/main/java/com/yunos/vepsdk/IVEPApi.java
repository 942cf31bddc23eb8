package com.yunos.vepsdk;

import android.os.IBinder;
import android.os.RemoteException;

import com.yunos.vepsdk.notifier.AppIconNotifier;
import com.yunos.vepsdk.notifier.AppStatusNotifier;
import com.yunos.vepsdk.notifier.ApplistNotifier;
import com.yunos.vepsdk.notifier.RunningTasksNotifier;
import com.yunos.vepsdk.vepcontroller.SilenceInstallNotifier;

/**
 * Extends DeathRecipient so the implementation is told when the controller service's binder dies.
 */
public interface IVEPApi extends IBinder.DeathRecipient{

     /**
      * Returns false when the request was not sent to the service.
      */
     public abstract boolean requestKeyControl(int keyControl) throws RemoteException;

     public abstract boolean releaseKeyControl() throws RemoteException;

     /**
      * @param pkgPath : full path name to the package file
      * @param installNotifier : notified of the install result
      * 
      * @throws NullPointerException
      */
     public abstract void silenceInstall(String pkgPath, SilenceInstallNotifier installNotifier) throws Exception;

     /**
      * @param packageName : package to be uninstalled
      * @param uninstallNotifier : notified of the uninstall result
      * 
      * @throws NullPointerException
      */
     public abstract void silenceUninstall(String packageName, SilenceInstallNotifier uninstallNotifier) throws Exception;

     
     public abstract void registerAppStatusNotifier(AppStatusNotifier notifier);

     /**
      * get the SDK's version
      * 
      * @return version info of this SDK
      */
     public abstract String getVersion();

     
     /**
      * request the list of installed apps
      * 
      * @param notifier
      */
     public abstract void getInstalledAppList(ApplistNotifier notifier);

     /**
      * Results arrive later through the notifier, not as a return value.
      */
     public abstract void getRunningTasks(RunningTasksNotifier notifier);

     public abstract void getAppIcon(String packageName, AppIconNotifier notifier);

     /**
      * No result is reported back to the caller.
      */
     public abstract void terminateTask(String packageName);

     public abstract void moveTaskToTop(String packageName);

}
