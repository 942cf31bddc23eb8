package belrenor.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class PictureBrowseTest {
    public static class Receiver {
        String picked;

        public void slotPicked(String path) {
            picked = path;
        }
    }

    @Test
    public void scannedPictureIsListedAndPickedByPath() throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM");
        dir.mkdirs();
        File picture = new File(dir, "a.png");
        picture.createNewFile();
        new File(dir, "notes.txt").createNewFile();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DlgNativePictureBrowse dialog = DlgNativePictureBrowse.create(activity);
        Receiver receiver = new Receiver();
        dialog.typeHolder.connect(receiver, "slotPicked");

        new StorageScanTask(dialog).run();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, dialog.gridView.getAdapter().getCount());

        new ItemClickListener(dialog).onItemClick(dialog.gridView, null, 0, 0);
        assertEquals(picture.getPath(), receiver.picked);
    }
}
