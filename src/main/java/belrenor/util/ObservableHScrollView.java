/*
 * A horizontal scroll view that keeps an optional Callback for scroll changes, set through its
 * private setScrollListener. The constructors only pass through to HorizontalScrollView.
 */
package belrenor.util;

import android.content.Context;
import belrenor.liba.Callback;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class ObservableHScrollView extends HorizontalScrollView {
    /** 滚动监听器 */
    private Callback scrollListener;

    public ObservableHScrollView(Context context) {
        super(context);
    }

    public ObservableHScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableHScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void setScrollListener(Callback scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // HorizontalScrollView handles the change first, and only then is the listener field
        // checked.
        super.onScrollChanged(l, t, oldl, oldt);
        if (this.scrollListener != null) {
            Callback listener = this.scrollListener;
        }
    }
}
