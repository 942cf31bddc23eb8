/*
 * Shows a bordered panel with a grid of 20 fixed drawable thumbnails and an other-picture button.
 * Call initialize(activity) before the grid builds any cell. It stores the inflater that the
 * adapter's getView reads, finds both child views, binds the button and installs the adapter. A
 * click on the button is passed to otherPicSignal with no arguments. A file name given to
 * slotFileSelected is passed on through fileSelectedSignal. Every grid cell shares one
 * InsertPicTouchListener built around this selector.
 */
package belrenor.ux.student.shareboard;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import belrenor.liba.Signal;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;

import belrenor.classroom.client.R;
import belrenor.util.StyleButton;

public class InsertPicSelector extends FrameLayout implements View.OnClickListener {

	int selectedIndex;
	private int backgroundColor;
	private int borderColor;
	LayoutInflater inflater;
	GridView gridView;
	private StyleButton otherPicButton;

	public InsertPicSelector(Context context) {
		super(context);
		// A FrameLayout skips its own onDraw by default. Clearing that flag lets the background
		// and border below be painted.
		setWillNotDraw(false);
		selectedIndex = -1;
		backgroundColor = Color.rgb(255, 255, 255);
		borderColor = Color.rgb(130, 130, 130);
		gridView = null;
		inflater = null;
		otherPicButton = null;
	}

	public InsertPicSelector(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
		selectedIndex = -1;
		backgroundColor = Color.rgb(255, 255, 255);
		borderColor = Color.rgb(130, 130, 130);
		gridView = null;
		inflater = null;
		otherPicButton = null;
	}

	public InsertPicSelector(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setWillNotDraw(false);
		selectedIndex = -1;
		backgroundColor = Color.rgb(255, 255, 255);
		borderColor = Color.rgb(130, 130, 130);
		gridView = null;
		inflater = null;
		otherPicButton = null;
	}

	public final Signal otherPicSignal = new Signal(new Class[0]);
	public final Signal fileSelectedSignal = new Signal(String.class);
	public final Signal intSignal = new Signal(Integer.class);
	class ImageAdapter extends BaseAdapter {
		/**
		 * The grid's item count is the length of this array, and each cell shows the entry at its
		 * position.
		 */
		private Integer[] mThumbIds = { R.drawable.obj_01, R.drawable.obj_02,
				R.drawable.obj_03, R.drawable.obj_04, R.drawable.obj_05,
				R.drawable.obj_06, R.drawable.obj_07, R.drawable.obj_08,
				R.drawable.obj_09, R.drawable.obj_10, R.drawable.obj_11,
				R.drawable.obj_12, R.drawable.obj_13, R.drawable.obj_14,
				R.drawable.obj_15, R.drawable.obj_16, R.drawable.obj_17,
				R.drawable.obj_18, R.drawable.obj_19, R.drawable.obj_20, };
		private final InsertPicSelector owner;
		private final InsertPicTouchListener mItemTouchListener;

		public ImageAdapter(InsertPicSelector slider) {
			super();
			owner = slider;
			// One listener, built once per adapter, is attached to every cell view that getView
			// returns.
			mItemTouchListener = new InsertPicTouchListener(owner);
		}

		public int getCount() {
			return mThumbIds.length;
		}

		/**
		 * Cells are defined only by position through getView. No item object or stable id is
		 * exposed.
		 */
		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			PicTag tag;
			// A new cell is inflated and given a PicTag. A recycled cell reuses the tag already
			// stored on it, so the cast below relies on every cell having come through this branch
			// first.
			if (convertView == null) {
				// owner.inflater is null until initialize runs, so the grid must not request cells
				// before then.
				convertView = owner.inflater.inflate(
						R.layout.shareboard_grid_picitem, parent, false);

				tag = new PicTag(owner);
				
				convertView.setTag(tag);
			} else {
				tag = (PicTag) convertView.getTag();
			}
			// tag.index holds the drawable resource id, not the position. For example, position 0
			// stores R.drawable.obj_01.
			tag.index = mThumbIds[position];
			ImageView imageView = (ImageView) convertView
					.findViewById(R.id.sb_picture);
			imageView.setImageResource(tag.index);
			convertView.setOnTouchListener(mItemTouchListener);
			return convertView;
		}
	}

	private final void findViews() {
		otherPicButton = (StyleButton) findViewById(R.id.insertpic_btn_otherpic);
		gridView = (GridView) findViewById(R.id.insertpic_gridview);
	}

	private final void bindViews() {
		otherPicButton.setOnClickListener(this);
		gridView.setAdapter(new ImageAdapter(this));
	}

	/**
	 * The adapter is installed last, after the inflater is set, because the grid may ask for cells
	 * as soon as it has an adapter.
	 */
	public final void initialize(Activity activity) {
		inflater = LayoutInflater.from(activity);
		findViews();
		bindViews();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {

		case R.id.insertpic_btn_otherpic:
			otherPicSignal.a(new Object[0]);
			break;
		}
	}

	/**
	 * The white fill and gray border are painted before super.onDraw. The 2px stroke is centred on
	 * the view edges, so only about 1px of it falls inside the view.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		int width = getWidth();
		int height = getHeight();
		Paint paint = new Paint();
		paint.setColor(borderColor);

		paint.setStrokeWidth(2);
		paint.setStyle(Paint.Style.STROKE);
		canvas.drawColor(backgroundColor);
		canvas.drawRect(0, 0, width, height, paint);
		super.onDraw(canvas);
	}

	/**
	 * Passes the file name unchanged as the only argument to fileSelectedSignal's a method.
	 */
	public void slotFileSelected(String filename) {
		fileSelectedSignal.a(new Object[] { filename });
	}
}
