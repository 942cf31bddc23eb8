/*
 * Implements IVEPApi on the client side: key-control requests go through a binder proxy to a named
 * system service, silent install and uninstall go out as broadcasts, and app list, running tasks,
 * icon, terminate and move-to-top each start a host page with an action string and optional
 * bundle. Results come back asynchronously through notifiers held by the VEPCServiceMonitor, so
 * setMonitor must run before any of those calls or mMonitor is null. The delegate is the death
 * recipient of the service binder; binderDied clears the valid flag, and VEPSDKMgr reads it
 * through isDelegateValid to build a new delegate.
 */
package com.yunos.vepsdk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.yunos.vepsdk.model.VEPKeyControl;
import com.yunos.vepsdk.monitor.VEPCServiceMonitor;
import com.yunos.vepsdk.notifier.AppIconNotifier;
import com.yunos.vepsdk.notifier.AppStatusNotifier;
import com.yunos.vepsdk.notifier.ApplistNotifier;
import com.yunos.vepsdk.notifier.RunningTasksNotifier;
import com.yunos.vepsdk.utils.PackageUtil;
import com.yunos.vepsdk.utils.ServiceMangerUtil;
import com.yunos.vepsdk.vepcontroller.IVEPControllerHost;
import com.yunos.vepsdk.vepcontroller.SilenceInstallNotifier;
import com.yunos.vepsdk.vepcontroller.VEPControllerHostProxy;

public class VEPApiDelegate implements IVEPApi {
	static final String TAG = VEPConf.TAG;

	/**
	 * Guards valid and mVEPCEventNotifier between binderDied, which runs on a binder thread, and
	 * isDelegateValid.
	 */
	private Object lock = new Object();
	/**
	 * Becomes true only after getExecutor has created the proxy and linked to the binder's death;
	 * binderDied sets it back to false.
	 */
	private boolean valid = false;
	private VEPCServiceMonitor mMonitor;
	
	private VEPControllerHostProxy serviceProxy;
	private Context mAppContext;
	private VEPCEventNotifier mVEPCEventNotifier;
	
	private IVEPControllerHost executor;

	/**
	 * Connects at construction, so a missing service makes the constructor throw RemoteException
	 * and no delegate is produced.
	 */
	public VEPApiDelegate(Context context) throws RemoteException{
		mAppContext = context;
		executor = getExecutor();
		executor.setClientBinder();

	}

	/**
	 * Creates the proxy at most once. A NullPointerException while getting or linking the binder,
	 * such as linkToDeath on a null lookup result, becomes a RemoteException and leaves
	 * serviceProxy null.
	 */
	private synchronized IVEPControllerHost getExecutor() throws RemoteException {
		if (serviceProxy == null) {
			try {
				IBinder sBinder = ServiceMangerUtil.getService("VEPControllerService");
				serviceProxy = new VEPControllerHostProxy(sBinder, mAppContext);
				// Registers this object so binderDied is called when the service process dies.
				sBinder.linkToDeath(this, 0); 
				valid = true; 
			} catch (NullPointerException e) {
				serviceProxy = null;
				throw new RemoteException("'VEPControllerService' not exists");
			}
		}
		return serviceProxy;
	}

	/**
	 * Returns true only when executor is non-null, the value passes checkKeyControlValid and
	 * reqKeyControl returns; a RemoteException from reqKeyControl propagates to the caller.
	 */
	@Override
	public boolean requestKeyControl(int keyControl) throws RemoteException {
		boolean res = false;
		Log.i(TAG, String.format("VEPApiDelegate setKeyControl:[%d]", keyControl));
		
		if (executor == null) {
			Log.e(TAG, "VEPApiDelegate setKeyControl executor null!");
		} else if (!VEPKeyControl.checkKeyControlValid(keyControl)) {
			Log.i(TAG, "VEPApiDelegate setKeyControl checkKeyControlValid failed!");
		} else {
			executor.reqKeyControl(keyControl);
			res = true;
		}
		return res;
	}

	/**
	 * Release is a request with value 0, so it follows the same path and return rules as
	 * requestKeyControl.
	 */
	@Override
	public boolean releaseKeyControl() throws RemoteException{
		return requestKeyControl(VEPKeyControl.RELEASE_KEY_CONTROL);
	}

	@Override
	public void silenceInstall(String pkgPath, SilenceInstallNotifier installNotifier) throws Exception {
		Log.i(TAG, "silenceInstall pkgPath:"+pkgPath);
		if (null == pkgPath || pkgPath.length() == 0) {
			throw new NullPointerException("pkgPath can't be null");
		}
		
		String pkgName = PackageUtil.getApkPackageName(mAppContext, pkgPath);
		if (pkgName == null || pkgName.length() == 0) {
			throw new Exception("invalid APK Package, can't parse package info");
		}
				
		//silenceInstall/UnInstall are mutually exclusive, only one of them can active at the one time
		if (!mMonitor.isSilenceInstallFinished()) {
			throw new Exception("last operation not done!");
		}
		Intent i = new Intent();
		i.setAction("android.intent.action.SILENT_INSTALL");
		i.putExtra("pkgPath", pkgPath);
		// The notifier is registered before the broadcast so the monitor already holds it when the
		// install result arrives.
		mMonitor.registerSilenceInstallNotifier(installNotifier, pkgName);	
		mAppContext.sendBroadcast(i);
	}

	@Override
	public void silenceUninstall(String packageName, SilenceInstallNotifier uninstallNotifier) throws Exception{
		Log.i(TAG, "silenceUninstall packageName:"+packageName);
		if (null == packageName || packageName.length() == 0) {
			throw new NullPointerException("packageName can't be null");
		}

		//silenceInstall/UnInstall are mutually exclusive, only one of them can active at the one time
		if (!mMonitor.isSilenceInstallFinished()) {
			throw new Exception("last operation not done!");
		}
		Intent i = new Intent();
		i.setAction("android.intent.action.SILENT_UNINSTALL");
		i.putExtra("package", packageName);
		mMonitor.registerSilenceUnInstallNotifier(uninstallNotifier);
		mAppContext.sendBroadcast(i);
	}

    @Override
    public void binderDied() {
        Log.e(TAG, "!!!!! service:VEPControllerService is dead!!!!");
        // The event notifier is cleared after being told, so a delegate reports the lost
        // connection at most once.
        synchronized (lock) {
            valid = false;
            if (mVEPCEventNotifier != null) {
                mVEPCEventNotifier.onVEPConnectionLost();
            }
            mVEPCEventNotifier = null;
        }
    }
    
	public boolean isDelegateValid()
	{
	    boolean res = false;
	    synchronized (lock) {
	        res = valid;
	    }

	    return res;
	}

	@Override
	public String getVersion() {
		return VEPConf.VERSION;
	}

	public void setMonitor(VEPCServiceMonitor monitor) {
		mMonitor = monitor;
	}

	
	public void registerAppStatusNotifier(AppStatusNotifier notifier) {
		Log.i(TAG, "registerAppStatusNotifier");
		mMonitor.registerAppStatusNotifier(notifier);
		
	}

	/**
	 * The result reaches the notifier through the monitor, not through a return value; the host
	 * page is only asked to run the action.
	 */
	public void getInstalledAppList(ApplistNotifier notifier) {
		Log.i(TAG, "getInstalledAppList");
		mMonitor.registerApplistNotifier(notifier);
		PackageUtil.startHostPage(mAppContext, "page://vepservice.yunos.com/vepservice",
				"vep_get_install_apps", null);
		
	}
	
	public void getRunningTasks(RunningTasksNotifier notifier) {
		Log.i(TAG, "getRunningTasks");
		mMonitor.registerRunningTasksNotifier(notifier);
		PackageUtil.startHostPage(mAppContext, "page://vepservice.yunos.com/vepservice",
				"vep_get_running_tasks",null);
		
	}

	public void getAppIcon(String packageName, AppIconNotifier notifier) {
		Log.i(TAG, "getAppIcon pkgName:"+packageName);
		Bundle bundle = new Bundle();
		bundle.putString("packageName", packageName);
		
		mMonitor.registerAppIconNotifier(notifier);
		PackageUtil.startHostPage(mAppContext, "page://vepservice.yunos.com/vepservice",
				"vep_get_app_icon", bundle);
		
	}
	
	/**
	 * Registers no notifier, so the caller gets no result for this request.
	 */
	public void terminateTask(String packageName) {
		Log.i(TAG, "terminateTask pkgName"+packageName);
		Bundle bundle = new Bundle();
		bundle.putString("packageName", packageName);
		
		PackageUtil.startHostPage(mAppContext, "page://vepservice.yunos.com/vepservice",
				"vep_terminate_task", bundle);
	}
	
	public void moveTaskToTop(String packageName) {
		Log.i(TAG, "moveTaskToTop pkgName"+packageName);
		Bundle bundle = new Bundle();
		bundle.putString("packageName", packageName);
		
		PackageUtil.startHostPage(mAppContext, "page://vepservice.yunos.com/vepservice",
				"vep_move_task_to_top", bundle);
	}
	
	/**
	 * Called by VEPSDKMgr right after construction and whenever the app registers a new notifier;
	 * a later call replaces the earlier one.
	 */
	public void registerVEPCEventNotifier(VEPCEventNotifier notifier) {
		Log.i(TAG, "eventNofifier registered");
		mVEPCEventNotifier = notifier;
	}
}
