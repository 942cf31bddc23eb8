package belrenor.qizfile;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native QizExporter library behind QizImporter: exporting does nothing. Its
 * System.loadLibrary call is not run; reading quiz files is plain Java and runs as it is.
 */
@Implements(QizImporter.class)
public class ShadowQizImporter {
    @Implementation
    protected static void JNIJTCExportQiz(String path, String keyPath) {
    }
}
