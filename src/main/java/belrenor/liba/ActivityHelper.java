/*
 * Carries foreground and visible flags plus an optional RunningAppProcessInfo, and nests an
 * abstract Activity base that binds one service. A subclass supplies the service class and the
 * start and stop hooks. Calling setupService2 builds a SimpleServiceConnection, gives it a
 * ServiceHelper wrapping the activity as listener, and binds with auto-create. onDestroy then
 * calls onServiceStop and unbinds only if a connection was created.
 */
package belrenor.liba;

import android.app.ActivityManager;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public class ActivityHelper {

	boolean foreground;
	boolean visible;
	ActivityManager.RunningAppProcessInfo processInfo;

	public ActivityHelper() {
	}

	/**
	 * Package-private; stores the process record as given and leaves both flags false.
	 */
	ActivityHelper(ActivityManager.RunningAppProcessInfo processInfo) {
		this.processInfo = processInfo;
	}

    /**
     * ServiceType is the type handed back by getService; getServiceClass must name the Service
     * class to start, because setupService2 builds its Intent from it.
     */
    public abstract static class ActivityWithService<ServiceType> extends Activity {
        ServiceType service;
        private SimpleServiceConnection serviceConnection;

        public final ServiceType getService() {
            return service;
        }

        /**
         * 子类需要实现的函数
         */
        public abstract void onServiceStart();

        public abstract void onServiceStop();

        public abstract Class<ServiceType> getServiceClass();

        /**
         * 重载实现
         */
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
        }

        /**
         * 重载实现
         */
        @Override
        public void onDestroy() {
            // The subclass hook runs after super.onDestroy and before the unbind.
            super.onDestroy();

            Log.i("ActivityWithService<ServiceType>", "unsetupService()");

            onServiceStop();

            // serviceConnection is only set by setupService2; skipping unbindService when it is
            // null avoids the IllegalArgumentException Android throws for a connection that was
            // never bound.
            if (serviceConnection != null) {
                Log.i("ActivityWithService<ServiceType> ", "unsetupService() unbindService");
                unbindService(serviceConnection);
            }
        }

        /**
         * 绑定服务
         */
        public final void setupService2() {
            Log.i("ActivityWithService<ServiceType>", "setupService()");
            serviceConnection = new SimpleServiceConnection();

            serviceConnection.setListener(new ServiceHelper(this));
            Intent intent = new Intent(this, getServiceClass());

            Log.i("ActivityWithService<ServiceType> ", "setupService() bindService");
            bindService(intent, serviceConnection, android.content.Context.BIND_AUTO_CREATE);
        }

        /**
         * 解绑服务
         */
        private final void unsetupService2() {
            Log.i("ActivityWithService<ServiceType>", "unsetupService()");

            onServiceStop();

            if (serviceConnection != null) {
                Log.i("ActivityWithService<ServiceType> ",
                        "unsetupService() unbindService");
                unbindService(serviceConnection);
            }
        }
    }
}
