package belrenor.stubs;

import org.robolectric.annotation.Implements;

/**
 * Stand-in shadow of TabHost that lets TabHost run its own code: Robolectric's default shadow has
 * no tab widget before attach, so the cloud's tabbed screens (black/white lists, the student's
 * disk, the upload picker) would throw as they open.
 */
@Implements(android.widget.TabHost.class)
public class RealTabHost extends org.robolectric.shadows.ShadowViewGroup {
}
