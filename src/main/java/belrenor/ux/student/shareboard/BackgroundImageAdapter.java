/*
 * Supplies the picture tab's grid with one cell per background drawable in mThumbIds, twenty in
 * all. Each cell is inflated once through the owning selector's inflater and then reused. A reused
 * cell keeps the ColorButtonTag that records which drawable it shows. Every cell shares one
 * BkgndTouchListener built from the same selector.
 */
package belrenor.ux.student.shareboard;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import belrenor.classroom.client.R;

public class BackgroundImageAdapter extends BaseAdapter {
	private final BkgndTouchListener mItemTouchListener;
	final ChangeBkGndSelector selector;

	public BackgroundImageAdapter(ChangeBkGndSelector selector) {
		super();
		this.selector = selector;
		// Built once here and shared by every cell, so touches are told apart by each cell's tag,
		// not by the listener.
		mItemTouchListener = new BkgndTouchListener(selector);
	}

	private Integer[] mThumbIds = { R.drawable.bk_01, R.drawable.bk_02,
			R.drawable.bk_03, R.drawable.bk_04, R.drawable.bk_05,
			R.drawable.bk_06, R.drawable.bk_07, R.drawable.bk_08,
			R.drawable.bk_09, R.drawable.bk_10, R.drawable.bk_11,
			R.drawable.bk_12, R.drawable.bk_13, R.drawable.bk_14,
			R.drawable.bk_15, R.drawable.bk_16, R.drawable.bk_17,
			R.drawable.bk_18, R.drawable.bk_19, R.drawable.bk_20 };

	@Override
	public int getCount() {
		return mThumbIds.length;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ColorButtonTag buttonTag = null;
		if (convertView == null) {
			// selector.inflater is set in bindActivity before bindListeners creates this adapter,
			// so it is ready by the first getView call.
			convertView = selector.inflater
					.inflate(R.layout.shareboard_grid_picitem,
							parent, false);
			buttonTag = new ColorButtonTag(selector);
			convertView.setTag(buttonTag);
		} else {
			buttonTag = (ColorButtonTag) convertView.getTag();
		}
		// The tag is rewritten on every call because a recycled view may have shown another
		// position; position 3, for example, stores bk_04.
		buttonTag.colorValue = mThumbIds[position];
		ImageView picView = (ImageView) convertView
				.findViewById(R.id.sb_picture);
		picView.setImageResource(buttonTag.colorValue);
		convertView.setOnTouchListener(mItemTouchListener);
		return convertView;
	}
}
