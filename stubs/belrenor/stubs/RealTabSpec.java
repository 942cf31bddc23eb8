package belrenor.stubs;

import org.robolectric.annotation.Implements;

/** Stand-in shadow of TabHost.TabSpec that lets it run its own code, beside RealTabHost. */
@Implements(android.widget.TabHost.TabSpec.class)
public class RealTabSpec {
}
