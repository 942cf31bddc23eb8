/*
 * Lays out a quiz paper view and an answer view in a LinearLayout, side by side or stacked, with a
 * draggable bar between them. It can also show just one pane, with or without the bar. setupViews
 * must run first: it stores both panes, inflates the two bars, wires the shared touch and click
 * listeners and applies the default mode. setLayoutMode rebuilds the children for a mode,
 * dragHorizontal and dragVertical turn a move past the bar into LinearLayout weights, and
 * applySplitRatio puts a stored weight back. In every split mode the quiz paper ends at weight 100
 * and splitRatio holds the answer pane's weight, with -1 meaning none set since the last mode
 * change.
 */
package belrenor.ux.student.answersheet;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import belrenor.classroom.client.R;
import belrenor.util.NoTextImageBtn;

public class AnswerSheetSplitterView extends LinearLayout {
	/**
	 * Weight the quiz paper pane gets while dragging or restoring; the answer pane's weight is
	 * scaled against it.
	 */
	private static final float FULL_WEIGHT = 100f;
	private static final float HALF_WEIGHT = 0.5f;
	/**
	 * Bar placed between stacked panes in the vertical modes; its height bounds dragVertical.
	 */
	private RelativeLayout horizontalSplitter;
	/**
	 * Bar placed between side-by-side panes in the horizontal modes; its width bounds
	 * dragHorizontal.
	 */
	private RelativeLayout verticalSplitter;
	belrenor.liba.Callback splitListener;
	/**
	 * Answer pane weight against the quiz paper's 100, or -1 after a mode change until a drag or
	 * applySplitRatio sets it.
	 */
	private float splitRatio;
	/**
	 * The type0 button of horizontalSplitter, whose arrow image setLayoutMode sets for each
	 * stacked mode; verticalToggle plays the same part for the side-by-side modes.
	 */
	private NoTextImageBtn horizontalToggle;
	private NoTextImageBtn verticalToggle;
	private View quizPaperView;
	private View answerView;
	private Context context;
	/**
	 * Fixed width of the answer pane in H_QUIZ_PAPER_SPLITTER_ANSWER, taken from the display width
	 * in setupViews.
	 */
	private int splitterWidth;

	SplitterLayout layoutMode;

	/**
	 * One instance of each listener serves both bars; setupViews attaches them.
	 */
	private OnTouchListener touchListener = new SplitterTouchListener(this);
	private OnClickListener clickListener = new SplitterClickListener(this);

	private AnswerSheetSplitterView(Context context) {
		super(context);
		this.context = context;
	}

	public AnswerSheetSplitterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	private SplitterLayout getSplitterLayout() {
		return this.layoutMode;
	}

	/**
	 * Restores a stored answer weight: -1 is ignored, and any other value is saved and, in the
	 * four split modes, set on the answer pane while the quiz paper gets 100. In other modes only
	 * the field changes. For example, in H_ANSWER_SPLITTER_QUIZ_PAPER a ratio of 50 gives the
	 * answer 50 of 150 shares, a third of the space beside the bar.
	 */
	private void applySplitRatio(float ratio) {
		if (-1f != ratio) {
			this.splitRatio = ratio;
			if (SplitterLayout.H_ANSWER_SPLITTER_QUIZ_PAPER == layoutMode
					|| SplitterLayout.H_QUIZ_PAPER_SPLITTER_ANSWER == layoutMode) {
				View leftView = getLeftView();
				View rightView = getRightView();
				android.widget.LinearLayout.LayoutParams leftParam = (android.widget.LinearLayout.LayoutParams) leftView
						.getLayoutParams();
				android.widget.LinearLayout.LayoutParams rightParam = (android.widget.LinearLayout.LayoutParams) rightView
						.getLayoutParams();
				if (SplitterLayout.H_ANSWER_SPLITTER_QUIZ_PAPER == layoutMode) {
					leftParam.weight = splitRatio;
					rightParam.weight = FULL_WEIGHT;
				} else {
					leftParam.weight = FULL_WEIGHT;
					rightParam.weight = splitRatio;
				}
				// Setting the params back is what makes the changed weights trigger a new layout.
				leftView.setLayoutParams(leftParam);
				rightView.setLayoutParams(rightParam);
			} else if (SplitterLayout.V_QUIZ_PAPER_SPLITTER_ANSWER == layoutMode
					|| SplitterLayout.V_ANSWER_SPLITTER_QUIZ_PAPER == layoutMode) {
				View topView = getTopView();
				View bottomView = getBottomView();
				android.widget.LinearLayout.LayoutParams topParam = (android.widget.LinearLayout.LayoutParams) topView
						.getLayoutParams();
				android.widget.LinearLayout.LayoutParams bottomParam = (android.widget.LinearLayout.LayoutParams) bottomView
						.getLayoutParams();
				if (SplitterLayout.V_QUIZ_PAPER_SPLITTER_ANSWER == layoutMode) {
					topParam.weight = FULL_WEIGHT;
					bottomParam.weight = splitRatio;
				} else {
					topParam.weight = splitRatio;
					bottomParam.weight = FULL_WEIGHT;
				}
				topView.setLayoutParams(topParam);
				bottomView.setLayoutParams(bottomParam);
			}
		}
	}

	private void setSplitListener(belrenor.liba.Callback splitListener) {
		this.splitListener = splitListener;
	}

	/**
	 * Resizes the side-by-side panes from a move on the vertical bar, in the two horizontal split
	 * modes only. The left pane's new width is its current width plus how far x lies before the
	 * bar's left edge or past its right edge, clamped so each pane keeps at least 1 px. The
	 * weights then reproduce that width. For example, with a 1000 px view, a 20 px bar, a 500 px
	 * left pane and x = -30, the left pane becomes 470 px and the right 510 px.
	 */
	private void dragHorizontal(MotionEvent cur) {
		if (SplitterLayout.H_ANSWER_SPLITTER_QUIZ_PAPER == layoutMode
				|| SplitterLayout.H_QUIZ_PAPER_SPLITTER_ANSWER == layoutMode) {
			// topView and bottomView hold the left and right panes here.
			View topView = getLeftView();
			View bottomView = getRightView();
			int newWidth = topView.getWidth();
			// Largest left width, leaving the right pane 1 px so restWidth never reaches zero in
			// the divisions below.
			int leftBound = getWidth() - verticalSplitter.getWidth() - 1;
			boolean isOutBound = false;
			// x is relative to the splitter; only a move past its edges resizes the panes
			int intCur = (int) cur.getX();
			int curWidth = topView.getWidth();
			if (intCur < 0) {
				isOutBound = true;
				newWidth = curWidth + intCur;
				// Keeps the left pane at least 1 px, which also keeps the division by newWidth
				// below nonzero.
				if (newWidth <= 1) {
					newWidth = 1;
				}
			} else if (intCur > verticalSplitter.getWidth()) {
				isOutBound = true;
				// Adds the overshoot past the bar's right edge; x = 35 on a 20 px bar widens the
				// left pane by 15.
				newWidth = intCur - verticalSplitter.getWidth() + newWidth;
				if (newWidth >= leftBound) {
					newWidth = leftBound;
				}
			}
			if (isOutBound) {
				int restWidth = getWidth() - verticalSplitter.getWidth() - newWidth;
				android.widget.LinearLayout.LayoutParams p1 = (android.widget.LinearLayout.LayoutParams) topView
						.getLayoutParams();
				android.widget.LinearLayout.LayoutParams p2 = (android.widget.LinearLayout.LayoutParams) bottomView
						.getLayoutParams();
				if (SplitterLayout.H_ANSWER_SPLITTER_QUIZ_PAPER == layoutMode) {
					// Answer on the left: weights 470/510*100 ≈ 92.2 and 100 split the 980 px as
					// 470 and 510.
					p1.weight = ((float) newWidth) / restWidth * FULL_WEIGHT;
					p2.weight = FULL_WEIGHT;
					this.splitRatio = p1.weight;
				} else {
					p1.weight = FULL_WEIGHT;
					// Answer on the right: weights 100 and 510/470*100 ≈ 108.5 give the same
					// split, and width 0 drops the fixed width from setLayoutMode so only the
					// weight counts.
					p2.weight = ((float) restWidth) / newWidth * FULL_WEIGHT;
					p2.width = 0;
					this.splitRatio = p2.weight;
				}
				topView.setLayoutParams(p1);
				bottomView.setLayoutParams(p2);
			}
		}
	}

	/**
	 * Replaces the answer pane and switches to H_ANSWER, so only the new pane is shown and the
	 * split ratio is cleared.
	 */
	private void setAnswerView(View answerView) {
		this.answerView = answerView;
		setLayoutMode(SplitterLayout.H_ANSWER);
	}

	/**
	 * Must run before setLayoutMode can build a split mode: it stores both panes, inflates the two
	 * bars, attaches the shared listeners to each bar and to its type0 to type4 buttons, and
	 * starts with the quiz paper left and the answer right.
	 */
	private void setupViews(View quizPaperView, View answerView) {
		// "window" is the window service name; the answer pane's width is 30% of the display
		// width, e.g. 360 px on a 1200 px display.
		Display d = ((WindowManager) context.getSystemService("window")).getDefaultDisplay();
		splitterWidth = (int) (d.getWidth() * 0.3);
		this.quizPaperView = quizPaperView;
		this.answerView = answerView;

		// Inflated without a parent, so the bar's root layout params from XML are not applied and
		// addView gives it LinearLayout defaults.
		horizontalSplitter = (RelativeLayout) LayoutInflater.from(this.getContext()).inflate(
		        R.layout.answersheet_splitter_horizontal_view, null);
		verticalSplitter = (RelativeLayout) LayoutInflater.from(this.getContext()).inflate(
		        R.layout.answersheet_splitter_vertical_view, null);

		horizontalSplitter.setOnTouchListener(this.touchListener);
		horizontalToggle = (NoTextImageBtn) horizontalSplitter.findViewById(R.id.type0);
		horizontalToggle.setOnClickListener(this.clickListener);
		horizontalSplitter.findViewById(R.id.type1).setOnClickListener(this.clickListener);
		horizontalSplitter.findViewById(R.id.type2).setOnClickListener(this.clickListener);
		horizontalSplitter.findViewById(R.id.type3).setOnClickListener(this.clickListener);
		horizontalSplitter.findViewById(R.id.type4).setOnClickListener(this.clickListener);

		verticalSplitter.setOnTouchListener(this.touchListener);
		verticalToggle = (NoTextImageBtn) verticalSplitter.findViewById(R.id.type0);
		verticalToggle.setOnClickListener(this.clickListener);
		verticalSplitter.findViewById(R.id.type1).setOnClickListener(this.clickListener);
		verticalSplitter.findViewById(R.id.type2).setOnClickListener(this.clickListener);
		verticalSplitter.findViewById(R.id.type3).setOnClickListener(this.clickListener);
		verticalSplitter.findViewById(R.id.type4).setOnClickListener(this.clickListener);

		setLayoutMode(SplitterLayout.H_QUIZ_PAPER_SPLITTER_ANSWER);
	}

	private float getSplitRatio() {
		return this.splitRatio;
	}

	/**
	 * Vertical counterpart of dragHorizontal for the two stacked split modes: y past the bar's top
	 * or bottom edge changes the top pane's height, clamped so each pane keeps at least 1 px. The
	 * weights reproduce the new heights. For example, a 1000 px view, a 20 px bar, a 400 px top
	 * pane and y = 50 make the top 430 px and the bottom 550 px.
	 */
	private void dragVertical(MotionEvent cur) {
		if (SplitterLayout.V_ANSWER_SPLITTER_QUIZ_PAPER == layoutMode
				|| SplitterLayout.V_QUIZ_PAPER_SPLITTER_ANSWER == layoutMode) {
			View topView = getTopView();
			View bottomView = getBottomView();
			int newHeight = topView.getHeight();
			int topBound = getHeight() - horizontalSplitter.getHeight() - 1;
			boolean isOutBound = false;
			// y is relative to the splitter; only a move past its edges resizes the panes
			int delta = (int) cur.getY();
			if (delta < 0) {
				isOutBound = true;
				newHeight += delta;
				if (newHeight <= 1) {
					newHeight = 1;
				}
			} else if (delta > horizontalSplitter.getHeight()) {
				isOutBound = true;
				newHeight = delta - horizontalSplitter.getHeight() + newHeight;
				if (newHeight >= topBound) {
					newHeight = topBound;
				}
			}
			if (isOutBound) {
				int restHeight = getHeight() - horizontalSplitter.getHeight() - newHeight;
				// p1 belongs to the bottom pane and p2 to the top pane, the reverse of
				// dragHorizontal's order.
				android.widget.LinearLayout.LayoutParams p1 = (android.widget.LinearLayout.LayoutParams) bottomView
						.getLayoutParams();
				android.widget.LinearLayout.LayoutParams p2 = (android.widget.LinearLayout.LayoutParams) topView
						.getLayoutParams();
				if (SplitterLayout.V_QUIZ_PAPER_SPLITTER_ANSWER == layoutMode) {
					p2.weight = FULL_WEIGHT;
					// Answer at the bottom: 550/430*100 ≈ 127.9 against the quiz paper's 100 gives
					// the 430/550 split.
					p1.weight = ((float) restHeight) / newHeight * FULL_WEIGHT;
					this.splitRatio = p1.weight;
				} else {
					p1.weight = FULL_WEIGHT;
					// Answer on top: 430/550*100 ≈ 78.2 against 100 gives the same split.
					p2.weight = ((float) newHeight) / restHeight * FULL_WEIGHT;
					this.splitRatio = p2.weight;
				}
				topView.setLayoutParams(p2);
				bottomView.setLayoutParams(p1);
			}
		}
	}

	/**
	 * Returns the pane above the bar in the stacked split modes and null in any other mode; the
	 * bottom, left and right lookups below follow the same pattern.
	 */
	private View getTopView() {
		if (SplitterLayout.V_QUIZ_PAPER_SPLITTER_ANSWER == layoutMode) {
			return this.quizPaperView;
		}
		if (SplitterLayout.V_ANSWER_SPLITTER_QUIZ_PAPER == layoutMode) {
			return this.answerView;
		}
		return null;
	}

	private View getBottomView() {
		if (SplitterLayout.V_ANSWER_SPLITTER_QUIZ_PAPER == layoutMode) {
			return this.quizPaperView;
		}
		if (SplitterLayout.V_QUIZ_PAPER_SPLITTER_ANSWER == layoutMode) {
			return this.answerView;
		}
		return null;
	}

	private View getLeftView() {
		if (SplitterLayout.H_ANSWER_SPLITTER_QUIZ_PAPER == layoutMode) {
			return this.answerView;
		}
		if (SplitterLayout.H_QUIZ_PAPER_SPLITTER_ANSWER == layoutMode) {
			return this.quizPaperView;
		}
		return null;
	}

	private View getRightView() {
		if (SplitterLayout.H_QUIZ_PAPER_SPLITTER_ANSWER == layoutMode) {
			return this.answerView;
		}
		if (SplitterLayout.H_ANSWER_SPLITTER_QUIZ_PAPER == layoutMode) {
			return this.quizPaperView;
		}
		return null;
	}

	/**
	 * Rebuilds the children for a mode: it clears the split ratio, removes every child, then sets
	 * the orientation, the pane params and the bar icon, and adds panes and bar in on-screen
	 * order. answerView must be set, and the toggles too for any mode with a bar. A mode without a
	 * case here leaves the view with no children.
	 */
	public final void setLayoutMode(SplitterLayout mode) {
		this.layoutMode = mode;
		this.splitRatio = -1f;
		// Focus inside the answer pane is noted before removeAllViews drops it, and restored at
		// the end.
		View focusView = this.answerView.findFocus();
		removeAllViews();
		switch (mode) {
			case H_ANSWER_SPLITTER_QUIZ_PAPER:
				setOrientation(LinearLayout.HORIZONTAL);
				verticalToggle.setImageResource(R.drawable.answer_sheet_splitter_toleft);
				// Weights 50 and 100 start the answer pane at a third of the
				// space beside the bar; for example, 327 px of 980.
				answerView.setLayoutParams(new android.widget.LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 50));
				quizPaperView
						.setLayoutParams(new android.widget.LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, FULL_WEIGHT));
				addView(answerView);
				addView(verticalSplitter);
				addView(quizPaperView);
				break;
			case H_QUIZ_PAPER_SPLITTER_ANSWER:
				setOrientation(LinearLayout.HORIZONTAL);
				verticalToggle.setImageResource(R.drawable.answer_sheet_splitter_toright);
				// The answer pane gets a fixed splitterWidth width and no weight, so the quiz
				// paper takes all the remaining width; a later drag turns the answer pane into a
				// weighted one.
				quizPaperView.setLayoutParams(new android.widget.LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
				answerView.setLayoutParams(new android.widget.LinearLayout.LayoutParams(splitterWidth, LinearLayout.LayoutParams.MATCH_PARENT));
				addView(quizPaperView);
				addView(verticalSplitter);
				addView(answerView);
				break;
			// Answer alone, filling the view; neither bar is added and no toggle icon changes.
			case H_ANSWER:
				setOrientation(LinearLayout.VERTICAL);
				answerView.setLayoutParams(new android.widget.LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
				addView(answerView);
				break;
			case H_SPLITTER_QUIZ_PAPER:
				setOrientation(LinearLayout.HORIZONTAL);
				verticalToggle.setImageResource(R.drawable.answer_sheet_splitter_toright);
				// With one weighted child, the weight value only makes the quiz paper fill the
				// width left by the bar.
				quizPaperView.setLayoutParams(new android.widget.LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
				addView(verticalSplitter);
				addView(quizPaperView);
				break;
			case H_QUIZ_PAPER_SPLITTER:
				setOrientation(LinearLayout.HORIZONTAL);
				verticalToggle.setImageResource(R.drawable.answer_sheet_splitter_toleft);
				quizPaperView.setLayoutParams(new android.widget.LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
				addView(quizPaperView);
				addView(verticalSplitter);
				break;
			case V_ANSWER_SPLITTER_QUIZ_PAPER:
				setOrientation(LinearLayout.VERTICAL);
				horizontalToggle.setImageResource(R.drawable.answer_sheet_splitter_totop);
				// Same 50 to 100 start as the side-by-side case, here splitting the height.
				answerView.setLayoutParams(new android.widget.LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 50));
				quizPaperView.setLayoutParams(new android.widget.LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0,
						FULL_WEIGHT));
				addView(answerView);
				addView(horizontalSplitter);
				addView(quizPaperView);
				break;
			case V_QUIZ_PAPER_SPLITTER_ANSWER:
				setOrientation(LinearLayout.VERTICAL);
				horizontalToggle.setImageResource(R.drawable.answer_sheet_splitter_tobottom);
				quizPaperView.setLayoutParams(new android.widget.LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0,
						FULL_WEIGHT));
				answerView.setLayoutParams(new android.widget.LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 50));
				addView(quizPaperView);
				addView(horizontalSplitter);
				addView(answerView);
				break;
			case V_SPLITTER_QUIZ_PAPER:
				setOrientation(LinearLayout.VERTICAL);
				horizontalToggle.setImageResource(R.drawable.answer_sheet_splitter_tobottom);
				quizPaperView.setLayoutParams(new android.widget.LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
				addView(horizontalSplitter);
				addView(quizPaperView);
				break;
			case V_QUIZ_PAPER_SPLITTER:
				setOrientation(LinearLayout.VERTICAL);
				horizontalToggle.setImageResource(R.drawable.answer_sheet_splitter_totop);
				quizPaperView.setLayoutParams(new android.widget.LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
				addView(quizPaperView);
				addView(horizontalSplitter);
				break;
		}
		if (null != focusView) {
			focusView.requestFocus();
		}
	}

}
