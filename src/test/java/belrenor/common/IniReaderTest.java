package belrenor.common;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

public class IniReaderTest {
    @Test
    public void readsValuesBySectionWithDefaults() throws Exception {
        String text = "[Common]\nUseBroadcastMode=1\nPathName=Class Files\n[Other]\nUseBroadcastMode=2\n";
        IniReader reader = new IniReader(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)));

        assertEquals("1", reader.getValue("Common", "UseBroadcastMode", "0"));
        assertEquals("Class Files", reader.getValue("Common", "PathName", ""));
        assertEquals("2", reader.getValue("Other", "UseBroadcastMode", "0"));
        assertEquals("0", reader.getValue("Common", "HideUIMode", "0"));
        assertEquals("x", reader.getValue("Missing", "UseBroadcastMode", "x"));
    }
}
