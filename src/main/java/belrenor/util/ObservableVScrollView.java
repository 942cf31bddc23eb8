/*
 * A vertical scroll view that reports each scroll to an optional PositionFilter, passing itself
 * and the new left and top positions. The old positions are not passed on.
 */
package belrenor.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ObservableVScrollView extends ScrollView {
    private PositionFilter scrollListener;

    public ObservableVScrollView(Context context) {
        super(context);
    }

    public ObservableVScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableVScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public final void setScrollListener(PositionFilter scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The listener runs before ScrollView's own onScrollChanged, so it sees the new position
        // first.
        if (this.scrollListener != null) {
            this.scrollListener.onScrollChanged(this, l, t);
        }
        super.onScrollChanged(l, t, oldl, oldt);
    }
}
