/*
 * Links an activity to an in-process service: bindService stores a SimpleService on the activity,
 * then calls its onServiceStart hook, and SimpleService answers every bind with the one binder it
 * builds when constructed.
 */
package belrenor.liba;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class ServiceHelper {
    ActivityHelper.ActivityWithService activity;

    public ServiceHelper() {}

    ServiceHelper(ActivityHelper.ActivityWithService activity) {
        this.activity = activity;
    }

    public void bindService(SimpleService service) {
        // Stored before onServiceStart runs, so the hook can already use the service.
        activity.service = service;
        activity.onServiceStart();
    }

    public static class SimpleService extends Service {
        private final IBinder binder;

        @Override
        public final IBinder onBind(Intent service) {
            return this.binder;
        }

        public SimpleService() {
            this.binder = new LocalBinder(this);
        }
    }
}
