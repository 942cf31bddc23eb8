package belrenor.util;

import android.view.View;

/**
 * Predicate over a view and two integers; returning true accepts it.
 */
public interface PositionFilter {
    boolean accept(View view, int i, int i2);
}
