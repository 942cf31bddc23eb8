package belrenor.cloud.ux.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.LinearLayout;

/** A row of the adapter's item views; a tap selects one, and the first is selected on setAdapter. */
public class CoverFlowView<A extends Adapter> extends LinearLayout {
    private A adapter;
    private CoverFlowListener<A> listener;

    public CoverFlowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setCoverFlowListener(CoverFlowListener<A> listener) {
        this.listener = listener;
    }

    public void setAdapter(A adapter) {
        this.adapter = adapter;
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            View item = adapter.getView(i, null, this);
            item.setOnClickListener(v -> select(position));
            addView(item);
        }
        if (adapter.getCount() > 0) {
            select(0);
        }
    }

    private void select(int position) {
        if (listener != null) {
            listener.onScrollStart();
            listener.onItemSelected(position);
            listener.onScrollEnd();
        }
    }
}
