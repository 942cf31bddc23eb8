/*
 * Wraps the finish button in a frame layout and passes its clicks on to finishSignal. Call
 * initView once the layout holding the button has been inflated: it looks up the button and then
 * makes this view its click listener.
 */
package belrenor.ux.student.shareboard;

import android.content.Context;
import belrenor.liba.Signal;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import belrenor.classroom.client.R;
import belrenor.util.StyleButton;

/**
 * 选择好图形后或者输入文字后，点击的按钮，发认出一个信号 <br>
 * 
 * 
 */
public class FinishOperateView extends FrameLayout implements View.OnClickListener {
	private StyleButton finishButton = null;
	/**
	 * Declared with an empty parameter-type array, which matches the empty argument array passed
	 * in onClick.
	 */
	public final Signal finishSignal = new Signal(new Class[0]);

	private final void findButton() {
		finishButton = (StyleButton) findViewById(R.id.sb_btn_finishgraph);
	}

	private final void bindClick() {
		finishButton.setOnClickListener(this);
	}

	/**
	 * The button must already exist as a child. Otherwise findViewById returns null and bindClick
	 * throws a NullPointerException.
	 */
	public final void initView() {
		findButton();
		bindClick();
	}

	public FinishOperateView(Context context) {
		super(context);
	}

	public FinishOperateView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FinishOperateView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Checking the id keeps the handler limited to the finish button, even if this listener is
		// attached to other views.
		if (R.id.sb_btn_finishgraph == id) {
			finishSignal.a(new Object[0]);
		}
	}
}
