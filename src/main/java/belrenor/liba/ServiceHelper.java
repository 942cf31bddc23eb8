package belrenor.liba;

public class ServiceHelper {
    ActivityHelper$ActivityWithService activity;

    public ServiceHelper() {}

    ServiceHelper(ActivityHelper$ActivityWithService activity) {
        this.activity = activity;
    }

    /**
     * Needs an activity from the package constructor; otherwise activity is null and this throws.
     */
    public void bindService(ServiceHelper$SimpleService service) {
        activity.simpleService = service;
        activity.bindSimpleService();
    }
}
