/*
 * A clickable LinearLayout menu item that inflates whiteboard_menu_item, an icon plus a title. It
 * swaps its own normal, pressed and checked backgrounds and reports its integer value through
 * valueCallback on each touch release. Every constructor creates valueCallback and inflates the
 * views before readAttributes runs, because the attribute loop writes into icon and title.
 * Checkable mode starts off, so a release restores the normal background unless setCheckable(true)
 * has been called.
 */
package belrenor.ux.student.whiteboard;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import belrenor.classroom.client.R;
import belrenor.classroom.resources.StyleableIds;

public class menuItemView extends LinearLayout {
	private Context context = null;
	private ImageView icon;
	private TextView title;
	private View contentView = null;
	private int normalBackground = 0;
	private int pressedBackground = 0;
	private int checkedBackground = 0;
	private boolean checkable = false;
	private boolean checked = false;
	private boolean enableTouch = true;
	/**
	 * Stays -1 until setValue is called; valueCallback receives this number on each release.
	 */
	private int value = -1;
	private int height;
	public belrenor.liba.Signal valueCallback ;

	public menuItemView(Context context) {
		super(context);
		valueCallback = new belrenor.liba.Signal(Integer.class);
		this.context = context;
		initViews();
	}

	public menuItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		valueCallback = new belrenor.liba.Signal(Integer.class);
		this.context = context;
		initViews();
		readAttributes(context, attrs);
	}

	public menuItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		valueCallback = new belrenor.liba.Signal(Integer.class);
		this.context = context;
		initViews();
		readAttributes(context, attrs);
	}

	private void readAttributes(Context context, AttributeSet attrs) {
		
		// Reads the menuItemAttrs styleable. Index 0 is loaded as the icon drawable and index 1 as
		// the title string, both by resource id, and getResourceId falls back to 0 when an
		// attribute holds no resource.
		TypedArray ta = context.obtainStyledAttributes(attrs, StyleableIds.menuItemAttrs);

		final int N = ta.getIndexCount();
		for (int i = 0; i < N; i++) {
			int attr = ta.getIndex(i);
			int id = ta.getResourceId(attr, 0);
			switch (attr) {
			case 0: // image
				icon.setImageDrawable(getResources().getDrawable(id));
				icon.invalidate();
				break;
			case 1: // title
				title.setText(id);
				icon.invalidate();
				break;
			default:
				break;
			}
		}
		ta.recycle();
	}

	private void setIcon(Drawable drawable) {
		icon.setImageDrawable(drawable);
		icon.invalidate();
	}

	private void setTitle(String titleString) {
		title.setText(titleString);
		title.invalidate();
	}

	/**
	 * When hit, hides wb_menu_image (the same view held in icon) and shows function_stop in
	 * wb_menu_Hit. Otherwise it makes the image visible again and passes resource 0 to the hit
	 * view.
	 */
	private void setHitState(boolean hited) {
		ImageView hit = (ImageView) contentView.findViewById(R.id.wb_menu_Hit);
		ImageView bg = (ImageView) contentView.findViewById(R.id.wb_menu_image);
		
		if (hited) {
			bg.setVisibility(View.INVISIBLE);
			hit.setImageResource(R.drawable.function_stop);
		}
		else {
			bg.setVisibility(View.VISIBLE);
			hit.setImageResource(0);
		}
		hit.refreshDrawableState();
		bg.refreshDrawableState();
	}
	
	private boolean isChecked() {
		return checked;
	}

	private void initViews() {
		// Inflated with no parent and then added with MATCH_PARENT params so that it fills this
		// item.
		contentView = inflate(context, R.layout.whiteboard_menu_item, null);
		icon = (ImageView) contentView.findViewById(R.id.wb_menu_image);
		title = (TextView) contentView.findViewById(R.id.wb_menu_text);
		this.addView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		checkedBackground = R.drawable.button_style6_checked;
		normalBackground = R.drawable.button_style6_normal;	
		pressedBackground = R.drawable.button_style6_pressed;
		// Being clickable makes super.onTouchEvent return true on ACTION_DOWN, so the item keeps
		// getting the move, up and cancel events of that gesture.
		this.setClickable(true);
		this.setBackgroundResource(normalBackground);
	}

	private void setCheckable(boolean v) {
		checkable = v;
	}

	/**
	 * Does nothing unless checkable. When checkable, it stores the flag and shows the background
	 * that matches it.
	 */
	private void updateChecked(boolean v) {
		if (checkable) {
			checked = v;

			if (checked)
				setBackgroundResource(checkedBackground);
			else
				setBackgroundResource(normalBackground);

			this.refreshDrawableState();
		}
	}

	public final void setValue(int value) {
		this.value = value;
	}

	@Override
	public boolean onTouchEvent(MotionEvent arg1) {
		// With touch disabled, only View's default handling runs: there is no background change
		// and no callback.
		if (!enableTouch)
			return super.onTouchEvent(arg1); 

		switch (arg1.getAction()) {
		case MotionEvent.ACTION_DOWN:
			this.setBackgroundResource(pressedBackground);
			this.refreshDrawableState();
			break;
		// In checkable mode, a release flips checked and shows the background of the new state;
		// otherwise the normal background comes back. In both cases value then goes to
		// valueCallback.
		case MotionEvent.ACTION_UP:
			if (checkable) {
				if (checked)
					this.setBackgroundResource(normalBackground);
				else
					this.setBackgroundResource(checkedBackground);
				checked = !checked;
			} 
			else {
				this.setBackgroundResource(normalBackground);
			}

			valueCallback.a(new Object[]{new Integer(value)});

			this.refreshDrawableState();
			break;
		// A cancelled gesture restores the background for the current checked state without
		// calling valueCallback.
		case MotionEvent.ACTION_CANCEL:
			this.setBackgroundResource(checkable && checked ? checkedBackground : normalBackground);
			this.refreshDrawableState();
			break;
		default:
			break;
		}
		// Returns super's result in every case, so View's click and pressed-state handling still
		// run after the custom background work.
		return super.onTouchEvent(arg1);
	}
}
