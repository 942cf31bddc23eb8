package belrenor.util;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import belrenor.classroom.client.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StretchTest {
    @Test
    public void pictureIsStretchedToTheButtonSize() {
        NinePatchPicture helper = new NinePatchPicture(RuntimeEnvironment.getApplication().getResources());
        helper.setBorders(2, 2, 2, 2);
        helper.setPicture(R.drawable.menu_checked);

        Bitmap bitmap = helper.stretch(40, 20);

        assertEquals(40, bitmap.getWidth());
        assertEquals(20, bitmap.getHeight());
        assertEquals(0xFF3399CC, bitmap.getPixel(20, 10));
        assertEquals(0xFF3399CC, bitmap.getPixel(0, 0));

        helper.setPicture(0);
        assertEquals(0, helper.stretch(40, 20).getPixel(20, 10));
    }
}
