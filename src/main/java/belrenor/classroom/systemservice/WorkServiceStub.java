package belrenor.classroom.systemservice;

import android.os.IBinder;
import android.os.IInterface;

/**
 * Turns the work service's binder into a WorkServiceBinder. Only a binder that carries the
 * interface itself (attachInterface with DESCRIPTOR) gives one; the transaction codes of the
 * work service app are not known here, so a remote binder gives null.
 */
public final class WorkServiceStub {
    public static final String DESCRIPTOR = "belrenor.classroom.systemservice.IWorkService";

    public static WorkServiceBinder asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        return local instanceof WorkServiceBinder ? (WorkServiceBinder) local : null;
    }
}
