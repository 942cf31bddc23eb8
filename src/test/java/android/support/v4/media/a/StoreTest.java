package android.support.v4.media.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import belrenor.common.AppConfig;
import belrenor.common.WksCheckErrorDbConfig;

@RunWith(RobolectricTestRunner.class)
public class StoreTest {
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        AppConfig.appContext = context;
    }

    @Test
    public void valueReadsBackAfterReopening() {
        i store = new i(context, new WksCheckErrorDbConfig(), true);
        assertNull(store.b("ErrorCount"));
        store.a("ErrorCount", "3", true);
        store.a("ErrorCount", "4", true);

        i reopened = new i(context, new WksCheckErrorDbConfig(), false);
        assertEquals("4", reopened.b("ErrorCount"));
        assertEquals("0", reopened.b("ErrorRecordTime", "0"));
    }

    @Test
    public void insertKeepsUpdateChangesDropRemoves() {
        i store = new i(context, new f("Quiz", "quiz-1"), false);
        assertFalse(store.a());
        store.f();
        assertTrue(store.a());
        store.b();
        store.a("k", "first");
        store.a("k", "second");
        assertEquals("first", store.b("k"));
        store.c("k", "third");
        assertEquals("third", store.b("k"));
        store.g();
        store.c();
        assertFalse(store.a());
    }
}
