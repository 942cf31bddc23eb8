/*
 * Forwards touches on a row container to its checkbox. Coordinates are rescaled so that a touch
 * anywhere in the row lands at the same relative spot inside the checkbox.
 */
package belrenor.util;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

final class CheckBoxTouchListener implements View.OnTouchListener
{
	private FileBrowser.FileAdapter adapter;
    private CheckBox checkBox;
    private ViewGroup group;

    CheckBoxTouchListener(FileBrowser.FileAdapter adapter,ViewGroup group, CheckBox checkBox)
    {
        this.group = group;
        this.checkBox = checkBox;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event)
    {
        final int groupWidth = this.group.getWidth();

        final int groupHeight = this.group.getHeight();

        final int checkBoxWidth = this.checkBox.getWidth();
        
        final int checkBoxHeight = this.checkBox.getHeight();

        final float touchX = event.getX();

        final float touchY = event.getY();

        // With a 400x100 group, a 40x40 checkbox and a touch at (200, 50), the event is moved to
        // (20, 20). The event object is changed in place.
        event.setLocation( checkBoxWidth * touchX / groupWidth, checkBoxHeight * touchY / groupHeight );

        // Returns the checkbox's result, so the row consumes the event only when the checkbox
        // does.
        return this.checkBox.onTouchEvent(event);
    }
}
