/*
 * Feeds InsertPicSelector's grid with twenty fixed drawable pictures. getView inflates each item
 * with the selector's inflater and keeps a PicTag on the view holding the drawable id. Every item
 * shares one touch listener built for the selector. getItem and getItemId carry no data, so the
 * drawable id travels only in the tag.
 */
package belrenor.ux.student.whiteboard;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import belrenor.classroom.client.R;

public class ImageAdapter extends BaseAdapter {
    final InsertPicSelector selector;
    private final PicSelectionTouchListener mItemTouchListener;

    public ImageAdapter(InsertPicSelector ipselector) {
    	super();
    	selector = ipselector;
    	// A single listener serves every item view, so it must work out which picture was touched
    	// from the view it is given.
    	mItemTouchListener = new PicSelectionTouchListener(selector, (byte) 0);
    }

    public int getCount() {
        return mThumbIds.length;
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    // inflate or reuse an item view for each picture referenced by the Adapter
    public View getView(int position, View convertView, ViewGroup parent) {
    	PicTag tag = null;
        if (convertView == null) {  // if it's not recycled, inflate a new item view
        	// Relies on selector.inflater, which InsertPicSelector.attach sets before it installs
        	// this adapter.
        	convertView = selector.inflater.inflate(R.layout.whiteboard_grid_picitem, parent, false);
        	tag = new PicTag(selector);
        	convertView.setTag(tag);
        } else {
        	tag = (PicTag) convertView.getTag();
        }

        // A recycled view's tag is overwritten with this position's drawable, so the tag always
        // matches the image shown. For example, position 3 gives obj_04.
        tag.index = mThumbIds[position];
        ImageView mImageView = (ImageView)convertView.findViewById(R.id.wb_picture);
        mImageView.setImageResource(tag.index);
        // Set on every call, including recycled views, so every item keeps the shared listener.
        convertView.setOnTouchListener(mItemTouchListener);
        return convertView;
    }

    // references to our images
    private Integer[] mThumbIds = {
            R.drawable.obj_01, R.drawable.obj_02,
            R.drawable.obj_03, R.drawable.obj_04,
            R.drawable.obj_05, R.drawable.obj_06,
            R.drawable.obj_07, R.drawable.obj_08,
            R.drawable.obj_09, R.drawable.obj_10,
            R.drawable.obj_11, R.drawable.obj_12,
            R.drawable.obj_13, R.drawable.obj_14,
            R.drawable.obj_15, R.drawable.obj_16,
            R.drawable.obj_17, R.drawable.obj_18,
            R.drawable.obj_19, R.drawable.obj_20
    };
}
