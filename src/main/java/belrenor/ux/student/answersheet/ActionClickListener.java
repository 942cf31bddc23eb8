package belrenor.ux.student.answersheet;

import android.view.View;

final class ActionClickListener implements View.OnClickListener {
    private AnswerSheetFrame owner;

    ActionClickListener(AnswerSheetFrame owner) {
        this.owner = owner;
    }

    /**
     * Forwards the click to AnswerSheetFrame.access$1200 with the owning frame.
     */
    @Override
    public final void onClick(View v) {
        AnswerSheetFrame.access$1200(this.owner);
    }
}
