/*
 * Wraps a single finish button. initialize finds it by id and makes this view its click listener.
 * A click on that button calls finishCallback's a with an empty argument array.
 */
package belrenor.ux.student.whiteboard;

import android.content.Context;
import belrenor.liba.Signal;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import belrenor.classroom.client.R;
import belrenor.util.StyleButton;

public class FinishOperateView extends FrameLayout implements View.OnClickListener {
	private StyleButton finishButton = null;
	public final Signal finishCallback = new Signal();
	
	public FinishOperateView(Context context) {
		super(context);
	}

	public FinishOperateView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FinishOperateView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	private void bindButton() { 
		finishButton = (StyleButton) findViewById(R.id.wb_btn_finishgraph);
	}
	
	private void attachClickListener() { 
		finishButton.setOnClickListener(this);
	}
	
	/**
	 * Must run after the layout holds wb_btn_finishgraph. Otherwise findViewById gives null and
	 * the listener call throws.
	 */
	public final void initialize() { 
		finishButton = (StyleButton) findViewById(R.id.wb_btn_finishgraph);
		finishButton.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View sender) {
		int id = sender.getId();
		// Clicks from any other view are ignored.
		if (R.id.wb_btn_finishgraph == id) {
			this.finishCallback.a( new Object[]{ });
		}
	}

}
