/*
 * Panel holding a grid of built-in pictures and an other-picture button, painted with a white fill
 * and a grey border. attach must be called first. It stores a LayoutInflater from the activity,
 * finds the button and grid, then wires the click listener and an ImageAdapter. A click on the
 * button calls otherPicCallback's a with no arguments. slotFileSelected passes a file path on to
 * fileSelectedCallback.
 */
package belrenor.ux.student.whiteboard;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import belrenor.liba.Signal;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;

import belrenor.classroom.client.R;
import belrenor.util.StyleButton;

public class InsertPicSelector extends FrameLayout implements View.OnClickListener {
	/**
	 * Package-private so ImageAdapter.getView can inflate items with it. Null until attach.
	 */
	LayoutInflater inflater = null;
	int selectedIndex = -1;
	GridView gridView = null;
	
	private StyleButton otherPicButton = null;
	
	public final Signal otherPicCallback = new Signal();
	public final Signal fileSelectedCallback = new Signal(String.class);
	public final Signal picSelectedCallback = new Signal(Integer.class);
	
	public InsertPicSelector(Context context) {
		super(context);
		// FrameLayout skips onDraw by default, and this flag lets the background and border below
		// be painted.
		setWillNotDraw(false);
	}

	public InsertPicSelector(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
	}

	public InsertPicSelector(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setWillNotDraw(false);
	}

	private void findViews() { 
		otherPicButton = (StyleButton) findViewById(R.id.wb_insertpic_btn_otherpic);
		gridView = (GridView) findViewById(R.id.wb_insertpic_gridview);
	}
	
	private void bindAdapter() { 
		otherPicButton.setOnClickListener(this);
		
		ImageAdapter ia = new ImageAdapter(this);
		gridView.setAdapter(ia);
	}
	
	/**
	 * The order matters. The inflater is set before the adapter can ask for item views, and
	 * findViews runs first because bindAdapter uses both views it finds.
	 */
	public final void attach(Activity activity) { 
		inflater = LayoutInflater.from(activity);
		findViews();
		bindAdapter();
	}
	
	@Override
	public void onClick(View sender) {
		int id = sender.getId();
		// Only the other-picture button is handled, and other senders fall through.
		switch (id) { 
		case R.id.wb_insertpic_btn_otherpic:
			this.otherPicCallback.a(new Object[]{});
			break;
		}
	}

	private int backgroundColor = Color.rgb(255, 255, 255);
	private int borderColor = Color.rgb(130, 130, 130);
	
	@Override
	protected void onDraw(Canvas canvas) {
		final InsertPicSelector self = this;
		int width = self.getWidth();
		int height = self.getHeight();

		Paint borderPaint = new Paint();
		borderPaint.setColor(borderColor);
		borderPaint.setStrokeWidth(2.0f);
		borderPaint.setStyle(Paint.Style.STROKE);

		// The fill comes first and the border is stroked over it, then children draw through
		// super.onDraw. The 2-pixel stroke is centred on the view's edge, so about half of it lies
		// outside the bounds.
		canvas.drawColor(backgroundColor);
		canvas.drawRect(0, 0, width, height, borderPaint);
		
		super.onDraw(canvas);
	}

	/**
	 * Forwards the path unchanged as the single argument.
	 */
	public void slotFileSelected(String filePath) {
		this.fileSelectedCallback.a( new Object[] { filePath } );
	}
}
