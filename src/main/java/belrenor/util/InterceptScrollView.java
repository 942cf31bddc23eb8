/*
 * A vertical scroll view that passes each touch event it sees to an optional TouchEventListener
 * and leaves the scrolling to ScrollView. The listener is called from both the interception path
 * and the touch path, so one event can reach it twice. Whatever the listener does, the return
 * values come from ScrollView alone.
 */
package belrenor.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class InterceptScrollView extends ScrollView {
    private TouchEventListener touchListener;

    public InterceptScrollView(Context context) {
        super(context);
    }

    public InterceptScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InterceptScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public final void setTouchListener(TouchEventListener listener) {
        this.touchListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The listener sees the event before ScrollView decides whether to take the gesture from
        // its children.
        if (this.touchListener != null) {
            this.touchListener.onTouchEvent(ev);
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (this.touchListener != null) {
            this.touchListener.onTouchEvent(ev);
        }
        return super.onTouchEvent(ev);
    }
}
