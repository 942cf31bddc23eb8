package belrenor.liba;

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
import belrenor.ux.student.question.QuizAnswerDbConfig;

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
        KeyValueStore store = new KeyValueStore(context, new WksCheckErrorDbConfig(), true);
        assertNull(store.get("ErrorCount"));
        store.add("ErrorCount", "3", true);
        store.add("ErrorCount", "4", true);

        KeyValueStore reopened = new KeyValueStore(context, new WksCheckErrorDbConfig(), false);
        assertEquals("4", reopened.get("ErrorCount"));
        assertEquals("0", reopened.get("ErrorRecordTime", "0"));
    }

    @Test
    public void insertKeepsUpdateChangesDropRemoves() {
        KeyValueStore store = new KeyValueStore(context, new QuizAnswerDbConfig("Quiz", "quiz-1"), false);
        assertFalse(store.tableExists());
        store.createTable();
        assertTrue(store.tableExists());
        store.open();
        store.add("k", "first");
        store.add("k", "second");
        assertEquals("first", store.get("k"));
        store.update("k", "third");
        assertEquals("third", store.get("k"));
        store.dropTable();
        store.close();
        assertFalse(store.tableExists());
    }
}
