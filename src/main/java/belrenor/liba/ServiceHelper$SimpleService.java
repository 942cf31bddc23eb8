package belrenor.liba;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class ServiceHelper$SimpleService extends Service {
    private final IBinder binder;

    /**
     * Every client gets the same binder, created once in the constructor.
     */
    @Override
    public final IBinder onBind(Intent service) {
        return this.binder;
    }

    public ServiceHelper$SimpleService() {
        this.binder = new ServiceBinder(this);
    }
}
