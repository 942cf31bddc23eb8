/*
 * Runs the activity's start-up in a fixed order. It first fills the shared AppConfig display
 * metrics and app context, then starts the network service, loads the uninstall config and makes
 * sure the app directory exists. It then copies the feature file before loading feature info, and
 * finally calls the activity's disconnect, error, refresh and service handlers.
 */
package belrenor.ux.student.form;

import android.util.DisplayMetrics;
import android.util.Log;

import belrenor.common.AppConfig;
import belrenor.network.NetworkService;
import belrenor.network.StudentJNIBinder;

final class InitRunnable implements Runnable {
    private MainActivity activity;

    InitRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        AppConfig.displayMetrics = new DisplayMetrics();
        AppConfig.appContext = this.activity;
        // getMetrics fills the object in place, which is why it is created just above.
        this.activity.getWindowManager().getDefaultDisplay().getMetrics(AppConfig.displayMetrics);
        NetworkService.start(this.activity);
        AppConfig.loadUninstallConfig(this.activity.getResources());
        AppConfig.ensureAppDir();
        Log.d("belrenor", "MainActivity Internal files path:" + AppConfig.appDataPath);
        Log.d("belrenor", "MainActivity GetProductID:" + AppConfig.getProductIds());
        this.activity.copyFeatureFile();
        StudentJNIBinder.loadFeatureInfo();
        this.activity.onDisconnected();
        this.activity.onError();
        this.activity.onRefresh();
        this.activity.onRefreshAll();
        this.activity.unsetupService2();
    }
}
