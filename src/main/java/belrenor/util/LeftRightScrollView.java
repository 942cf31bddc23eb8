/*
 * A horizontal scroll view that gives an optional IndexCallback its new width each time its size
 * changes. The listener is set through setSizeListener and receives only the width, before the
 * superclass handles the change. The height and the old size are not passed on.
 */
package belrenor.util;

import android.content.Context;
import belrenor.liba.Callback;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class LeftRightScrollView extends HorizontalScrollView {
    private Callback scrollListener;
    private IndexCallback sizeListener;

    public LeftRightScrollView(Context context) {
        super(context);
    }

    public LeftRightScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LeftRightScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void setScrollListener(Callback listener) {
        this.scrollListener = listener;
    }

    public final void setSizeListener(IndexCallback sizeListener) {
        this.sizeListener = sizeListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        if (this.scrollListener != null) {
            Callback listener = this.scrollListener;
        }
        super.onScrollChanged(l, t, oldl, oldt);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // This runs on every size change, including one where the width stays the same and only
        // the height differs.
        if (this.sizeListener != null) {
            this.sizeListener.onSizeChanged(w);
        }
        super.onSizeChanged(w, h, oldw, oldh);
    }
}
