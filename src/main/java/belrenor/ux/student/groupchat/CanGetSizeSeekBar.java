/*
 * SeekBar that passes its new size as {width, height} to the listener set through setSizeListener,
 * before the normal size handling runs.
 */
package belrenor.ux.student.groupchat;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

import belrenor.ux.student.groupchat.widget.SizeListenerHolder;

public class CanGetSizeSeekBar extends SeekBar implements SizeListenerHolder {
    private belrenor.liba.Callback sizeListener = null;

    public CanGetSizeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void setSizeListener(belrenor.liba.Callback listener) {
        sizeListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        // Fires only when both sides are non-zero and both differ from before, so a change in
        // width alone is not reported.
        if (w != 0 && h != 0 && w != oldW && h != oldH && sizeListener != null) {
        	belrenor.liba.Callback listener = sizeListener;
        	listener.a(new int[]{w, h});
        }
        super.onSizeChanged(w, h, oldW, oldH);
    }
}
