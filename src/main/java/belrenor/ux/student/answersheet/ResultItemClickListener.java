/*
 * Forwards a click on a result row to that row's selectionListener, with the number of the row's
 * question. Clicks do nothing while no listener is set.
 */
package belrenor.ux.student.answersheet;

import android.graphics.Rect;
import android.view.View;

final class ResultItemClickListener
        implements View.OnClickListener {

    private HandwritingResultItemView view;

    ResultItemClickListener(HandwritingResultItemView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View paramView) {
        Rect localRect = new Rect();
        this.view.lineNoView.getGlobalVisibleRect(localRect);
        if (this.view.selectionListener != null)
            this.view.selectionListener.onQuestionSelected(view.answerSheet.getItem().getNumber());
    }
}
