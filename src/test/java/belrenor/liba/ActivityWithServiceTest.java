package belrenor.liba;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ActivityWithServiceTest {
    public static class Host extends ActivityHelper.ActivityWithService<ServiceHelper.SimpleService> {
        boolean started;

        @Override
        public void onServiceStart() {
            started = true;
        }

        @Override
        public void onServiceStop() {
        }

        @Override
        public Class<ServiceHelper.SimpleService> getServiceClass() {
            return ServiceHelper.SimpleService.class;
        }
    }

    @Test
    public void boundServiceReachesTheActivity() {
        ServiceHelper.SimpleService service = new ServiceHelper.SimpleService();
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        Intent intent = new Intent(host, ServiceHelper.SimpleService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                intent, new ComponentName(host, ServiceHelper.SimpleService.class), service.onBind(intent));

        host.setupService2();
        shadowOf(Looper.getMainLooper()).idle();

        assertSame(service, host.getService());
        assertTrue(host.started);
    }
}
