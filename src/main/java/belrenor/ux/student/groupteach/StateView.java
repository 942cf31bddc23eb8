/*
 * Image view that shows a role icon cut from one horizontal sprite holding three frames. The
 * frames are cut on the first showState call and kept in a static list shared by all StateView
 * instances.
 */
package belrenor.ux.student.groupteach;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.util.ArrayList;

import belrenor.classroom.client.R;
import belrenor.ux.student.form.GroupTeachRole;

public class StateView extends ImageView
{
    /**
     * Static, so every instance shares one set of slices, and they are cut only while the list is
     * still null.
     */
    private static ArrayList<Bitmap> bitmaps;

    private void loadBitmaps(){
        StateView.bitmaps = new ArrayList();
        Bitmap localBitmap1 = ((BitmapDrawable)this.getResources().
                getDrawable(R.drawable.status_list)).getBitmap();
        int h = localBitmap1.getHeight();
        // Integer division: for a sprite 100 pixels wide, w is 33, the slices start at 0, 33 and
        // 66, and the last pixel column is left out.
        int w = localBitmap1.getWidth()/3;
        StateView.bitmaps.add(Bitmap.createBitmap(localBitmap1, w*0, 0, w, h));
        StateView.bitmaps.add(Bitmap.createBitmap(localBitmap1, w*1, 0, w, h));
        StateView.bitmaps.add(Bitmap.createBitmap(localBitmap1, w*2, 0, w, h));
    }

    
    
    public StateView(Context context){
        super(context);
    }

    public StateView(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    public StateView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
    }

    
    public final void showState(GroupTeachRole role){
        if (StateView.bitmaps == null){
            this.loadBitmaps();
        }
        // TEACHER uses the first slice, LEADER the middle one and PUSHER the last; any other role
        // leaves the current image as it is.
        switch (role){
            case TEACHER:
                this.setImageBitmap(StateView.bitmaps.get(0));
                break;
            case PUSHER:
                this.setImageBitmap(StateView.bitmaps.get(2));
                break;
            case LEADER:
                this.setImageBitmap(StateView.bitmaps.get(1));
                break;
            default:
                break;
        }
    }

}
