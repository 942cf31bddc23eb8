package belrenor.liba;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import belrenor.common.AppConfig;
import belrenor.common.FileRecvDbConfig;

@RunWith(RobolectricTestRunner.class)
public class ServiceListenerTest {
    @Test
    public void listsOneTablePerRecord() {
        Context context = RuntimeEnvironment.getApplication();
        AppConfig.appContext = context;
        new KeyValueStore(context, new FileRecvDbConfig("ab-12"), true).add(FileRecvDbConfig.fileNameKey, "a.txt");
        new KeyValueStore(context, new FileRecvDbConfig("cd-34"), true).add(FileRecvDbConfig.fileNameKey, "b.txt");

        List<String> tables = ServiceListener.listTableNames(new FileRecvDbConfig("").getDbPath());

        assertEquals(2, tables.size());
        assertEquals("ab-12", FileRecvDbConfig.decodeRecordName(tables.get(0)));
        assertEquals("cd-34", FileRecvDbConfig.decodeRecordName(tables.get(1)));
    }
}
