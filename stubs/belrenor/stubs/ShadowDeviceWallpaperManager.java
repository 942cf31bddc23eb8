package belrenor.stubs;

import android.app.WallpaperManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the device's wallpaper service behind WallpaperManager (Robolectric 4.18.1's own
 * shadow names a class that the SDK 35 jar lacks): it takes the stream given as the new wallpaper
 * and records its size in TeacherConsole's log as "WallpaperManager.setStream".
 */
@Implements(WallpaperManager.class)
public class ShadowDeviceWallpaperManager {
    @Implementation
    protected void setStream(InputStream data) throws IOException {
        ByteArrayOutputStream wallpaper = new ByteArrayOutputStream();
        data.transferTo(wallpaper);
        TeacherConsole.record("WallpaperManager.setStream", wallpaper.size());
    }
}
