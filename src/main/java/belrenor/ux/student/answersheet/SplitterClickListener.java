/*
 * Turns clicks on the layout buttons into layout modes on the splitter view, chosen by the clicked
 * view's id. The type1, type2, type3 and type4 buttons each set one fixed mode. The type0 button
 * reads the view's current layoutMode and switches it to its paired mode, so repeated clicks
 * alternate between two modes. Ids not listed in the switch are ignored.
 */
package belrenor.ux.student.answersheet;

import android.view.View;

import belrenor.classroom.client.R;

final class SplitterClickListener implements View.OnClickListener {
	private AnswerSheetSplitterView splitterView;

	SplitterClickListener(AnswerSheetSplitterView view) {
		this.splitterView = view;
	}

	@Override
	public final void onClick(View v) {
		int id = v.getId();
		switch (id) {
			case R.id.type1://纵向切换按钮
				splitterView.setLayoutMode(SplitterLayout.V_QUIZ_PAPER_SPLITTER_ANSWER);
				break;
			case R.id.type2://纵向切换按钮
				splitterView.setLayoutMode(SplitterLayout.V_ANSWER_SPLITTER_QUIZ_PAPER);
				break;
			case R.id.type3://横向切换按钮
				splitterView.setLayoutMode(SplitterLayout.H_ANSWER_SPLITTER_QUIZ_PAPER);
				break;
			// Each mode here has one partner, e.g. V_QUIZ_PAPER_SPLITTER_ANSWER goes to
			// V_QUIZ_PAPER_SPLITTER and the next click goes back; H_ANSWER matches no branch and
			// keeps its mode.
			case R.id.type0:
				if (splitterView.layoutMode == SplitterLayout.V_QUIZ_PAPER_SPLITTER_ANSWER) {
					if (null != splitterView.splitListener) {
						belrenor.liba.Callback listener = splitterView.splitListener;
					}
					splitterView.setLayoutMode(SplitterLayout.V_QUIZ_PAPER_SPLITTER);
				} else if (splitterView.layoutMode == SplitterLayout.V_ANSWER_SPLITTER_QUIZ_PAPER) {
					if (null != splitterView.splitListener) {
						belrenor.liba.Callback listener = splitterView.splitListener;
					}
					splitterView.setLayoutMode(SplitterLayout.V_SPLITTER_QUIZ_PAPER);
				} else if (splitterView.layoutMode == SplitterLayout.V_SPLITTER_QUIZ_PAPER) {
					splitterView.setLayoutMode(SplitterLayout.V_ANSWER_SPLITTER_QUIZ_PAPER);
				} else if (splitterView.layoutMode == SplitterLayout.V_QUIZ_PAPER_SPLITTER) {
					splitterView.setLayoutMode(SplitterLayout.V_QUIZ_PAPER_SPLITTER_ANSWER);
				} else if (splitterView.layoutMode == SplitterLayout.H_ANSWER_SPLITTER_QUIZ_PAPER) {
					if (null != splitterView.splitListener) {
						belrenor.liba.Callback listener = splitterView.splitListener;
					}
					splitterView.setLayoutMode(SplitterLayout.H_SPLITTER_QUIZ_PAPER);
				} else if (splitterView.layoutMode == SplitterLayout.H_QUIZ_PAPER_SPLITTER_ANSWER) {
					if (null != splitterView.splitListener) {
						belrenor.liba.Callback listener = splitterView.splitListener;
					}
					splitterView.setLayoutMode(SplitterLayout.H_QUIZ_PAPER_SPLITTER);
				} else if (splitterView.layoutMode == SplitterLayout.H_SPLITTER_QUIZ_PAPER) {
					splitterView.setLayoutMode(SplitterLayout.H_ANSWER_SPLITTER_QUIZ_PAPER);
				} else if (splitterView.layoutMode == SplitterLayout.H_QUIZ_PAPER_SPLITTER) {
					splitterView.setLayoutMode(SplitterLayout.H_QUIZ_PAPER_SPLITTER_ANSWER);
				}
				break;
			// Sets the horizontal mode opposite to the one set by type3.
			case R.id.type4:
				splitterView.setLayoutMode(SplitterLayout.H_QUIZ_PAPER_SPLITTER_ANSWER);
				break;
		}
	}
}
