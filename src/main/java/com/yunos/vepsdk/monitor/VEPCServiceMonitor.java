/*
 * Listens for broadcasts from a remote service and hands each result to a callback that a caller
 * registered beforehand. The constructor registers the receiver for four actions. onReceive routes
 * by action, and for "notify_host_app_info" also by the "eventName" extra, to a handler that
 * decodes the extras (JSON through Gson, or raw pixels) and calls the matching notifier. The app
 * list, running tasks, icon, install and uninstall notifiers are one-shot: each handler clears its
 * field after delivering, so the caller must register again before each request. The status and
 * connection notifiers stay set, and the status notifier is only read or replaced while holding
 * mStatusLocker.
 */
package com.yunos.vepsdk.monitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yunos.vepsdk.VEPCEventNotifier;
import com.yunos.vepsdk.VEPConf;
import com.yunos.vepsdk.model.AppInfo;
import com.yunos.vepsdk.model.AppStatusFromRemote;
import com.yunos.vepsdk.notifier.AppIconNotifier;
import com.yunos.vepsdk.notifier.AppStatusNotifier;
import com.yunos.vepsdk.notifier.ApplistNotifier;
import com.yunos.vepsdk.notifier.RunningTasksNotifier;
import com.yunos.vepsdk.vepcontroller.SilenceInstallNotifier;

import java.lang.reflect.Type;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;

public class VEPCServiceMonitor extends BroadcastReceiver {

    /**
     * Set together with mInstallPackageName and cleared only when an install broadcast for that
     * package arrives.
     */
    private SilenceInstallNotifier mInstallNotifier;

    /**
     * Package whose install result is awaited; install broadcasts naming any other package are
     * ignored.
     */
    private String mInstallPackageName;

    /**
     * Unlike the install notifier, this one completes on the first uninstall broadcast, whatever
     * package it names.
     */
    private SilenceInstallNotifier mUninstallNotifier;

    private ApplistNotifier mApplistNotifier;

    private AppIconNotifier mAppIconNotifier;

    private RunningTasksNotifier mRunningTasksNotifier;

    private AppStatusNotifier mAppStatusNotifier;

    private VEPCEventNotifier mVEPCEventNotifier;

    /**
     * Guards mAppStatusNotifier between registerAppStatusNotifier and the two status handlers, so
     * a handler never sees the notifier swapped partway through a delivery.
     */
    private Object mStatusLocker = new Object();

    public VEPCServiceMonitor(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.ACTION_VEP_START");
        filter.addAction("android.intent.action.PACKAGE_SILENT_INSTALLED");
        filter.addAction("android.intent.action.PACKAGE_SILENT_UNINSTALLED");
        filter.addAction("notify_host_app_info");
        // From Android 13 a receiver of other apps' broadcasts must say it is exported.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            context.registerReceiver(this, filter, Context.RECEIVER_EXPORTED);
        else
            context.registerReceiver(this, filter);
    }

    private void handleCntrAppStatus(Context context, Intent intent) {
        // Stays -1 when the data extra is absent or names an unlisted status; the notifier is
        // still called, possibly with a null package.
        int ch = -1;
        String packageName = null;
        String event = null;


        synchronized (mStatusLocker) {
            if (mAppStatusNotifier != null) {
                Gson gson = new Gson();
                String dataJson = intent.getStringExtra("data");
                // Gson returns null for a null data extra, which skips the block below. Malformed
                // JSON makes Gson throw, and that exception propagates out of onReceive. Because
                // of equalsIgnoreCase, a status of "ONSTOP" also maps to 3.
                AppStatusFromRemote status = gson.fromJson(dataJson, AppStatusFromRemote.class);


                if (status != null) {
                    packageName = status.packageName;
                    event = status.status;
                    String cntrStatus = event;
                    // container activity lifecycle -> status code: resume 2, stop 3, destroy 4
                    if ("onResume".equalsIgnoreCase(cntrStatus))
                        ch = 2;
                    else if ("onStop".equalsIgnoreCase(cntrStatus))
                        ch = 3;
                    else if ("onDestroy".equalsIgnoreCase(cntrStatus))
                        ch = 4;
                    else
                        ch = -1;
                }

                Log.d(VEPConf.TAG, String.format("handleCntrAppStatus packageName:[%s], event:[%s]", packageName, event));
                // source 2: container app
                mAppStatusNotifier.onAppStatusChange(2, packageName, ch);
            }
        }
    }

    /**
     * Delivers exactly one icon result, or null, to the pending notifier and then drops it. The
     * stride extra is only logged, so rows are read as tightly packed width * 2 bytes. Example:
     * width 48 and height 48 need at least 4608 bytes; a shorter array, or a missing size that
     * defaults to -1, takes the null branch. The long cast keeps the size product from overflowing
     * int.
     */
    private void handleGetAppIcon(Context context, Intent intent) {
        if (mAppIconNotifier != null) {
            String packageName = intent.getStringExtra("packageName");
            byte[] dataArray = intent.getByteArrayExtra("data");
            int width = intent.getIntExtra("width", -1);
            int height = intent.getIntExtra("height", -1);
            int stride = intent.getIntExtra("stride", -1);
            // ARGB_4444 uses 2 bytes per pixel; the pixel data must cover the whole bitmap
            if (dataArray != null && width > 0 && height > 0 && (long) width * height * 2 <= dataArray.length) {
                Log.d(VEPConf.TAG, String.format("handleGetAppIcon, packageName:[%s] width:[%d], height:[%d], stride:[%d], size:[%d]", packageName, width, height, stride, dataArray.length));
                Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);

                // copyPixelsFromBuffer starts at the buffer's position, which wrap sets to 0, and
                // copies the bytes unchanged into the ARGB_4444 layout.
                Buffer buffer = ByteBuffer.wrap(dataArray);
                bitmap.copyPixelsFromBuffer(buffer);
                buffer.position(0);
                BitmapDrawable icon = new BitmapDrawable(bitmap);
                mAppIconNotifier.onResult(packageName, icon);
            } else {
                Log.w(VEPConf.TAG, String.format("handleGetAppIcon, packageName:[%s] width:[%d], height:[%d], icon null!!!!,"
                    + " error:[%s]", packageName, width, height, intent.getStringExtra("error")));
                mAppIconNotifier.onResult(packageName, null);
            }
            // Cleared on both outcomes, so a later icon broadcast is dropped until
            // registerAppIconNotifier is called again.
            mAppIconNotifier = null;
        }
    }

    private void handleGetInstalledApps(Context context, Intent intent) {
        if(mApplistNotifier != null) {
            String appsJson = intent.getStringExtra("data");
            Log.d(VEPConf.TAG,"handleGetInstalledApps, appsJson:" + appsJson);
            // The length test treats "[]" (length 2), and any shorter string, as no data, so the
            // caller receives null rather than an empty list.
            if (appsJson != null && appsJson.length() > 2) {                
                Gson gson = new Gson();
                // The TypeToken keeps the generic element type, so Gson builds AppInfo objects
                // instead of generic maps.
                Type type = new TypeToken<ArrayList<AppInfo>>(){}.getType();
                ArrayList<AppInfo> apps = gson.fromJson(appsJson, type);
                mApplistNotifier.onResult(apps);
            } else {
                mApplistNotifier.onResult(null);
            }
            mApplistNotifier = null;
        }
    }

    /**
     * Same flow as handleGetInstalledApps: running tasks also arrive as a JSON array of AppInfo,
     * "[]" becomes null, and the notifier is used once.
     */
    private void handleGetRunnungTasks(Context context, Intent intent) {
        if(mRunningTasksNotifier != null) {
            String tasksJson = intent.getStringExtra("data");
            Log.d(VEPConf.TAG, "handleGetRunnungTasks, tasksJson:" + tasksJson);
            if (tasksJson != null && tasksJson.length() > 2) {                
                Gson gson = new Gson();
                Type type = new TypeToken<ArrayList<AppInfo>>(){}.getType();
                ArrayList<AppInfo> tasks = gson.fromJson(tasksJson, type);
                mRunningTasksNotifier.onResult(tasks);
            } else {
                mRunningTasksNotifier.onResult(null);
            }
            mRunningTasksNotifier = null;
        }
    }

    private void handleHostAppStatus(Context context, Intent intent) {
        // -1 when the data is missing or carries an unlisted page status, such as one not among
        // start, show, stop and hide.
        int surfaceview = -1;
        String packageName = null;
        String event = null;

        synchronized (mStatusLocker) {
            if (mAppStatusNotifier != null) {
                Gson gson = new Gson();
                String dataJson = intent.getStringExtra("data");
                AppStatusFromRemote status = gson.fromJson(dataJson, AppStatusFromRemote.class);

                if (status != null) {
                    packageName = status.packageName;
                    event = status.status;
                    String cntrStatus = event;
                    // host page status -> status code: start 1, show 2, stop 3, hide 4
                    if ("onStart".equalsIgnoreCase(cntrStatus))
                        surfaceview = 1;
                    else if ("onShow".equalsIgnoreCase(cntrStatus))
                        surfaceview = 2;
                    else if ("onStop".equalsIgnoreCase(cntrStatus))
                        surfaceview = 3;
                    else if ("onHide".equalsIgnoreCase(cntrStatus))
                        surfaceview = 4;
                    else
                        surfaceview = -1;
                }

                Log.d(VEPConf.TAG, String.format("handleHostAppStatus packageName:[%s], event:[%s]", packageName, event));
                // source 1: host surface view
                mAppStatusNotifier.onAppStatusChange(1, packageName, surfaceview);
            }
        }
    }

    /**
     * Every ACTION_VEP_START is reported as a recovered connection; no extras are read, and the
     * event notifier stays registered for the next one.
     */
    private void handleServiceEvent(Context context, Intent intent) {
        if(mVEPCEventNotifier != null) {
            mVEPCEventNotifier.onVEPConnectionRecover();
        }
    }

    private void handleSilenceInstallEvent(Context context, Intent intent) {
        String packageName = intent.getStringExtra("package");
        // A missing returnCode extra is reported as -1.
        int returnCode = intent.getIntExtra("returnCode", -1);
        String msg = intent.getStringExtra("message");
        Log.d(VEPConf.TAG, String.format("handleSilenceInstallEvent packageName:[%s], returnCode:[%d], message:[%s]", packageName, returnCode, msg));

        if (mInstallNotifier != null) {
            // The comparison ignores case, so a registered "com.a.b" matches a broadcast naming
            // "COM.A.B". A null or different package leaves the notifier waiting, and
            // isSilenceInstallFinished keeps returning false.
            if (packageName != null && packageName.equalsIgnoreCase(mInstallPackageName)) {
                mInstallNotifier.onResult(packageName, returnCode, msg);
                mInstallNotifier = null;
            }
        }
    }

    private void handleSilenceUninstallEvent(Context context, Intent intent) {
        String packageName = intent.getStringExtra("package");
        int returnCode = intent.getIntExtra("returnCode", -1);
        String msg = intent.getStringExtra("message");
        Log.d(VEPConf.TAG, String.format("handleSilenceUninstallEvent packageName:[%s], returnCode:[%d], message:[%s]", packageName, returnCode, msg));
        if (mUninstallNotifier != null) {
            mUninstallNotifier.onResult(packageName, returnCode, msg);
            mUninstallNotifier = null;
        }
    }

    /**
     * False from the moment either install notifier is registered until its matching broadcast
     * clears it.
     */
    public boolean isSilenceInstallFinished() {
        return mUninstallNotifier == null && mInstallNotifier == null;
    }

    /**
     * The four action tests use distinct strings, so at most one branch runs for an intent. Under
     * "notify_host_app_info", an unknown or missing eventName is only logged.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i(VEPConf.TAG, String.format("vep monitor recieve action: [%s]", intent.getAction()));
        if("android.intent.action.ACTION_VEP_START".equalsIgnoreCase(intent.getAction())) {
            handleServiceEvent(context, intent);
        }

        if("android.intent.action.PACKAGE_SILENT_INSTALLED".equalsIgnoreCase(intent.getAction())) {
            handleSilenceInstallEvent(context, intent);
        }

        if("android.intent.action.PACKAGE_SILENT_UNINSTALLED".equalsIgnoreCase(intent.getAction())) {
            handleSilenceUninstallEvent(context, intent);
        }

        if ("notify_host_app_info".equalsIgnoreCase(intent.getAction())) {
            String eventName = intent.getStringExtra("eventName");
            if ("vep_get_running_tasks".equalsIgnoreCase(eventName)) {
                handleGetRunnungTasks(context, intent);
            } else if ("vep_get_install_apps".equalsIgnoreCase(eventName)) {
                handleGetInstalledApps(context, intent);
            } else if ("vep_get_app_icon".equalsIgnoreCase(eventName)) {
                handleGetAppIcon(context, intent);
            } else if ("notify_container_activity_status".equalsIgnoreCase(eventName)) {
                handleCntrAppStatus(context, intent);
            } else if ("notify_host_page_status".equalsIgnoreCase(eventName)) {
                handleHostAppStatus(context, intent);
            } else {
                Log.w(VEPConf.TAG, "unknown eventName:" + eventName);
            }
        }
    }

    /**
     * Replaces any notifier still waiting; the replaced one never receives a result.
     */
    public void registerAppIconNotifier(AppIconNotifier notifier) {
        Log.i(VEPConf.TAG,"appIconNotifier registered");
        mAppIconNotifier = notifier;
    }

    /**
     * Takes mStatusLocker so the swap cannot happen while a status handler is delivering. This
     * notifier is never cleared by the handlers.
     */
    public void registerAppStatusNotifier(AppStatusNotifier notifier) {
        Log.i(VEPConf.TAG,"appStatusNotifier registered");
        synchronized (mStatusLocker) {
            mAppStatusNotifier = notifier;
        }
    }

    public void registerApplistNotifier(ApplistNotifier notifier) {
        Log.i(VEPConf.TAG,"applistNotifier registered");
        mApplistNotifier = notifier;
    }

    public void registerRunningTasksNotifier(RunningTasksNotifier notifier) {
        Log.i(VEPConf.TAG,"runningTasksNotifier registered");
        mRunningTasksNotifier = notifier;
    }

    /**
     * Replaces both the notifier and the awaited package, so a previous install that has not yet
     * reported is abandoned.
     */
    public void registerSilenceInstallNotifier(SilenceInstallNotifier installNotifier,  String packageName) {
        Log.i(VEPConf.TAG,"SilenceInstallNotifier registered");
        mInstallNotifier = installNotifier;
        mInstallPackageName = packageName;
    }

    /**
     * Only one uninstall can be awaited at a time; a second registration overwrites the first.
     */
    public void registerSilenceUnInstallNotifier(SilenceInstallNotifier uninstallNotifier) {
        Log.i(VEPConf.TAG,"SilenceUnInstallNotifier registered");
        mUninstallNotifier = uninstallNotifier;
    }

    /**
     * Kept until replaced and called on every ACTION_VEP_START broadcast.
     */
    public void registerVEPCEventNotifier(VEPCEventNotifier notifier) {
        Log.i(VEPConf.TAG,"eventNofifier registered");
        mVEPCEventNotifier = notifier;
    }

}
