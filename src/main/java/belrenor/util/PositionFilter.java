package belrenor.util;

import android.view.View;

/**
 * Told a view's new scroll position.
 */
public interface PositionFilter {
    boolean onScrollChanged(View view, int i, int i2);
}
